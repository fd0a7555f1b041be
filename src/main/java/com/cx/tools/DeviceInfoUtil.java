/*
 * Reads the device identifier and the subscriber identifier from the system TelephonyManager,
 * looking the service up on each call and returning the platform's value unchanged; both calls
 * need the phone-state permission.
 */
package com.cx.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoUtil {
	public static final String getImei(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String devId = telephonyManager.getDeviceId();
        return devId;
	}
	
	public static final String getImsi(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String subId = telephonyManager.getSubscriberId();
        return subId;
	}
}
