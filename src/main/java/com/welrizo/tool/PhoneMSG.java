package com.welrizo.tool;

import android.content.Context;
import android.provider.Settings;

public class PhoneMSG {

	/**
	 * The Android ID, which stands in for the device id that AppsFlyer is given.
	 */
	public static String getimei(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
