package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScreenUtils {

    /**
     * @return The size of the default display in pixels
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    /**
     * Vibrates for the given time, when the device has a vibrator.
     */
    public static void vibrate(long millis, Context context) {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(millis);
            }
        }
    }

    /**
     * Briefly grows the checkbox around its center and shrinks it back.
     */
    public static void animateCheckBox(AppCompatCheckBox checkBox) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        checkBox.startAnimation(animation);
    }
}
