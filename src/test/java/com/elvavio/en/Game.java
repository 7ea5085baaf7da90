package com.elvavio.en;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.renvotro.sdk.WelrizoLoginActivity;
import com.welrizo.view.WelrizoGetView;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import lp.LpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts the game as its host does, with the server stand-in up, and runs the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Game {
	LpServer server;
	ActivityController<UnityPlayerActivity> game;
	Intent started;

	@Before
	public void startGame() throws Exception {
		server = new LpServer();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3");
		game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Unity's message, run by the game's handler. */
	void unity(int what, Object info) {
		game.get().GetUnityMessage(what, info);
		shadowOf(getMainLooper()).idle();
	}

	/** Runs the screen that the game opened last. */
	<T extends Activity> T opened(Class<T> type) {
		started = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Hands a finished screen's result back to the game, as Android does. */
	void returns(Activity screen) {
		shadowOf(game.get()).receiveResult(started, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	/** Quick play from Unity's login request; the server's answer. */
	JSONObject quickPlay() throws Exception {
		unity(1, null);
		WelrizoLoginActivity login = opened(WelrizoLoginActivity.class);
		click(login, "btn_quick_play");
		await(login::isFinishing);
		returns(login);
		return new JSONObject(shadowOf(login).getResultIntent().getStringExtra("info"));
	}

	static void type(Activity screen, String id, String text) {
		((TextView) screen.findViewById(WelrizoGetView.getViewId(screen, id))).setText(text);
	}

	static void click(Activity screen, String id) {
		screen.findViewById(WelrizoGetView.getViewId(screen, id)).performClick();
	}

	/** Waits, a few seconds at most, for Volley's answer on the main looper. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String toast() throws InterruptedException {
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}
}
