/*
 * Covers start-up and the forwarding from the game activity to the Unity player. Start must place
 * the player first in the content, tell Unity the SDK started and start AppsFlyer tracking.
 * Lifecycle, configuration and input must reach the player, which logs each call under "Unity". An
 * install-referrer broadcast must reach a receiver that logs under "SDK".
 */
package com.elvavio.en;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends Game {

	@Test
	public void startShowsUnityAndInitialisesTheSdk() {
		ViewGroup content = game.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(logs("Unity").contains("GameControl.Log(SDK Init!!!!!!)"));
		// The id is the ANDROID_ID that Game.startGame sets before the activity is built.
		assertTrue(logs("AppsFlyer").contains("startTracking key=YOUR_DEV_KEY id=a1b2c3 currency=USD"));
	}

	@Test
	public void lifecycleAndInputReachUnity() {
		UnityPlayerActivity activity = game.get();
		game.pause().resume().windowFocusChanged(false);
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The configuration log includes " land" for a landscape orientation.
		game.configurationChange(config);
		// KEYCODE_A is 29, which is what the key checks below look for.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// The characters constructor makes an ACTION_MULTIPLE event.
		activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
		hover.setSource(InputDevice.SOURCE_MOUSE);
		// The mouse source sends the hover through generic motion rather than touch.
		activity.dispatchGenericMotionEvent(hover);
		game.pause().stop().destroy();
		List<String> unity = logs("Unity");
		assertTrue(unity.containsAll(List.of("pause", "resume", "windowFocusChanged false")));
		assertTrue(unity.stream().anyMatch(m -> m.startsWith("configurationChanged") && m.contains(" land")));
		for (String event : new String[] {"ACTION_DOWN, keyCode=29", "ACTION_UP, keyCode=29",
				"ACTION_MULTIPLE", "MotionEvent { action=ACTION_DOWN", "ACTION_HOVER_MOVE"}) {
			assertTrue(event, unity.stream().anyMatch(m -> m.startsWith("injectEvent") && m.contains(event)));
		}
		// Destroying the activity must end with the player's quit.
		assertEquals("quit", unity.get(unity.size() - 1));
	}

	@Test
	public void installReferrerReachesTheReceiver() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
		shadowOf(getMainLooper()).idle();
		assertTrue(logs("SDK").contains("MasterReferrerReceiver-onReceive"));
	}
}
