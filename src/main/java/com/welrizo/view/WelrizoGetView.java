package com.welrizo.view;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK's screens need no R class of their own.
 */
public class WelrizoGetView {

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int findViewIdByName(Context context, String name) {
		return getViewId(context, name);
	}

	public static int findStringIdByName(Context context, String name) {
		return getId(context, name, "string");
	}

	public static String findStringByName(Context context, String name) {
		return context.getString(findStringIdByName(context, name));
	}

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
