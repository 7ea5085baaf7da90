/*
 * Opening the screen is enough to start a payment request. It has no layout and finishes once
 * Volley answers or fails. Its result stays RESULT_CANCELED, the Activity default, unless a parsed
 * answer sets RESULT_OK. The session and game code come from RenvoTroMSG as the login screen left
 * them.
 */
package com.renvotro.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welrizo.base.RenvoTroMSG;
import com.welrizo.tool.JSONUtils;
import com.welrizo.tool.LP_URL;
import com.welrizo.view.VolleyErrorHelper;
import com.lunplayfloat.service.ToastEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the order in the "itemCode", "serverCode", "param" and "glevel" extras, with the current
 * session, to the payment server, shows its msg and finishes. It returns RESULT_OK only when the
 * server answers code "1000", that the order is paid.
 */
public class WelrizoPayForToGameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle order = getIntent().getExtras();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, LP_URL.welrizo_pay,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							// The server's msg is toasted for every parsed answer, paid or not.
							ToastEx.show(WelrizoPayForToGameActivity.this, JSONUtils.getString(obj, "msg"));
							if ("1000".equals(JSONUtils.getString(obj, "code"))) {
								setResult(RESULT_OK);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastEx.showParseError(WelrizoPayForToGameActivity.this);
						}
						// It finishes after any answer, including one that failed to parse.
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyErrorHelper.isNetworkConnectedandservice(WelrizoPayForToGameActivity.this,
								error.toString());
						// A failed request also finishes the screen, so the caller gets
						// RESULT_CANCELED.
						finish();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("method", "pay");
				// A missing extra is sent as "", so the form always carries all four keys.
				for (String key : new String[] {"itemCode", "serverCode", "param", "glevel"}) {
					map.put(key, order.getString(key, ""));
				}
				// Before any login this is the "" default, which the server answers as a missing
				// session.
				map.put("SessionID_LP", RenvoTroMSG.sessionID);
				map.put("gameCode", RenvoTroMSG.gameCode);
				return map;
			}
		};
		// A new queue is made for this one request.
		Volley.newRequestQueue(this).add(stringRequest);
	}
}
