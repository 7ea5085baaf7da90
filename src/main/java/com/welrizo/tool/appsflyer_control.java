/*
 * Sets up AppsFlyer tracking and sends one custom event. callAppsFlyerOncreat takes the
 * Application, sets the device id from PhoneMSG.getimei, registers a listener that only logs
 * conversion and attribution data, initializes with the key from string resource "appfly_key",
 * enables debug logging, sets the currency and starts tracking. setRoleInfo is static and
 * independent of that setup, sending the passport, role id, server code and level as the
 * "Xuanfukuang_lk" event.
 */
package com.welrizo.tool;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welrizo.view.WelrizoGetView;

import java.util.HashMap;
import java.util.Map;

public class appsflyer_control {
	
	public void callAppsFlyerOncreat(Application appContext) {
		
		AppsFlyerLib.getInstance().setAndroidIdData(PhoneMSG.getimei(appContext));
	    AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener(){

	        @Override
	        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
	            // Each attribute is logged as one line of name = value under the AppsFlyerTest
	            // tag; no data is stored.
	            for (String attrName : conversionData.keySet()) {
	                Log.d("AppsFlyerTest", "onInstallConversionDataLoaded: " + attrName + " = " + conversionData.get(attrName));
	            }
	        }

	        @Override
	        public void onInstallConversionFailure(String s) {
	            Log.d("AppsFlyerTest", "onInstallConversionFailure: " + s);
	        }

	        @Override
	        public void onAppOpenAttribution(Map<String, String> conversionData) {
	            for (String attrName : conversionData.keySet()) {
	                Log.d("AppsFlyerTest", "onAppOpenAttribution: " + attrName + " = " + conversionData.get(attrName));
	            }

	        }


	        @Override
	        public void onAttributionFailure(String s) {
	            Log.d("AppsFlyerTest", "onAttributionFailure: " + s);
	        }

	    };

	    // Init runs after the device id and listener are prepared and before startTracking, so
	    // tracking starts with the key and listener in place.
	    AppsFlyerLib.getInstance().init(WelrizoGetView.findStringByName(appContext, "appfly_key"), conversionDataListener);
	    AppsFlyerLib.getInstance().setDebugLog(true);

	    // The currency applies to revenue values in events tracked after this call.
	    AppsFlyerLib.getInstance().setCurrencyCode("USD");
	    AppsFlyerLib.getInstance().startTracking(appContext);
	}
	
	public static void setRoleInfo(Context appContext, String passport, String roleid, String serverCode,
			String glevel) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("passport", passport);
		eventValue.put("roleid", roleid);
		eventValue.put("serverCode", serverCode);
		eventValue.put("glevel", glevel);
		AppsFlyerLib.getInstance().trackEvent(appContext, "Xuanfukuang_lk", eventValue);

    }
}
