package com.lunplayfloat.service;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The SDK's dialog; AlertDialog's builder does all that its callers ask of it.
 */
public class CustomAlertDialog {

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
