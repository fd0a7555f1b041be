/*
 * Broadcast receiver that forwards every matched media broadcast to each non-null listener of its
 * owning SdcardUtil, holding the listener list's lock for the whole pass.
 */
package com.cx.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SdcardUtil$SdcardBroadcastReceiver extends BroadcastReceiver {
	final SdcardUtil owner;
	
	public SdcardUtil$SdcardBroadcastReceiver(SdcardUtil owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
			synchronized (owner.listeners) {
				// Walking from the end keeps the remaining indexes valid if a listener removes
				// itself during its callback, since the lock is reentrant.
				for (int i = owner.listeners.size() - 1; i > -1; --i) {
					com.cx.tools.SdcardUtil$OnSdcardChangedListener listener = owner.listeners.get(i);
					if (listener != null) {
						listener.onSdcardChanged(owner);
					}
				}
			}
	}
	
}
