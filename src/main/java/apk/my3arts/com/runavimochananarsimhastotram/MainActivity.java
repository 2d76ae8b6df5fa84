/*
 * Runs the main screen: on creation it makes the shared audioPlay.mplayer from the hymn resource
 * if none exists, binds the play button and seek bar, and starts a handler loop that copies the
 * player's position into pbar every 100 ms. The button's label is the playback state, where
 * "Pause" means playing and "Resume" means paused. startPause and pbar are static, so the lyrics
 * screen reads and sets the same widgets. Dragging the bar stops the loop until release, which
 * seeks and then restarts it.
 */
package apk.my3arts.com.runavimochananarsimhastotram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

/**
 * Main screen: plays the hymn on the shared audioPlay.mplayer and opens lyricsPage, whose controls
 * mirror startPause and pbar.
 */
public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Its text is also the play state that the click handler and the refresh loop both test.
	 */
	static Button startPause;
	static SeekBar pbar;
	static utilsmplayer utils = new utilsmplayer();
	/**
	 * Made on the main thread, so mUpdateTimeTask runs on the UI thread and may touch the views.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// lyricsPage's refresh needs a player, so the first piece is made ready at start.
		if(audioPlay.mplayer == null){
			audioPlay.mplayerCreate(getApplicationContext(), R.raw.runa_vimochana_narasimha_stotram);
		}
		startPause = findViewById(R.id.buttonPlay);
		pbar = findViewById(R.id.seekBar);
		pbar.setOnSeekBarChangeListener(this);
		updateProgressBar();

		startPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only "Pause" pauses; "Play" and "Resume" both start playback.
				if(startPause.getText().equals("Pause")){
					audioPlay.mplayer.pause();
					startPause.setText("Resume");
					// The bar is off while paused, so a seek can only be made during playback.
					pbar.setEnabled(false);
				} else {
					audioPlay.mplayer.start();
					startPause.setText("Pause");
					pbar.setEnabled(true);
				}
			}
		});

		findViewById(R.id.buttonLyrics).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, lyricsPage.class);
				// The extras carry the current state so lyricsPage opens with the same progress
				// and label, e.g. 40 and "Resume" when paused at 2600 ms of 5000.
				intent.putExtra("id", 1);
				intent.putExtra("seekbarlyStatus", pbar.getProgress());
				intent.putExtra("startButtonText", startPause.getText().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Reschedules itself every 100 ms even with no player, so the loop runs until its callbacks
	 * are removed.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			if(audioPlay.mplayer != null){
				// With a 5000 ms duration, a position of 2600 ms gives 40.
				pbar.setProgress(utils.getProgressPercentage(audioPlay.mplayer.getCurrentPosition(),
						audioPlay.mplayer.getDuration()));
				// The piece has ended: it stopped without a pause from either screen.
				if(!audioPlay.mplayer.isPlaying() && startPause.getText().equals("Pause")){
					startPause.setText("Play");
					pbar.setEnabled(false);
				}
			}
			mHandler.postDelayed(this, 100);
		}
	};

	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	protected void onDestroy() {
		// Without this the handler keeps posting the Runnable, which holds this activity, after it
		// is gone.
		mHandler.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the loop for the drag, so ticks don't overwrite the thumb the user is moving.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Turns the released percentage into milliseconds of the duration, e.g. 80 of 5000 ms
		// seeks to 4000, and then the loop restarts.
		audioPlay.mplayer.seekTo(utils.progressToTimer(seekBar.getProgress(), audioPlay.mplayer.getDuration()));
		updateProgressBar();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
}
