/*
 * Plain JUnit checks of utilsmplayer's conversions: timer text gains hours only past an hour, and
 * percentages and seek targets use whole seconds.
 */
package apk.my3arts.com.runavimochananarsimhastotram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class utilsmplayerTest {
	utilsmplayer utils = new utilsmplayer();

	@Test
	public void timerShowsHoursOnlyPastAnHour() {
		assertEquals("3:05", utils.milliSecondsToTimer(185_000));
		assertEquals("1:02:05", utils.milliSecondsToTimer(3_725_000));
	}

	@Test
	public void percentageCountsWholeSeconds() {
		// 90 of 181 whole seconds is 49.7, cut to 49.
		assertEquals(49, utils.getProgressPercentage(90_500, 181_999));
	}

	@Test
	public void progressGivesWholeSecondsInMilliseconds() {
		assertEquals(100_000, utils.progressToTimer(50, 200_500));
	}
}
