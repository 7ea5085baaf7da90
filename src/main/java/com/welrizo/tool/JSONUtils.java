package com.welrizo.tool;

import org.json.JSONObject;

public class JSONUtils {

	/**
	 * The value under key as a string, or "" when the answer has none.
	 */
	public static String getString(JSONObject obj, String key) {
		return obj.optString(key);
	}
}
