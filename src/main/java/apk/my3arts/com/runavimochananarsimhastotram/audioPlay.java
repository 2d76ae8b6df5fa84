package apk.my3arts.com.runavimochananarsimhastotram;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the one player that MainActivity and lyricsPage both drive.
 */
public class audioPlay {
	static MediaPlayer mplayer;

	static void mplayerCreate(Context context, int resId) {
		mplayer = MediaPlayer.create(context, resId);
	}
}
