/*
 * Broadcast receiver that only writes a debug log line when a broadcast arrives and ignores the
 * intent.
 */
package com.elvavio.en;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MasterReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    Log.d("SDK", "MasterReferrerReceiver-onReceive");  
	}
}
