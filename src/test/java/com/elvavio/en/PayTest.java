/*
 * Covers payment as the game starts it with message 4 and a comma-separated order. pay() runs the
 * started screen until it finishes and gives its result code. The server answers unpaid until its
 * paid flag is set.
 */
package com.elvavio.en;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renvotro.sdk.WelrizoPayForToGameActivity;
import com.sdk.unity;
import com.welrizo.base.RenvoTroMSG;

import java.util.Map;

import org.junit.Test;

public class PayTest extends Game {

	int pay() throws Exception {
		WelrizoPayForToGameActivity pay = opened(WelrizoPayForToGameActivity.class);
		await(pay::isFinishing);
		return shadowOf(pay).getResultCode();
	}

	@Test
	public void orderReachesBillingAndOnlyPaidReturnsOk() throws Exception {
		quickPlay();
		unity(4, "A1,3,U9,R7,5");
		// An unpaid answer still finishes, but leaves RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, pay());
		assertEquals("Order A1 on sycs3 is unpaid", toast());
		// Checks the form the server received; serverCode and param are what the game built from
		// the message's fields.
		assertTrue(server.last.entrySet().containsAll(Map.of("itemCode", "A1", "serverCode", "sycs3",
				"param", "U9,YinNi_ANDROID,R7,3,A1", "glevel", "5", "SessionID_LP", RenvoTroMSG.sessionID).entrySet()));
		server.paid = true;
		unity(4, "A1,3,U9,R7,5");
		assertEquals(Activity.RESULT_OK, pay());
	}

	@Test
	public void orderWithNoSessionIsRefused() throws Exception {
		// There is no quickPlay first, so SessionID_LP goes out as "" and the server refuses the
		// order.
		unity.Pay("R7", "P3", "7", "A1", "9", "Gems", "0.99");
		assertEquals(Activity.RESULT_CANCELED, pay());
		assertEquals("A1,YinNi_Android,R7,sycs7,P3", server.last.get("param"));
		assertEquals("Your session has ended, please log in again", toast());
	}
}
