/*
 * Robolectric tests for MainActivity against the shadow media player, with each raw audio file
 * registered at 5000 ms. openMain gives each test a fresh shared player. openLyrics clicks the
 * lyrics button and builds lyricsPage from the Intent that was started. idle advances the main
 * looper so the 100 ms refresh ticks run. The helpers are static so lyricsPageTest reuses them.
 */
package apk.my3arts.com.runavimochananarsimhastotram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;

	@Before
	public void setUp() {
		main = openMain();
	}

	static MainActivity openMain() {
		// The static player outlives a test, and nulling it makes onCreate create a new one.
		audioPlay.mplayer = null;
		// Must come before setupActivity, because onCreate creates the player from the resource.
		StartApp.knowAudio();
		return Robolectric.setupActivity(MainActivity.class);
	}

	static lyricsPage openLyrics(MainActivity main) {
		main.findViewById(R.id.buttonLyrics).performClick();
		return Robolectric.buildActivity(lyricsPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static void idle(long ms) {
		// Advances the paused main looper by ms and runs every post that falls due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void lyricsButtonOpensLyricsPageWithThePlaybackState() {
		main.findViewById(R.id.buttonLyrics).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(lyricsPage.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("id", 0));
		// Nothing has played yet, so the bar is 0 and the label is still "Play".
		assertEquals(0, intent.getIntExtra("seekbarlyStatus", -1));
		assertEquals("Play", intent.getStringExtra("startButtonText"));
		Robolectric.buildActivity(lyricsPage.class, intent).setup();
		idle(200);
		assertEquals("Play", lyricsPage.startPauseLy.getText());
	}

	@Test
	public void startPausePlaysPausesAndResumes() {
		MainActivity.startPause.performClick();
		assertTrue(audioPlay.mplayer.isPlaying());
		assertEquals("Pause", MainActivity.startPause.getText());
		assertTrue(MainActivity.pbar.isEnabled());
		MainActivity.startPause.performClick();
		assertFalse(audioPlay.mplayer.isPlaying());
		assertEquals("Resume", MainActivity.startPause.getText());
		assertFalse(MainActivity.pbar.isEnabled());
		MainActivity.startPause.performClick();
		assertTrue(audioPlay.mplayer.isPlaying());
		assertEquals("Pause", MainActivity.startPause.getText());
	}

	@Test
	public void barFollowsPlaybackSeeksAndResetsAtTheEnd() {
		MainActivity.startPause.performClick();
		idle(2600);
		// 2600 ms into a 5000 ms piece counts as 2 of 5 whole seconds, which is 40.
		assertEquals(40, MainActivity.pbar.getProgress());
		MainActivity.pbar.setProgress(80);
		// Calls the release handler directly, so 80 percent of 5000 ms seeks to 4000.
		main.onStopTrackingTouch(MainActivity.pbar);
		idle(0);
		assertEquals(4000, audioPlay.mplayer.getCurrentPosition());
		// 1200 ms from 4000 passes the 5000 ms end, so the loop sees the player stopped under
		// "Pause" and resets it to "Play" with the bar off.
		idle(1200);
		assertEquals("Play", MainActivity.startPause.getText());
		assertFalse(MainActivity.pbar.isEnabled());
	}
}
