package com.welrizo.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lunplayfloat.service.ToastEx;

public class VolleyErrorHelper {

	/**
	 * Shows why a request failed: no network, or a network with a server that did not answer.
	 * Returns whether the network was up.
	 */
	public static boolean isNetworkConnectedandservice(Context context, String error) {
		Log.w("SDK", "request failed: " + error);
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		ToastEx.show(context, WelrizoGetView.findStringByName(context,
				connected ? "error_service" : "error_network"));
		return connected;
	}
}
