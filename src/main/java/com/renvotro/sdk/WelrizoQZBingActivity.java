/*
 * Collects account name, password, repeated password and email, and posts them with the session ID
 * from the launching intent so the current login is upgraded to a bound account. onCreate sizes
 * the window as a dialog, reads the "BandType" and "sessionID" extras, wires the bind button and
 * return label, and picks a title by band type. binding validates input through FormatAcccount,
 * then queues a Volley POST whose form fields are built in getParams. A response code "1108" shows
 * a dialog that returns the typed username and password with RESULT_OK, while other codes show msg
 * as a toast. The return label finishes with RESULT_CANCELED, and onDestroy cancels requests
 * tagged with this activity.
 */
package com.renvotro.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welrizo.base.RenvoTroMSG;
import com.welrizo.tool.FormatAcccount;
import com.welrizo.tool.JSONUtils;
import com.welrizo.tool.LP_URL;
import com.welrizo.view.WelrizoGetView;
import com.welrizo.view.VolleyErrorHelper;
import com.lunplayfloat.service.CustomAlertDialog;
import com.lunplayfloat.service.ToastEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WelrizoQZBingActivity extends Activity implements
		View.OnClickListener {
	private EditText edt_accountb_account, edt_accountb_password,
			edt_accountb_reppassword, edt_accountb_email;
	private Button btn_accountbing;
	private RequestQueue mQueue;
	/**
	 * Both come from intent extras in onCreate; mSessionID is sent as SessionID_LP, while
	 * mBandType only chooses the title text.
	 */
	private String mSessionID, mBandType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(WelrizoGetView.getLayoutId(this, "welrizo_activity_accountbing"));
		initDialog();
		mBandType = getIntent().getStringExtra("BandType");
		mSessionID = getIntent().getStringExtra("sessionID");
		mQueue = Volley.newRequestQueue(this);
		edt_accountb_account = findViewById(WelrizoGetView.getViewId(this, "edt_accountb_account"));
		edt_accountb_password = findViewById(WelrizoGetView.getViewId(this, "edt_accountb_password"));
		edt_accountb_reppassword = findViewById(WelrizoGetView.getViewId(this, "edt_accountb_reppassword"));
		edt_accountb_email = findViewById(WelrizoGetView.getViewId(this, "edt_accountb_email"));
		btn_accountbing = findViewById(WelrizoGetView.getViewId(this, "btn_accountbing"));
		btn_accountbing.setOnClickListener(this);
		findViewById(WelrizoGetView.getViewId(this, "tv_accountbing_return")).setOnClickListener(this);
		findViewById(WelrizoGetView.getViewId(this, "tv_notice")).setVisibility(View.GONE);
		TextView tv_title = findViewById(WelrizoGetView.getViewId(this, "tv_title"));
		// Any other band type, including a missing extra (null), leaves the title the layout
		// already has, since equals on a literal returns false for null.
		if ("Login_new".equals(mBandType)) {
			tv_title.setText(WelrizoGetView.findStringByName(this, "account_bang_play"));
		} else if ("Login_facebook".equals(mBandType)) {
			tv_title.setText(WelrizoGetView.findStringByName(this, "account_bang_facebook"));
		} else if ("Login_google".equals(mBandType)) {
			tv_title.setText(WelrizoGetView.findStringByName(this, "account_bang_google"));
		}
		

	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		// Ids are resolved by name at click time, the same way onCreate found the views, so these
		// comparisons match the views registered there.
		if (vid == WelrizoGetView.findViewIdByName(this,"btn_accountbing")) {
			binding();

		} else if (vid == WelrizoGetView.findViewIdByName(this, "tv_accountbing_return")) {
			// The caller gets no credentials.
			setResult(RESULT_CANCELED);
			finish();
		}

	}

	/**
	 * Sets the window to 90% of screen height and 70% of screen width so the activity shows as a
	 * dialog over its caller; on a 1920x1080 display that gives 1728 by 756 pixels, with the casts
	 * truncating any fraction.
	 */
	@SuppressWarnings("deprecation")
	private void initDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int sHeight = dm.heightPixels;
		int sWidth = dm.widthPixels;
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = (int) (sHeight * 0.9);
		p.width = (int) (sWidth * 0.7);
		getWindow().setAttributes(p);

	}

	/**
	 * sdk绑定账户
	 */

	private void binding() {
		// Username and email are trimmed but both passwords are kept as typed, so leading or
		// trailing spaces stay part of the password.
		final String username = edt_accountb_account.getText().toString()
				.trim();
		final String password = edt_accountb_password.getText().toString();
		final String reppassword = edt_accountb_reppassword.getText()
				.toString();
		final String email = edt_accountb_email.getText().toString().trim();
		// When validation fails nothing is sent and the form stays open.
		if (FormatAcccount.checkBandAccountMSG(this, username, password,
				reppassword, email)) {
			// The request goes to the login endpoint; the "method" field in getParams selects
			// upgradeUserAccount.
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					LP_URL.welrizo_login,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject obj = new JSONObject(response);
								String code = JSONUtils.getString(obj, "code");
								String msg = JSONUtils.getString(obj, "msg");
								// Only code "1108" is treated as success; every other code,
								// including a missing one, shows msg as a toast and leaves the
								// form open for another try.
								if ("1108".equals(code)) {
									CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
											WelrizoQZBingActivity.this);
									 builder.setTitle(WelrizoGetView
                                             .findStringIdByName(WelrizoQZBingActivity.this,
                                                     "dialog_title_tip"));
									 builder.setMessage(msg);
									 builder.setPositiveButton(
                                             WelrizoGetView.findStringIdByName(WelrizoQZBingActivity.this,
                                                     "dialog_button_ok"),
                                             new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// The credentials handed back are the final values
													// captured when the bind button was pressed, not the
													// current field contents.
													Intent intent = new Intent();
													intent.putExtra("username",
															username);
													intent.putExtra("password",
															password);
													setResult(Activity.RESULT_OK,
															intent);
													finish();

												}
											});
									 // Without a cancel path, OK is the only way to close the
									 // dialog, so the result is always set before the activity
									 // finishes.
									 builder.setCancelable(false);
									 builder.show();
								} else {
									ToastEx.show(WelrizoQZBingActivity.this,
											msg);
								}

							} catch (Exception e) {
								// A body that is not a JSON object lands here and shows a
								// parse-error toast; no result is set and the form stays open.
								e.printStackTrace();
								ToastEx.showParseError(WelrizoQZBingActivity.this);
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network and HTTP failures are passed on as the error's string; the
							// activity stays open with no result set.
							VolleyErrorHelper.isNetworkConnectedandservice(
									WelrizoQZBingActivity.this, error.toString());
						}
					}) {
				// Volley calls this when it builds the POST body, so the values are read from the
				// captured finals and mSessionID at send time.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("method", "upgradeUserAccount");
					map.put("username", username);
					map.put("password", password);
					map.put("repassword", reppassword);
					map.put("email", email);
					map.put("SessionID_LP", mSessionID);
					map.put("gameCode", RenvoTroMSG.gameCode);
					map.put("packageName", getPackageName());
					map.put("os",
							WelrizoGetView.findStringByName(WelrizoQZBingActivity.this, "os"));
					map.put("language",
							WelrizoGetView.findStringByName(WelrizoQZBingActivity.this, "language"));
					return map;
				}
			};
			// The tag matches the one onDestroy cancels by, so a response arriving after the
			// activity is destroyed is not delivered to these listeners.
			stringRequest.setTag(this);
			mQueue.add(stringRequest);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			mQueue.cancelAll(this);
		}
	}
}
