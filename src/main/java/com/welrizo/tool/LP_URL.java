package com.welrizo.tool;

/**
 * Addresses of the sign-in and payment server; each request names its method in the form.
 */
public class LP_URL {
	public static final String welrizo_base = "http://localhost:8765/";
	public static final String welrizo_login = welrizo_base + "login";
	public static final String welrizo_pay = welrizo_base + "pay";
}
