// Stand-in for UXCam's com.uxcam.config.Config (the UXCam SDK is not served): recording options.
package com.uxcam.config;

public class Config {
	/** When set, every EditText counts as sensitive, not only password fields. */
	public static boolean maskEditTexts = false;
}
