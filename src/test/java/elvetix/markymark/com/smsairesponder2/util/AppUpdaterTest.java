/*
 * Checks where update actions send the user: through the update dialog, and through the main
 * screen's update button under a forced-update config. The link chosen depends on whether any
 * activity resolves the market URI. With none registered the web store page opens; with a store
 * activity registered the market link itself is used. marketLink is built from the package name
 * when the test instance is created.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.CustomResponsesListActivity;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The update actions, through the dialog and the screen that offer them. */
public class AppUpdaterTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String marketLink = "market://details?id=" + app.getPackageName();

    @Test
    public void updateDialogOpensTheWebStorePageWithoutAStoreApp() {
        CustomResponsesListActivity activity = Robolectric.buildActivity(CustomResponsesListActivity.class).setup().get();
        Dialogs.showUpdateDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is identified by its label from resources.
        assertEquals(app.getString(R.string.update_btn_positive), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        // No activity resolves the market URI in this test, so the web page is expected.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), started.getDataString());
    }

    @Test
    public void forceUpdateButtonOpensTheStoreApp() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering a resolver for exactly this view intent makes a store app appear installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)), store);
        // These preferences put the main screen past the intro, with checks just done and an
        // update already known, so the update button is offered.
        PrefsHelper.setDisplayedIntroScreen(app, true);
        PrefsHelper.setLastUpdateCheck(System.currentTimeMillis(), app);
        PrefsHelper.setLastDataSyncDate(System.currentTimeMillis(), app);
        PrefsHelper.setUpdateAvailable(true, app);
        PrefsHelper.setAvailableUpdateVersion("4.0.7", app);
        RemoteConfigData config = new RemoteConfigData();
        config.updateAppType = RemoteConfigData.UPDATE_APP_FORCE;
        PrefsHelper.setRemoteConfigData(config, app);

        PrimaryActivity activity = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
        activity.findViewById(R.id.update_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // With a store activity registered, the market link is opened rather than the web page.
        assertEquals(marketLink, started.getDataString());
    }
}
