/*
 * Callback given the SdcardUtil instance whenever a watched media broadcast arrives.
 */
package com.cx.tools;

public interface SdcardUtil$OnSdcardChangedListener {
	public void onSdcardChanged(SdcardUtil sdcard);
}
