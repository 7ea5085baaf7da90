/*
 * Static bridge that Unity game code calls into for the SDK. Init stores the current Unity
 * activity, and every later call uses that stored activity or context, so Init must run first.
 * Login and Pay start SDK activities for result with request codes 110 and 111, so results arrive
 * at the Unity activity. Role, level and event calls forward to Welrizo_SDK and RenvoTroMSG,
 * building server codes by prefixing serverCodeBase to the given server id. SendToUnity posts
 * messages to the "GameControl" object.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.welrizo.base.RenvoTroMSG;
import com.welrizo.tool.Welrizo_SDK;
import com.renvotro.sdk.WelrizoLoginActivity;
import com.renvotro.sdk.WelrizoPayForToGameActivity;
import com.unity3d.player.UnityPlayer;

public class unity {

	static Context mContext = null;
	static Activity mActivity = null;
	/**游戏平台*/
	public static String siteCode = "SYCSANDROID";
	/**游戏编号*/
	public static String gameCode = "SYCS";
	/**服务器编号前缀*/
	public static String serverCodeBase = "sycs";
	/**
	 * Server code from the latest LoginRole; LevelUp reuses it for the level 5 event.
	 */
	private static String saveServer;
	
	public static void Init(String appId, String appToken) {
		mActivity = UnityPlayer.currentActivity;
		mContext = mActivity;

		Welrizo_SDK.initSDK(mActivity, appId);

		SendToUnity("Log", "SDK Init!!!!!!");

	}

	public static void Login() {
		SendToUnity("Log", "SDK Login!!!!!!");
		// siteCode and gameCode are public statics, so values changed before Login are what the
		// login activity receives.
		Bundle bundle = new Bundle();
		bundle.putString("siteCode", siteCode);
		bundle.putString("gameCode", gameCode);
		Intent intent = new Intent(mContext,WelrizoLoginActivity.class);
		intent.putExtras(bundle);
		mActivity.startActivityForResult(intent, 110);
	}

	public static void LogOut() {

	}

	public static void CreateRole(String roleId,String serverid) {
			// A server id "12" becomes "sycs12"; the same prefixing is used in LoginRole and Pay.
			String serverCode = serverCodeBase + serverid;
			Log.i("CreateRole---","roleId:"+roleId+"---serverCode:"+serverCode);
			Welrizo_SDK.appflyerCreateRole(mContext, roleId,serverCode);
    }

	public static void LoginRole(String roleId,String serverid,String roleName,String level) {
	    	String serverCode = serverCodeBase + serverid;
	    	saveServer = serverCode;
	    	RenvoTroMSG.roleLogin(mContext,roleId,roleName,level,serverCode);
	    	// The float is started again on each role login.
	    	Welrizo_SDK.startFloat(mActivity);
	    	
    }

	public static void LevelUp(String roleId,String level) {
			Welrizo_SDK.upLevel(mContext,level);
			// The level is compared as the exact string "5", so the extra event fires only on that
			// value; "05" would not match.
			if(level.equals("5")){
				Welrizo_SDK.appflyerXinShouTongguo(mContext, roleId,saveServer);
			}
    }
	
	public static void Pay(String roleId,String productId,String serverid,String orderID,String level,String productName,String needMoney) {
			
		String serverCode = serverCodeBase + serverid;
		
	    Bundle bundle = new Bundle();
	    bundle.putString("itemCode", productId);
	    bundle.putString("serverCode", serverCode);
		StringBuilder builder = new StringBuilder();
		// Builds orderID,YinNi_Android,roleId,serverCode,productId; for order "A1", role "r9",
		// server "3" and product "p1" that is "A1,YinNi_Android,r9,sycs3,p1".
		builder.append(orderID).append(",").append("YinNi_Android").append(",").append(roleId)
		.append(",").append(serverCode).append(",").append(productId);
		bundle.putString("param", builder.toString());
		bundle.putString("glevel", level);
	    Intent intent = new Intent(mContext,WelrizoPayForToGameActivity.class);
	    intent.putExtras(bundle);
	    mActivity.startActivityForResult(intent, 111);
    }
	
	public static void SDKEvent(String option) {
		Log.i("SDKEvent：：：","message:" + option + "---mContext:"+ (mContext == null ? "null" :mContext.toString()));
		// Options other than these two are only logged.
		if(option.equals("VersionBegin")){
			Welrizo_SDK.appflyerJiaZanBefore(mContext);
		}else if(option.equals("VersionEnd")){
			Welrizo_SDK.appflyerJiaZanAfter(mContext);
		}
		
    }
	
	/**
	 * UnitySendMessage delivers only if a game object named "GameControl" with a method of that
	 * name exists in the scene.
	 */
	static void SendToUnity(String fun, String argument) {
		UnityPlayer.UnitySendMessage("GameControl", fun, argument);
	}

	static void ShowToast(String argument) {
		Toast.makeText(mActivity, argument, Toast.LENGTH_LONG).show();
	}
}
