/*
 * Role message 3 carries comma-separated role fields and decides which AppsFlyer events the game
 * reports. Events are read back from the "AppsFlyer" log as the event name followed by its values
 * in a TreeMap. A TreeMap sorts keys, so the expected strings have a fixed key order.
 */
package com.elvavio.en;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.Button;

import com.welrizo.base.RenvoTroMSG;

import java.util.List;

import org.junit.Test;

public class RoleTest extends Game {

	@Test
	public void createRoleIsTracked() {
		unity(3, "R1,Hero,2,a,1,b,c,d,e,0");
		assertTrue(logs("AppsFlyer").contains("Chuangjue_lk {roleid=R1, serverCode=sycs2}"));
	}

	@Test
	public void roleLoginIsReportedAndShowsTheFloat() throws Exception {
		String passport = quickPlay().getString("passport");
		unity(3, "R1,Hero,2,a,4,b,c,d,e,1");
		assertTrue(logs("AppsFlyer").contains(
				"Xuanfukuang_lk {glevel=4, passport=" + passport + ", roleid=R1, serverCode=sycs2}"));
		ViewGroup content = game.get().findViewById(android.R.id.content);
		// Child 0 is the game view, so child 1 is the float, labelled by the "account" string.
		assertEquals("Account", ((Button) content.getChildAt(1)).getText().toString());
	}

	@Test
	public void levelFiveAlsoTracksTheTutorialOnTheSavedServer() {
		unity(3, "R1,Hero,2,a,4,b,c,d,e,1");
		unity(3, "R1,Hero,9,a,4,b,c,d,e,3");
		unity(3, "R1,Hero,9,a,5,b,c,d,e,3");
		List<String> events = logs("AppsFlyer");
		assertTrue(events.containsAll(List.of("Shengji_lk {glevel=4}", "Shengji_lk {glevel=5}")));
		assertEquals("Xinshoutongguo_lk {roleid=R1, serverCode=sycs2}", events.get(events.size() - 1));
		// Three role messages produce only one tutorial event, the one checked above as the last
		// logged.
		assertEquals(1, events.stream().filter(e -> e.startsWith("Xinshoutongguo_lk")).count());
		// upLevel stored the level from the last message.
		assertEquals("5", RenvoTroMSG.glevel);
	}

	@Test
	public void loadingEventsAreTrackedAndOthersIgnored() {
		// Counting first leaves out events logged during setup.
		int before = logs("AppsFlyer").size();
		unity(1001, "VersionBegin");
		unity(1001, "VersionEnd");
		unity(1001, "Other");
		unity(3, "R1,Hero,2,a,4,b,c,d,e,2");
		unity(2, null);
		List<String> events = logs("AppsFlyer");
		// Only the two loading events follow; "Other", the role message and message 2 add none.
		assertEquals(List.of("Jiazanqian_lk {}", "Jiazanhou_lk {}"), events.subList(before, events.size()));
	}
}
