/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.uxcam;

public interface Callback {
	public void onComplete();
}
