/*
 * Tests the account binding screen that the float opens after a quick-play login. openBind sends
 * the role message, taps the float and runs the bind screen the game started. fill types the four
 * fields and presses bind. The cases cover a confirmed bind whose returned credentials then log
 * in, the order of form checks, refused and network errors, and a screen destroyed before its
 * answer arrives.
 */
package com.elvavio.en;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvotro.sdk.WelrizoLoginActivity;
import com.renvotro.sdk.WelrizoQZBingActivity;
import com.welrizo.view.WelrizoGetView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class BindTest extends Game {

	WelrizoQZBingActivity openBind() {
		// This role message is the one RoleTest shows adds the float as content child 1, which the
		// next line taps.
		unity(3, "R1,Hero,2,a,4,b,c,d,e,1");
		((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(1).performClick();
		return opened(WelrizoQZBingActivity.class);
	}

	static void fill(Activity bind, String account, String password, String repassword, String email) {
		type(bind, "edt_accountb_account", account);
		type(bind, "edt_accountb_password", password);
		type(bind, "edt_accountb_reppassword", repassword);
		type(bind, "edt_accountb_email", email);
		click(bind, "btn_accountbing");
	}

	@Test
	public void floatBindsTheGuestAndTheNewAccountLogsIn() throws Exception {
		quickPlay();
		WelrizoQZBingActivity bind = openBind();
		assertEquals("Bind your guest account",
				((TextView) bind.findViewById(WelrizoGetView.getViewId(bind, "tv_title"))).getText().toString());
		fill(bind, "neo", "pw1", "pw1", "neo@example.com");
		// A successful bind shows a dialog; its positive button confirms and finishes the screen.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		Intent result = shadowOf(bind).getResultIntent();
		// Message 1 opens the login screen again, as quickPlay does.
		unity(1, null);
		WelrizoLoginActivity login = opened(WelrizoLoginActivity.class);
		// The username and password extras returned by the bind screen must now log in with result
		// 1024.
		type(login, "edt_login_account", result.getStringExtra("username"));
		type(login, "edt_login_password", result.getStringExtra("password"));
		click(login, "btn_login");
		await(login::isFinishing);
		assertEquals(1024, shadowOf(login).getResultCode());
	}

	@Test
	public void formFaultsStopTheRequestAndReturnCancels() throws Exception {
		quickPlay();
		WelrizoQZBingActivity bind = openBind();
		// Each form below is wrong in one way only, so each toast comes from a different check:
		// empty field, passwords differ, email pattern.
		fill(bind, "", "a", "a", "neo@example.com");
		assertEquals("Please fill in every field", toast());
		fill(bind, "neo", "a", "b", "neo@example.com");
		assertEquals("The passwords differ", toast());
		fill(bind, "neo", "a", "a", "neo.example.com");
		assertEquals("The email is not valid", toast());
		// The server's last form is still the quick login, so no faulty form was sent.
		assertEquals("quickLogin", server.last.get("method"));
		click(bind, "tv_accountbing_return");
		assertTrue(bind.isFinishing());
		// Leaving by the return link sets no result, so it stays RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(bind).getResultCode());
	}

	@Test
	public void refusedBindAndNetworkErrorsShowTheirMessages() throws Exception {
		// Binding to the guest's own name is refused with the server's msg.
		String guest = quickPlay().getString("username");
		WelrizoQZBingActivity bind = openBind();
		fill(bind, guest, "a", "a", "neo@example.com");
		assertEquals("The account " + guest + " is taken", toast());
		// With the network still up but the server gone, the error toast is error_service.
		server.stop();
		fill(bind, "neo", "a", "a", "neo@example.com");
		assertEquals("The server is not answering", toast());
		// With no active network, the same failure toasts error_network.
		shadowOf((ConnectivityManager) bind.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fill(bind, "neo", "a", "a", "neo@example.com");
		assertEquals("No network connection", toast());
	}

	@Test
	public void closingTheScreenDropsTheLateAnswer() throws Exception {
		quickPlay();
		openBind();
		// A second bind screen is built from the intent that openBind used, so this test controls
		// its lifecycle.
		ActivityController<WelrizoQZBingActivity> bind = Robolectric.buildActivity(WelrizoQZBingActivity.class, started).setup();
		fill(bind.get(), "neo", "pw1", "pw1", "neo@example.com");
		bind.pause().stop().destroy();
		// The wait and the looper run give any late answer its chance to arrive.
		Thread.sleep(500);
		shadowOf(getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
