package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the AppsFlyer SDK, which no registry here serves: it keeps what it is given and,
 * while debug log is on, logs under the tag "AppsFlyer" the start of tracking and each event.
 */
public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	public String androidId, devKey, currencyCode;
	public AppsFlyerConversionListener listener;
	public boolean debugLog, tracking;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void setAndroidIdData(String androidId) {
		this.androidId = androidId;
	}

	public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener) {
		this.devKey = devKey;
		this.listener = listener;
		return this;
	}

	public void setDebugLog(boolean debugLog) {
		this.debugLog = debugLog;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void startTracking(Application application) {
		tracking = true;
		log("startTracking key=" + devKey + " id=" + androidId + " currency=" + currencyCode);
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		log(eventName + " " + new TreeMap<String, Object>(eventValues));
	}

	private void log(String text) {
		if (debugLog) {
			Log.d("AppsFlyer", text);
		}
	}
}
