/*
 * Robolectric tests for lyricsPage, each opened from a fresh MainActivity through
 * MainActivityTest's helpers so both screens share one player. Spinner position 0 is the opening
 * piece, 1 "Sankata nasana", 2 "Panchamruta Stotram" and 3 "Vajra Kavacham", and the language
 * buttons switch the script of the chosen text. The tests check that the lyrics controls drive the
 * shared player and MainActivity's static button and bar. They also check that the refresh shows
 * times and resets at the end, and that destroying the screen stops it.
 */
package apk.my3arts.com.runavimochananarsimhastotram;

import static apk.my3arts.com.runavimochananarsimhastotram.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class lyricsPageTest {
	MainActivity main;
	lyricsPage page;
	Spinner spinner;

	@Before
	public void setUp() {
		main = MainActivityTest.openMain();
		page = MainActivityTest.openLyrics(main);
		spinner = page.findViewById(R.id.spinner_times_lyrics);
	}

	void choose(int item) {
		spinner.setSelection(item);
		// Runs any pending posts so the selection takes effect before the text is checked.
		idle(0);
	}

	void assertShows(String piece, String script) {
		// Checks only the heading at the start, e.g. "Runa Vimochana - English script".
		assertTrue(page.tV.getText().toString().startsWith(piece + " - " + script + " script"));
	}

	@Test
	public void choosingAPieceShowsItsEnglishText() {
		// Position 0 is selected when the screen opens, so the first piece shows without a choice.
		assertShows("Runa Vimochana", "English");
		choose(3);
		assertShows("Vajra Kavacham", "English");
		choose(1);
		assertShows("Sankata nasana", "English");
	}

	@Test
	public void languageButtonsShowTheChosenPiece() {
		choose(2);
		page.findViewById(R.id.teluguButton).performClick();
		assertShows("Panchamruta Stotram", "Telugu");
		page.findViewById(R.id.hindiButton).performClick();
		assertShows("Panchamruta Stotram", "Hindi");
		page.findViewById(R.id.englishButton).performClick();
		assertShows("Panchamruta Stotram", "English");
	}

	@Test
	public void dropDownRowsAreBlackOnTheirBackground() {
		TextView row = (TextView) spinner.getAdapter().getDropDownView(0, null, spinner);
		assertEquals(Color.BLACK, row.getCurrentTextColor());
		// Compares the resource ids the drawables were created from.
		assertEquals(R.drawable.newbutton, shadowOf(row.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.narasimha_stotram_bgfinal, shadowOf(page.sv.getBackground()).getCreatedFromResId());
	}

	@Test
	public void playPauseResumeDriveTheChosenPieceOnBothScreens() {
		choose(2);
		lyricsPage.startPauseLy.performClick();
		// Choosing position 2 and pressing play switches the shared player to R.raw.np, and
		// MainActivity's label and bar follow.
		assertEquals(R.raw.np, shadowOf(audioPlay.mplayer).getSourceResId());
		assertTrue(audioPlay.mplayer.isPlaying());
		assertEquals("Pause", MainActivity.startPause.getText());
		assertTrue(MainActivity.pbar.isEnabled());
		lyricsPage.startPauseLy.performClick();
		assertFalse(audioPlay.mplayer.isPlaying());
		assertEquals("Resume", lyricsPage.startPauseLy.getText());
		assertEquals("Resume", MainActivity.startPause.getText());
		assertFalse(MainActivity.pbar.isEnabled());
		lyricsPage.startPauseLy.performClick();
		assertTrue(audioPlay.mplayer.isPlaying());
		assertEquals("Pause", MainActivity.startPause.getText());
	}

	@Test
	public void openingWhilePausedCarriesTheStateOver() {
		MainActivity.startPause.performClick();
		idle(2600);
		MainActivity.startPause.performClick();
		// A second lyrics screen opened after pausing at 2600 ms receives 40 and "Resume", so it
		// starts paused.
		MainActivityTest.openLyrics(main);
		idle(200);
		assertEquals("Resume", lyricsPage.startPauseLy.getText());
		assertEquals(40, lyricsPage.pbarly.getProgress());
	}

	@Test
	public void refreshShowsTimesAndResetsAtTheEnd() {
		lyricsPage.startPauseLy.performClick();
		idle(2600);
		// 2600 ms shows as whole seconds, 0:02, and the 5000 ms total as 0:05.
		assertEquals("0:02", ((TextView) page.findViewById(R.id.songCurrentDurationLabel1)).getText());
		assertEquals("0:05", ((TextView) page.findViewById(R.id.songTotalDurationLabel1)).getText());
		assertEquals(40, lyricsPage.pbarly.getProgress());
		// 3000 more ms pass the end, so the refresh resets the label to "Play" and the bar to 0.
		idle(3000);
		assertEquals("Play", lyricsPage.startPauseLy.getText());
		assertEquals(0, lyricsPage.pbarly.getProgress());
	}

	@Test
	public void draggingHoldsTheBarAndLettingGoSeeks() {
		lyricsPage.startPauseLy.performClick();
		idle(1000);
		page.onStartTrackingTouch(lyricsPage.pbarly);
		lyricsPage.pbarly.setProgress(80);
		idle(500);
		// During the drag the refresh leaves the bar alone, so 80 holds even though playback is
		// near 1500 ms.
		assertEquals(80, lyricsPage.pbarly.getProgress());
		page.onStopTrackingTouch(lyricsPage.pbarly);
		idle(0);
		// On release the player seeks to 80 percent of 5000 ms.
		assertEquals(4000, audioPlay.mplayer.getCurrentPosition());
	}

	@Test
	public void refreshWithoutAPlayerShowsPlay() {
		// With the shared player cleared, the refresh must still settle on "Play".
		audioPlay.mplayer = null;
		MainActivityTest.openLyrics(main);
		idle(200);
		assertEquals("Play", lyricsPage.startPauseLy.getText());
	}

	@Test
	public void leavingTheScreenStopsItsRefresh() {
		MainActivity.startPause.performClick();
		ActivityController<lyricsPage> second = Robolectric.buildActivity(lyricsPage.class, page.getIntent()).setup();
		TextView time = second.get().findViewById(R.id.songCurrentDurationLabel1);
		CharSequence shown = time.getText();
		second.pause().stop().destroy();
		idle(1000);
		// Once the second screen is destroyed its posts are gone, so its label stays unchanged
		// while playback runs 1000 ms on.
		assertEquals(shown, time.getText());
	}
}
