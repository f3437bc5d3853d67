package elvetix.markymark.com.smsairesponder2;

/**
 * Attribute sets read with obtainStyledAttributes by the app's custom views and preferences.
 */
public final class AppStyles {

    public static final class SliderPreferenceStyles {

        /**
         * Index 0 is the preference's entries, read as a text array of summaries.
         */
        public static final int[] SliderPreference = {android.R.attr.entries};
    }
}
