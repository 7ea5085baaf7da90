/*
 * Shows a short toast with the given text, or with the app's string resource named "error_parse",
 * which is looked up by name at call time.
 */
package com.lunplayfloat.service;

import android.content.Context;
import android.widget.Toast;

import com.welrizo.view.WelrizoGetView;

public class ToastEx {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showParseError(Context context) {
		show(context, WelrizoGetView.findStringByName(context, "error_parse"));
	}
}
