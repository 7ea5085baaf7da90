/*
 * Hosts a Unity player inside a NativeActivity and bridges game requests to a login, payment and
 * role-tracking SDK. Lifecycle, focus, configuration and input events are forwarded to the
 * UnityPlayer created in onCreate. Game code calls GetUnityMessage with a message code and a
 * comma-separated payload, and the Handler passes it to the matching SDK method on the Handler's
 * looper thread. Login and payment open SDK activities with request codes 110 and 111.
 * onActivityResult turns a successful login into a query string sent back to the Unity object
 * named GameControl.
 */
package com.elvavio.en;

import android.annotation.SuppressLint;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.welrizo.tool.Welrizo_SDK;
import com.renvotro.sdk.WelrizoLoginActivity;
import com.renvotro.sdk.WelrizoPayForToGameActivity;
import com.sdk.unity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;		

	/**
	 * Site and game codes passed to the login activity in SDKLogin.
	 */
	public String siteCode = "SYCSANDROID";
	public String gameCode = "SYCS";
	private static final String TYPE = "YinNi_ANDROID";
	/**
	 * Message codes for GetUnityMessage; the Handler below acts on the init, login, logout,
	 * player, pay and event codes, and any other code falls through to its default branch.
	 */
	private final int MSG_INIT = 0;
	private final int MSG_LOGIN = 1;
	private final int MSG_LOGINOUT = 2;
	private final int MSG_PLAYER = 3;
	private final int MSG_PAY = 4;
	private final int MSG_FB = 6;
	private final int MSG_HELP = 7;
	private final int MSG_BIND = 10;
	private final int MSG_EVENT = 1001;

    
    private boolean isBind;
    
    // Setup activity layout
    @Override 
	protected void onCreate (Bundle savedInstanceState)
	{       
        // Requested before super.onCreate, since window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	
		// Stops NativeActivity from claiming the window surface so the UnityPlayer view can render
		// into it.
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);		 

		mUnityPlayer = new UnityPlayer(this);		
		setContentView(mUnityPlayer);		
		mUnityPlayer.requestFocus();		
		unity.Init("YOUR_APP_ID", "");
		
	}
	
	// Quit Unity
	@Override protected void onDestroy ()
	{
		// Shuts down the Unity player before removing the SDK floating view and finishing activity
		// teardown.
		mUnityPlayer.quit();
		
		Welrizo_SDK.stopFloat(this);
		
		super.onDestroy();	
	
	}
	
	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		// Unity is paused after the framework pause and resumed after the framework resume.
		mUnityPlayer.pause();		
	}
	
	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();		
	}
	

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		mUnityPlayer.configurationChanged(newConfig);
	}

	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Multi-key events go straight to Unity; other key events reach super, which calls
		// onKeyDown and onKeyUp below, and those also inject them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);		
		return super.dispatchKeyEvent(event);
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{		
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onTouchEvent(MotionEvent event)
	{		
		return mUnityPlayer.injectEvent(event);
	}
		
	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{		
		return mUnityPlayer.injectEvent(event);
	}
		
	
	 
	 // 初始化
	 private void SDKInit()
	 {
	 	
	 }
	 
	 // 登录
	 boolean isLogOut;
	 private void SDKLogin()
	 {				
        Bundle bundle = new Bundle();
        bundle.putString( "siteCode" ,siteCode);
        bundle.putString("gameCode", gameCode);
        Intent intent = new Intent(this, WelrizoLoginActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 110);
	 }
	 
	 // 注销
	 private void SDKLoginOut()
	 {			
		isLogOut = true;
	 }

	 private String save = "";
	 // 游戏一级界面，如创建角色、等级提升等进行提交。
	 private void SDKPlayer(Object info)
	 {
	    // Expects at least ten comma-separated fields; fewer throws
	    // ArrayIndexOutOfBoundsException, and a non-numeric field 9 throws NumberFormatException.
	    // Example: r1,Bob,s3,x,12,a,b,c,d,1 is mode 1 and calls LoginRole(r1, s3, Bob, 12); modes
	    // other than 0, 1 and 3 are ignored.
	    String modeInfo [] = info.toString().split(",");
	    String RoleID     		= modeInfo[0];
	    String RoleName   	= modeInfo[1];
	    String Level 			= modeInfo[4];
	    String Server  			= modeInfo[2];
	    int mode = Integer.parseInt(modeInfo[9]);
		switch(mode)
		{
		case 0://创建角色
		unity.CreateRole(RoleID, Server);
			break;
		case 1://登陆
			unity.LoginRole(RoleID, Server, RoleName, Level);
			break;
		case 3://升级
			unity.LevelUp(RoleID, Level);
			break;
		default:
			break;
		}
	 }

	 public void GetUnityMessage(int what,Object info)
	 {
	 	// Queues the request on the Handler so the SDK call runs on the Handler's looper thread
	 	// rather than the caller's.
	 	unityEvent.obtainMessage(what,info).sendToTarget();
	 }

	 private void SendUnityMessage(String methodN,String  argString)
	 {
		// Delivers argString to the method named methodN on the Unity GameObject named
		// GameControl.
		UnityPlayer.UnitySendMessage("GameControl", methodN, argString); 
	 }
	 
	 private void SDKFB()
	 {
		
	 }
	 
	 // 帮助
	 private void SDKHelp()
	 {

	 }
	 
	 // 绑定
	 private void SDKBind(Object info)
	 {
		
	 }
	 

	 private void ShowToast(String n)
	 {
		Toast.makeText(getApplicationContext(), n, Toast.LENGTH_SHORT).show();
	 }
	 
	 @SuppressLint("HandlerLeak")
		private Handler unityEvent = new Handler()
		{
			public void handleMessage(Message msg )
			{
				switch(msg.what)
				{
					case MSG_INIT:
						SDKInit();
						break;
					case MSG_LOGIN:
						SDKLogin();
						break;
					case MSG_LOGINOUT:
						SDKLoginOut();
						break;
					case MSG_PLAYER:
						SDKPlayer(msg.obj);
						break;
					case MSG_PAY:
						SDKPay(msg.obj);
						break;
					case MSG_EVENT:
						unity.SDKEvent(msg.obj.toString());	
						break;
					default:
						break;
				}
			}
		};
    private void SDKPay(Object info)
	{
    	// Needs at least five fields. Example: i1,7,u9,r2,30 gives param u9,YinNi_ANDROID,r2,7,i1,
    	// a serverCode of serverCodeBase followed by 7, and glevel 30.
    	String modeInfo [] = info.toString().split(",");
		Log.i("cecshi：：：", info.toString());
		String itemCode =  modeInfo[0];
		String sid = modeInfo[1];
		String uniqueNo = modeInfo[2];
		String roleId   = modeInfo[3];
		String level = modeInfo[4];		
		String param = uniqueNo+","+TYPE+","+roleId+","+sid+","+itemCode;
		Bundle bundle = new Bundle();
		bundle.putString("itemCode", itemCode);
		bundle.putString("serverCode", unity.serverCodeBase+sid);
		bundle.putString("param", param);
		bundle.putString("glevel",level);
	    Intent intent = new Intent(this, WelrizoPayForToGameActivity.class);
	    intent.putExtras(bundle);
	    // Request code 111 marks payment; onActivityResult does nothing for it beyond calling
	    // super.
	    startActivityForResult(intent, 111);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent or missing extras only shows a retry toast, and super.onActivityResult is
		// then skipped.
		if(data!=null){
			Bundle bundle=data.getExtras();
			if(bundle==null){
				Toast.makeText(this, "数据不完整，请再次进入", Toast.LENGTH_SHORT).show();
			}else{
				
			// Only a login result (request 110) with result code 1024 is read as success.
			if(requestCode==110&&resultCode==1024)
			{
					
			 try {
				   JSONObject obj = new JSONObject(bundle.getString("info"));
				   // The return value is discarded, but a missing username key still throws and
				   // stops the login message.
				   obj.getString("username");
				   String mypassport = obj.getString("passport");
				   String ck = obj.getString("ck");
				   String time = obj.getString("time");
				   String pnCode = obj.getString("pnCode");
				   // Example: passport p1, ck c1, time 100, pnCode s1 gives
				   // uin=p1&code=c1&type=YinNi_ANDROID&ext1=&channel=YinNi_ANDROID&timestamp=100&signStr=s1.
				   String send = "uin="+mypassport+"&code="+ck+"&type="+TYPE+"&ext1=&channel="+TYPE+"&timestamp="+time + "&signStr="+ pnCode;		
				   SendUnityMessage("LoginSuccess", send);
				} catch (JSONException e) {
				 e.printStackTrace();
				}
			 }
				
			super.onActivityResult(requestCode, resultCode, data);	
			}
		}else{
			Toast.makeText(this, "数据不完整，请再次进入", Toast.LENGTH_SHORT).show();
		}
	}
	private void startfloat()
	{
		Welrizo_SDK.startFloat(this);	
	}
	private void stopfloat()
	{
		Welrizo_SDK.stopFloat(this);	
	}
}
