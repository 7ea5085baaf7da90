/*
 * Static calls for the game. Only one float button exists at a time and it is kept in a static
 * field: startFloat removes any earlier one before adding a new one to the activity's content. The
 * event methods all go through track(), which turns key/value pairs into the map given to
 * AppsFlyer.
 */
package com.welrizo.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.appsflyer.AppsFlyerLib;
import com.renvotro.sdk.WelrizoQZBingActivity;
import com.welrizo.base.RenvoTroMSG;
import com.welrizo.view.WelrizoGetView;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry points for the game: start-up, the float over the game and the AppsFlyer events.
 */
public class Welrizo_SDK {
	private static Button floatView;

	public static void initSDK(Activity activity, String appId) {
		new appsflyer_control().callAppsFlyerOncreat(activity.getApplication());
	}

	/**
	 * Shows the float over the game; it opens the account binding screen for the current login.
	 */
	public static void startFloat(final Activity activity) {
		// Without this, each call would stack another button and lose the reference to the old
		// one.
		stopFloat(activity);
		floatView = new Button(activity);
		floatView.setText(WelrizoGetView.findStringByName(activity, "account"));
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login fields are read when the button is tapped, so a later login's session
				// is the one passed.
				Intent intent = new Intent(activity, WelrizoQZBingActivity.class);
				intent.putExtra("BandType", RenvoTroMSG.loginType);
				intent.putExtra("sessionID", RenvoTroMSG.sessionID);
				activity.startActivity(intent);
			}
		});
		// addContentView puts the button in the activity's content frame after the views already
		// there, such as the game view at index 0.
		activity.addContentView(floatView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void stopFloat(Activity activity) {
		if (floatView != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
			// Cleared so a second stopFloat does nothing.
			floatView = null;
		}
	}

	public static void appflyerCreateRole(Context context, String roleId, String serverCode) {
		track(context, "Chuangjue_lk", "roleid", roleId, "serverCode", serverCode);
	}

	public static void upLevel(Context context, String level) {
		// The level is stored before the event, so later screens read the new level.
		RenvoTroMSG.glevel = level;
		track(context, "Shengji_lk", "glevel", level);
	}

	public static void appflyerXinShouTongguo(Context context, String roleId, String serverCode) {
		track(context, "Xinshoutongguo_lk", "roleid", roleId, "serverCode", serverCode);
	}

	public static void appflyerJiaZanBefore(Context context) {
		track(context, "Jiazanqian_lk");
	}

	public static void appflyerJiaZanAfter(Context context) {
		track(context, "Jiazanhou_lk");
	}

	private static void track(Context context, String event, String... keysAndValues) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		// Arguments alternate key and value: ("roleid","R1","serverCode","sycs2") gives
		// {roleid=R1, serverCode=sycs2}. An odd count throws ArrayIndexOutOfBoundsException at the
		// last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			eventValue.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		// With no pairs the map is empty, and the event is logged as "Jiazanqian_lk {}".
		AppsFlyerLib.getInstance().trackEvent(context, event, eventValue);
	}
}
