/*
 * Handles a control broadcast: on the "stop" command it turns auto-reply off in preferences,
 * removes the notification and broadcasts that auto-reply is disabled, while a missing or
 * different command does nothing.
 */
package elvetix.markymark.com.smsairesponder2.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elvetix.markymark.com.smsairesponder2.helpers.NotificationHelper;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

public class ControlCenterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String command = intent.getStringExtra("command");
        if (command != null && command.equals("stop")) {
            PrefsHelper.setServiceEnabled(false, context);
            NotificationHelper.cancelNotification(context);
            context.sendBroadcast(new Intent("ControlCenterReceiver.auto_reply_disabled"));
        }
    }
}
