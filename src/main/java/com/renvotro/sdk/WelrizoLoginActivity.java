/*
 * Login is a single POST to LP_URL.welrizo_login. A click picks the form method, and login()
 * builds the request and queues it. Volley then delivers the outcome to one of two listeners on
 * the main thread. On success, the server's session fields go into the static RenvoTroMSG, where
 * the pay screen and the float read them later. The site and game codes are also written there
 * when the screen is created.
 */
package com.renvotro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welrizo.base.RenvoTroMSG;
import com.welrizo.tool.JSONUtils;
import com.welrizo.tool.LP_URL;
import com.welrizo.view.WelrizoGetView;
import com.welrizo.view.VolleyErrorHelper;
import com.lunplayfloat.service.ToastEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Logs in with an account and password, or as a new guest by quick play. It expects the
 * "siteCode" and "gameCode" extras. It returns result code 1024 with the server's answer in
 * "info" only when the server answers code "1000"; a refused login shows the server's msg.
 */
public class WelrizoLoginActivity extends Activity implements View.OnClickListener {
	private EditText edt_login_account, edt_login_password;
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(WelrizoGetView.getLayoutId(this, "welrizo_activity_login"));
		// A missing extra makes getStringExtra return null, which replaces the "" default that
		// RenvoTroMSG starts with.
		RenvoTroMSG.siteCode = getIntent().getStringExtra("siteCode");
		RenvoTroMSG.gameCode = getIntent().getStringExtra("gameCode");
		// Each screen instance owns its own queue; every login request goes through it.
		mQueue = Volley.newRequestQueue(this);
		edt_login_account = findViewById(WelrizoGetView.getViewId(this, "edt_login_account"));
		edt_login_password = findViewById(WelrizoGetView.getViewId(this, "edt_login_password"));
		findViewById(WelrizoGetView.getViewId(this, "btn_login")).setOnClickListener(this);
		findViewById(WelrizoGetView.getViewId(this, "btn_quick_play")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		// The id is looked up by name again, the same way onCreate found these buttons, so the
		// comparison matches the listeners registered there.
		if (vid == WelrizoGetView.findViewIdByName(this, "btn_login")) {
			// The account is trimmed but the password is sent exactly as typed.
			login("login", edt_login_account.getText().toString().trim(),
					edt_login_password.getText().toString());
		} else if (vid == WelrizoGetView.findViewIdByName(this, "btn_quick_play")) {
			// Quick play sends empty credentials; the "quickLogin" method alone tells the server
			// to make a guest.
			login("quickLogin", "", "");
		}
	}

	private void login(final String method, final String username, final String password) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, LP_URL.welrizo_login,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							// JSONUtils.getString gives "" for a missing key, so an answer without
							// "code" is treated as refused and toasts its msg, possibly empty.
							if ("1000".equals(JSONUtils.getString(obj, "code"))) {
								// These are stored before finish(), so whoever handles result 1024
								// already sees the new session in RenvoTroMSG.
								RenvoTroMSG.sessionID = JSONUtils.getString(obj, "sessionID");
								RenvoTroMSG.passport = JSONUtils.getString(obj, "passport");
								RenvoTroMSG.loginType = JSONUtils.getString(obj, "loginType");
								Intent intent = new Intent();
								intent.putExtra("info", response);
								setResult(1024, intent);
								finish();
							} else {
								ToastEx.show(WelrizoLoginActivity.this, JSONUtils.getString(obj, "msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastEx.showParseError(WelrizoLoginActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The screen stays open after a network failure, so the user can press
						// again.
						VolleyErrorHelper.isNetworkConnectedandservice(WelrizoLoginActivity.this,
								error.toString());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("method", method);
				map.put("username", username);
				map.put("password", password);
				map.put("gameCode", RenvoTroMSG.gameCode);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}
