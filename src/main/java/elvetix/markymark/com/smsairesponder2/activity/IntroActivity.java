/*
 * Shows a one-time intro screen. Once the layout is set up, it wobbles the header image 700 ms
 * after creation and pulses the done button when the info text is tapped. The done button records
 * that the intro was seen, opens PrimaryActivity and finishes. Each tap animation has its own
 * last-click timestamp, so repeated taps inside a short window are ignored.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.UxCamHelper;

public class IntroActivity extends AppCompatActivity {

    @BindView(R.id.header_img)
    ImageView headerImage;

    @BindView(R.id.info_text)
    TextView infoText;

    @BindView(R.id.button_done)
    Button doneButton;

    /**
     * Both start at -1, meaning no click has been accepted yet, and then hold the
     * System.currentTimeMillis() of the last accepted click.
     */
    private long headerClickTime = -1, infoClickTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        UxCamHelper.setup(getApplicationContext());
        EventTracker.trackIntroScreenDisplayed();

        infoText.setText(getString(R.string.intro_text, "\ud83c\udf89"));

        // The delayed call goes through the same throttled handler as a real tap, so a user tap on
        // the header within 500 ms after it is dropped.
        infoText.postDelayed(new Runnable() {
            @Override
            public void run() {
                onClickHeaderImage();
            }
        }, 700);
    }

    @OnClick(R.id.button_done)
    void onClickDone() {
        // The flag must be stored before PrimaryActivity starts, because its showIntroIfNeeded
        // reads it and would otherwise send a user with no contacts straight back here.
        PrefsHelper.setDisplayedIntroScreen(getApplicationContext(), true);
        EventTracker.trackIntroScreenDone();
        startActivity(new Intent(getApplicationContext(), PrimaryActivity.class));
        // Clearing headerImage makes a still-pending delayed wobble return at its null check
        // instead of animating a view of a finishing activity.
        headerImage = null;
        finish();
    }

    @OnClick(R.id.info_text)
    void onClickInfoText() {
        long clickTime = System.currentTimeMillis();
        // For example, taps at 0 ms and 1500 ms: the second is dropped because 1500 < 2000, while
        // a tap at 2000 ms pulses again and becomes the new reference time.
        if (infoClickTime != -1 && clickTime - infoClickTime < 2000) {
            return;
        }
        infoClickTime = clickTime;

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
        doneButton.startAnimation(animation);
    }

    @OnClick(R.id.header_img)
    void onClickHeaderImage() {
        if (headerImage == null) return;

        long clickTime = System.currentTimeMillis();
        if (headerClickTime != -1 && clickTime - headerClickTime < 500) {
            return;
        }
        headerClickTime = clickTime;

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wobble);
        headerImage.startAnimation(animation);
    }
}
