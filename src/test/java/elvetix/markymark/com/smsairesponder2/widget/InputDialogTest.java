package elvetix.markymark.com.smsairesponder2.widget;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    @Test
    public void opensWithTitleAndCurrentTextAtFullWidthAndLimitsTheLength() {
        PrefsHelper.saveContacts(Arrays.asList(new Contact("Bob", "555 010 3000")), app);
        PrefsHelper.setLastUpdateCheck(System.currentTimeMillis(), app);
        PrefsHelper.setLastDataSyncDate(System.currentTimeMillis(), app);
        PrimaryActivity activity = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.detect_driving_switch).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.type_a_message), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        EditText input = dialog.findViewById(R.id.tv_input_text);
        assertEquals(app.getString(R.string.currently_driving), input.getText().toString());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getAttributes().width);

        char[] tooLong = new char[200];
        Arrays.fill(tooLong, 'a');
        input.setText(new String(tooLong));
        assertEquals(140, input.getText().length());
    }
}
