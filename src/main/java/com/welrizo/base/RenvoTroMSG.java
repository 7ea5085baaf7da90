package com.welrizo.base;

import android.content.Context;

import com.welrizo.tool.appsflyer_control;

/**
 * What the SDK keeps of the current login and role for the screens and events that follow.
 * Empty until a login, so a request sent before one carries no null value.
 */
public class RenvoTroMSG {
	public static String siteCode = "", gameCode = "", sessionID = "", passport = "", loginType = "";
	public static String roleId, roleName, glevel, serverCode;

	public static void roleLogin(Context context, String roleId, String roleName, String level,
			String serverCode) {
		RenvoTroMSG.roleId = roleId;
		RenvoTroMSG.roleName = roleName;
		RenvoTroMSG.glevel = level;
		RenvoTroMSG.serverCode = serverCode;
		appsflyer_control.setRoleInfo(context, passport, roleId, serverCode, level);
	}
}
