package com.elvavio.en;

import lp.LpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as its host does, with the server stand-in up, and prints what Unity is sent.
 * Not a test: run it with mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		LpServer server = new LpServer();
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("Unity: " + item.msg);
		}
		server.stop();
	}
}
