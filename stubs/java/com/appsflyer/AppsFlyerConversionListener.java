package com.appsflyer;

import java.util.Map;

/** Stand-in for the AppsFlyer SDK's conversion callbacks: the members its caller implements. */
public interface AppsFlyerConversionListener {
	void onInstallConversionDataLoaded(Map<String, String> conversionData);

	void onInstallConversionFailure(String error);

	void onAppOpenAttribution(Map<String, String> conversionData);

	void onAttributionFailure(String error);
}
