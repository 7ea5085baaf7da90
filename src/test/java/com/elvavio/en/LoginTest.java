/*
 * Covers the login screen as the game drives it. Quick play must fill RenvoTroMSG and send Unity a
 * LoginSuccess message built from the server's answer. A refused login must keep the screen open,
 * and returning from it with no data must produce the game's toast.
 */
package com.elvavio.en;

import static org.junit.Assert.*;

import com.renvotro.sdk.WelrizoLoginActivity;
import com.sdk.unity;
import com.welrizo.base.RenvoTroMSG;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends Game {

	@Test
	public void quickPlayBringsUnityLoginSuccess() throws Exception {
		JSONObject info = quickPlay();
		assertEquals(info.getString("sessionID"), RenvoTroMSG.sessionID);
		// "SYCS" comes from the gameCode extra the game put on the login intent.
		assertEquals("SYCS", RenvoTroMSG.gameCode);
		assertTrue(logs("Unity").contains("GameControl.LoginSuccess(uin=" + info.getString("passport")
				+ "&code=" + info.getString("ck") + "&type=YinNi_ANDROID&ext1=&channel=YinNi_ANDROID&timestamp="
				+ info.getString("time") + "&signStr=" + info.getString("pnCode") + ")"));
	}

	@Test
	public void refusedLoginShowsTheMsgAndNoDataTheToast() throws Exception {
		// Opens the login screen through the static Login entry rather than message 1.
		unity.Login();
		WelrizoLoginActivity login = opened(WelrizoLoginActivity.class);
		type(login, "edt_login_account", "guest1");
		type(login, "edt_login_password", "wrong");
		click(login, "btn_login");
		assertEquals("Wrong account or password", toast());
		assertFalse(login.isFinishing());
		// Back leaves RESULT_CANCELED with no intent, and returns() hands exactly that to the
		// game.
		login.onBackPressed();
		returns(login);
		assertEquals("数据不完整，请再次进入", toast());
	}
}
