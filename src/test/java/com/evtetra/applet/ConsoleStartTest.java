package com.evtetra.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetra.applet.console.widget.MapRotationWidget;
import com.evtetra.universal.graphics.View;
import com.evtetra.universal.service.applet.AppletTrackRequest;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Starts of the console apart from the usual one: a refused login, and map rotation. */
public class ConsoleStartTest {

	@Test
	public void aWrongPasswordStaysNotConnected() throws Exception {
		ConsoleFixture fixture = new ConsoleFixture(ConsoleFixture.DATA, "appearance_properties=ThinApplet", "user_name=alice", "password=wrong");
		try {
			fixture.request(0, AppletTrackRequest.class);
			// The checks wait half a second so that the reply to the login can be handled before
			// them.
			Thread.sleep(500);
			assertFalse(fixture.console.isConnected());
			// The appearance file is still fetched and applied, bounds and all, although the login
			// is refused.
			assertTrue(fixture.server.files.contains("/applets/ThinApplet.properties"));
			assertEquals(new Rectangle(4, 24, 632, 432), fixture.console.getAppearance().getBounds(1));
		} finally {
			fixture.stop();
		}
	}

	@Test
	public void mapRotationGoesOnStepAfterStep() throws Exception {
		ConsoleFixture fixture = ConsoleFixture.loggedIn("map_rotation_interval=1", "map_rotation_frames=2");
		try {
			// Its own thread waits while it is disabled, so the test takes the steps, each once due.
			MapRotationWidget rotation = fixture.console.getMapRotationWidget();
			List<View> views = new ArrayList<View>();
			views.add(fixture.console.getView());
			for (int step = 0; step < 5; step++) {
				// 1100 ms is a little over the one-second interval, so each pass finds exactly one
				// step due.
				Thread.sleep(1100);
				assertEquals("the next step is a whole interval away", 1, rotation.service());
				views.add(fixture.console.getView());
			}
			// Two pans west, then two steps backward, then forward.
			assertTrue(views.get(1).longitude < views.get(0).longitude);
			assertTrue(views.get(2).longitude < views.get(1).longitude);
			// These compare identity, not equality: stepping back must return the very View
			// objects shown before.
			assertTrue(views.get(3) == views.get(1) && views.get(4) == views.get(0) && views.get(5) == views.get(1));
		} finally {
			fixture.stop();
		}
	}
}
