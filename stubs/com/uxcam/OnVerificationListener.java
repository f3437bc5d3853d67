// Stand-in for UXCam's OnVerificationListener (the UXCam SDK is not served): told whether startWithKey started.
package com.uxcam;

public interface OnVerificationListener {
	void onVerificationSuccess();

	void onVerificationFailed(String reason);
}
