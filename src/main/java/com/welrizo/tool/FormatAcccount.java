package com.welrizo.tool;

import android.content.Context;
import android.util.Patterns;

import com.lunplayfloat.service.ToastEx;
import com.welrizo.view.WelrizoGetView;

public class FormatAcccount {

	/**
	 * Checks the bind form before it is sent; the first fault found is shown and stops it.
	 */
	public static boolean checkBandAccountMSG(Context context, String username, String password,
			String reppassword, String email) {
		String fault = null;
		if (username.isEmpty() || password.isEmpty() || reppassword.isEmpty() || email.isEmpty()) {
			fault = "check_empty";
		} else if (!password.equals(reppassword)) {
			fault = "check_repassword";
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			fault = "check_email";
		}
		if (fault != null) {
			ToastEx.show(context, WelrizoGetView.findStringByName(context, fault));
		}
		return fault == null;
	}
}
