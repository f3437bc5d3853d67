/*
 * Drives the SMS receiver with real SMS_RECEIVED broadcasts whose PDUs are built here, and reads
 * back what the shadow SmsManager recorded as the reply. setUp makes the receiver answer: service
 * on, no delay, the built-in personality and one saved contact. Reply tasks run inline, so
 * draining the main looper after a broadcast completes the whole round trip. Each test then
 * changes a setting (delay, signature, slang, mode or driving detection) and checks whether a
 * reply went out, to whom and with what text.
 */
package elvetix.markymark.com.smsairesponder2.broadcastReceiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.location.DetectedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.util.PersonalityType;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmsReceiverTest extends AppTestSupport {

    /**
     * The saved contact is stored in a local format while CONTACT is international, and the tests
     * expect a reply to CONTACT, so the receiver must match the two despite the formatting.
     * STRANGER matches no saved contact.
     */
    private static final String CONTACT = "+15551234567";
    private static final String STRANGER = "+15559876543";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The reply tasks run in place, so a broadcast is answered once the main looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PrefsHelper.setServiceEnabled(true, app);
        PrefsHelper.setSmsDelay(0, app);
        // The local bot: the default personality asks a remote chat bot.
        PrefsHelper.setPersonality(PersonalityType.MARK_BOT, app);
        PrefsHelper.addContact(new Contact("Ann", "1 (555) 123-4567"), app);
    }

    @After
    public void tearDown() {
        // Puts the reported activity back to STILL so a later test does not start in the vehicle
        // state the driving test set.
        Awareness.setCurrentActivity(DetectedActivity.STILL);
    }

    @Test
    public void selectedContactIsAnsweredAfterTheDelayWithSignatureAndSlang() {
        assertEquals("Alex Rivera created me", receive(CONTACT, "Who made you?").getText());
        // a long text comes as several parts in one broadcast
        assertEquals("Alex Rivera created me", receive(CONTACT, "Who ", "made you?").getText());

        PrefsHelper.setSmsDelay(1, app);
        PrefsHelper.setUseSignature(true, app);
        PrefsHelper.setSignatureText("-Bot", app);
        PrefsHelper.setUseSlang(true, app);

        // Wall-clock time brackets the send: with a 1-second delay, the reply is expected no
        // sooner than 1000 ms after the broadcast.
        long start = System.nanoTime();
        ShadowSmsManager.TextSmsParams sent = receive(CONTACT, "Who made you?");

        assertTrue("sent before the delay", (System.nanoTime() - start) / 1_000_000 >= 1000);
        assertEquals(CONTACT, sent.getDestinationAddress());
        // "Alex Rivera created me" + signature, then the slang rules (which also take the signature).
        assertTrue(sent.getText(), sent.getText().matches("(Yo! )?alex rahvera created me -bot"));
    }

    @Test
    public void serviceStateAndModeDecideWhoIsAnswered() {
        PrefsHelper.setServiceEnabled(false, app);
        // With the service off nothing is sent; the null return shows no message was recorded
        // after the clear.
        assertNull(receive(CONTACT, "Who made you?"));
        PrefsHelper.setServiceEnabled(true, app);

        // default mode: only selected contacts
        assertNull(receive(STRANGER, "Who made you?"));
        assertEquals(CONTACT, receive(CONTACT, "Who made you?").getDestinationAddress());

        // The mode is a string. In "everyone_except_selected" the saved contact is skipped and
        // strangers are answered; in "everyone" a stranger gets the normal bot answer.
        PrefsHelper.setEnabled("everyone_except_selected", app);
        assertNull(receive(CONTACT, "Who made you?"));
        assertEquals(STRANGER, receive(STRANGER, "Who made you?").getDestinationAddress());

        PrefsHelper.setEnabled("everyone", app);
        ShadowSmsManager.TextSmsParams sent = receive(STRANGER, "Who made you?");
        assertEquals(STRANGER, sent.getDestinationAddress());
        assertEquals("Alex Rivera created me", sent.getText());
    }

    @Test
    public void drivingDetectedSendsTheDrivingMessage() {
        PrefsHelper.setDetectDriving(true, app);

        Awareness.setCurrentActivity(DetectedActivity.IN_VEHICLE);
        // With detection on and the vehicle state reported, the fixed driving message replaces the
        // bot answer. The STILL case shows the normal answer returns.
        assertEquals(app.getString(R.string.currently_driving), receive(CONTACT, "Who made you?").getText());

        Awareness.setCurrentActivity(DetectedActivity.STILL);
        assertEquals("Alex Rivera created me", receive(CONTACT, "Who made you?").getText());
    }

    /** Delivers an SMS the way the telephony stack does and returns what was sent back, or null. */
    private ShadowSmsManager.TextSmsParams receive(String from, String... parts) {
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        // Clearing first makes the return value describe only this broadcast; without it, a reply
        // from an earlier call would read as a fresh one.
        smsManager.clearLastSentTextMessageParams();
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        byte[][] pdus = new byte[parts.length][];
        // Each part becomes its own PDU in one broadcast, in order, so the receiver must join them
        // to get the full question.
        for (int i = 0; i < parts.length; i++) pdus[i] = deliverPdu(from, parts[i]);
        intent.putExtra("pdus", pdus);
        // The format extra tells the platform to parse the PDUs as 3GPP (GSM) messages.
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return smsManager.getLastSentTextMessageParams();
    }

    /** A GSM SMS-DELIVER PDU (3GPP TS 23.040) with a UCS-2 body. */
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                                    // no SMSC address
        pdu.write(0x04);                                    // SMS-DELIVER, no more messages
        // For CONTACT the digits "15551234567" are 11 long, so the address length byte is 11, a
        // count of digits rather than octets.
        String digits = from.replace("+", "");
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);      // international / unknown numbering
        // An odd digit count is padded with F to 15551234567F, and each pair is written swapped:
        // "15" becomes 0x51, "55" stays 0x55, and the last "7F" becomes 0xF7.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {      // semi-octets, swapped
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(0x00);                                    // protocol id
        pdu.write(0x08);                                    // UCS-2
        // The seven timestamp octets are fixed, so every built message carries the same
        // service-centre time.
        byte[] timestamp = {0x42, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00};
        pdu.write(timestamp, 0, timestamp.length);
        // UTF-16BE gives two bytes per character, so "Who made you?" (13 characters) yields a
        // length byte of 26. pdu.write keeps only the low 8 bits, so a text over 127 characters
        // would wrap the length.
        byte[] body = text.getBytes(Charset.forName("UTF-16BE"));
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
