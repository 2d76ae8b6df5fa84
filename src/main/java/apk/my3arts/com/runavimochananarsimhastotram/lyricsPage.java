/*
 * Shows the lyrics of one of four stotram pieces in a chosen script and mirrors the shared audio
 * player's controls. Lyrics come from raw text resources picked by piece and language; the spinner
 * changes the piece and three buttons change the language. The play button uses its own text as
 * state and drives the static player audioPlay.mplayer, copying each change to MainActivity's
 * button and seek bar. A Handler task polls the player every 100 ms to refresh the time labels,
 * the seek bar and the button text; the seek bar handlers and onDestroy stop that task.
 */
package apk.my3arts.com.runavimochananarsimhastotram;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class lyricsPage extends Activity implements SeekBar.OnSeekBarChangeListener,
									AdapterView.OnItemSelectedListener {
	/**
	 * pbarlyStatus is the seek bar progress (0 to 100) passed in by the intent; position is the
	 * piece number, 1 to 4, used both to pick lyrics and to pick the audio file.
	 */
	int pbarlyStatus, position;
	String playText;
	private TextView songCurrentDurationLabel1;
    private TextView songTotalDurationLabel1;
    /**
     * Static, so these two references can be reached from outside this activity instance.
     */
    static Button startPauseLy;
	Button englishL,hindiL,teluguL;
	static SeekBar pbarly;
	TextView tV;
	ScrollView sv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyricslayout);
		 // Get the message from the intent
	    Intent intent = getIntent();
	    // getExtras() is dereferenced directly, so the caller has to put "id", "seekbarlyStatus"
	    // and "startButtonText" into the intent.
	    position = intent.getExtras().getInt("id");
	    pbarlyStatus = intent.getExtras().getInt("seekbarlyStatus");
	    playText = intent.getExtras().getString("startButtonText");
	    pbarly = findViewById(R.id.seekBarly);
	    startPauseLy = findViewById(R.id.buttonPlayly);
	    tV = findViewById(R.id.textView);
	    sv = findViewById(R.id.scrollView);
	    songCurrentDurationLabel1 = findViewById(R.id.songCurrentDurationLabel1);
	    songTotalDurationLabel1 = findViewById(R.id.songTotalDurationLabel1);
	    englishL = findViewById(R.id.englishButton);
	    hindiL = findViewById(R.id.hindiButton);
	    teluguL = findViewById(R.id.teluguButton);
	    // Opens with language 3, the Hindi button's choice, for the piece passed in.
	    tV.setText(showLyrics(3,position));
	    sv.setBackgroundResource(R.drawable.narasimha_stotram_bgfinal);
	    
	    // The text tested here is still the layout's initial text, since playText is only applied
	    // further down; a zero progress with any other text leaves the bar disabled.
	    if((pbarlyStatus==0) && (startPauseLy.getText().equals("Play")==false)){
	    	pbarly.setEnabled(false);
	    	
	    } 
	    
	    pbarly.setOnSeekBarChangeListener(this);
		// Progress is reset, the maximum set to 100 to match the percentage scale, and only then
		// the passed status applied, so a value such as 40 lands at 40 percent.
		pbarly.setProgress(0);
		pbarly.setMax(100);
		pbarly.setProgress(pbarlyStatus);
		startPauseLy.setText(playText);
	    // Starts the polling task, which soon overwrites the button text from the player's real
	    // state.
	    updateProgressBar();
	    
	    Spinner spinner = findViewById(R.id.spinner_times_lyrics);
        // Performing action onItemSelected and onNothing selected
        spinner.setOnItemSelectedListener(this);                                                              
        // Creating adapter for spinner
        List<String> categories = new ArrayList<String>();
        // These strings are matched exactly in onItemSelected; renaming one here but not there
        // stops that item from changing the piece.
        categories.add("Runa Vimochana");
        categories.add("Sankata nasana");
        categories.add("Panchamruta Stotram");
        categories.add("Vajra Kavacham");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories){
        	@Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Each drop-down row is restyled as black text on a button background; the cast
                // relies on simple_spinner_dropdown_item being a TextView.
                View view = super.getDropDownView(position, convertView, parent); 
                TextView tv = (TextView) view;
                    tv.setTextColor(Color.parseColor("#000000"));
                    tv.setBackgroundResource(R.drawable.newbutton);
            	return view;
            }
        };
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
	                                 
	    teluguL.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each language button rereads the raw file for the current piece; 1 is English, 2
			// Telugu, 3 Hindi, matching showLyrics.
			tV.setText(showLyrics(2,position));
		}
	});
	
	    englishL.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			tV.setText(showLyrics(1,position));
		}
	});
	
	    hindiL.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			tV.setText(showLyrics(3,position));
		}
	});
	                                 
		startPauseLy.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		// The button text is the playback state: Play starts a new player, Pause pauses it and
		// shows Resume, Resume restarts it and shows Pause. Each branch also updates
		// MainActivity's button and bar so both screens agree.
		if(startPauseLy.getText().equals("Pause")){
			audioPlay.mplayer.pause();
			startPauseLy.setText("Resume");
			MainActivity.startPause.setText("Resume");
			pbarly.setEnabled(false);
			MainActivity.pbar.setEnabled(false);
			
			
		} else if(startPauseLy.getText().equals("Resume")){
            audioPlay.mplayer.start();
			startPauseLy.setText("Pause");
			MainActivity.startPause.setText("Pause");
			updateProgressBar();
			pbarly.setEnabled(true);
			MainActivity.pbar.setEnabled(true);
			
		} else if(startPauseLy.getText().equals("Play")){
		// Positions 1 to 4 map to the four audio files in spinner order. Position follows the
		// spinner, so Play starts the piece whose lyrics are shown. The finished player is released
		// before its replacement is made.
		if(audioPlay.mplayer != null) audioPlay.mplayer.release();
		if(position==1){
		audioPlay.mplayer = MediaPlayer.create(getApplicationContext(),R.raw.runa_vimochana_narasimha_stotram);
		} else if(position==2){
		audioPlay.mplayer = MediaPlayer.create(getApplicationContext(),R.raw.lnks);
		} else if(position==3){
		audioPlay.mplayer = MediaPlayer.create(getApplicationContext(),R.raw.np);
		} else if(position==4){
		audioPlay.mplayer = MediaPlayer.create(getApplicationContext(),R.raw.nvk);
		} else {
		audioPlay.mplayerCreate(getApplicationContext(),R.raw.runa_vimochana_narasimha_stotram);
		}
		// MediaPlayer.create returns an already prepared player, so it can be started at once
		// without a separate prepare call.
		audioPlay.mplayer.start();
		startPauseLy.setText("Pause");
		MainActivity.startPause.setText("Pause");
		updateProgressBar();	
		pbarly.setEnabled(true);
		MainActivity.pbar.setEnabled(true);
		}
	
			
	}
});
	
	

}	
	
	/**
	 * Returns the full text of the raw resource for language l (numbered as the buttons use it)
	 * and piece i (1 to 4); any other pair falls back to the English text of piece 1. For example
	 * l=2, i=3 opens np_tel.
	 */
	private String  showLyrics(int l, int i) {
		InputStream ins;
		
		if(l==1 && i==1){
			ins = getResources().openRawResource(R.raw.runv_e);
		} else if(l==2 && i==1){
			ins = getResources().openRawResource(R.raw.runv_t);
		} else if(l==3 && i==1){
			ins = getResources().openRawResource(R.raw.runv_h);
		} else if(l==1 && i==2){
			ins = getResources().openRawResource(R.raw.lnks_e);
		} else if(l==2 && i==2){
			ins = getResources().openRawResource(R.raw.lnks_t);
		} else if(l==3 && i==2){
			ins = getResources().openRawResource(R.raw.lnks_h);
		} else if(l==1 && i==3){
			ins = getResources().openRawResource(R.raw.np_eng);
		} else if(l==2 && i==3){
			ins = getResources().openRawResource(R.raw.np_tel);
		} else if(l==3 && i==3){
			ins = getResources().openRawResource(R.raw.np_sans);
		} else if(l==1 && i==4){
			ins = getResources().openRawResource(R.raw.nvk_eng);
		} else if(l==2 && i==4){
			ins = getResources().openRawResource(R.raw.nvk_tel);
		} else if(l==3 && i==4){
			ins = getResources().openRawResource(R.raw.nvk_sans);
		} else {
			ins = getResources().openRawResource(R.raw.runv_e);
		}

		// Copies the stream one byte at a time into memory; toString then decodes the bytes with
		// the platform default charset, which is UTF-8 on Android.
		int nextByte = 0;
				System.out.println(ins);
				final ByteArrayOutputStream bout = new ByteArrayOutputStream();
			     try {
					while ((nextByte = ins.read()) != -1)
			             {
			     		bout.write(nextByte);
			          }
					ins.close();
				} catch (IOException e) {
					// On a read error the bytes read so far are still returned.
					e.printStackTrace();
				}
		
		 return bout.toString();
		
	}

	/**
	 * The Handler binds to the looper of the thread constructing the activity, the main thread, so
	 * the task may touch views directly.
	 */
	private Handler mHandlerL = new Handler();
	// Runnable to receive progress updates.
    private final Runnable mUpdateTimeTask = new Runnable() {

                public void run() {
                    long totalDuration,currentDuration;
                	try {
                        // A null player makes these calls throw; both values fall back to 1 ms,
                        // which is 0 whole seconds in getProgressPercentage, so 0/0 gives NaN,
                        // whose intValue is 0, leaving the bar at 0 and both labels at 0:00.
                        totalDuration = audioPlay.mplayer.getDuration();
                    } catch (NullPointerException e) {
                        totalDuration = 1;
                        System.out.println("NullPointerException thrown!");
                    }
                    try {
                        currentDuration = audioPlay.mplayer.getCurrentPosition();
                    } catch (NullPointerException e) {
                        currentDuration = 1;
                        System.out.println("NullPointerException thrown!");
                    }
                    
                    // Displaying Total Duration time
                    songTotalDurationLabel1.setText(""+ MainActivity.utils.milliSecondsToTimer(totalDuration));
                    // Displaying time completed playing
                    songCurrentDurationLabel1.setText(""+ MainActivity.utils.milliSecondsToTimer(currentDuration));
                    
                    // Updating progress bar
                    
                    int progress = MainActivity.utils.getProgressPercentage(currentDuration, totalDuration);
                    // For example 30,000 ms played of 120,000 ms gives 30/120*100 = 25, with
                    // labels 0:30 and 2:00.
                    pbarly.setProgress(progress);
                    
                    // The task reposts itself every 100 ms; the seek handlers and onDestroy remove it.
                    mHandlerL.postDelayed(this, 100);
                   
                    // Playing shows "Pause". Stopped without a user pause, or no player, shows
                    // "Play" and resets the bar to 0. Otherwise the "Resume" text stays.
                    if(audioPlay.mplayer != null && audioPlay.mplayer.isPlaying()){
            			startPauseLy.setText("Pause");
            			pbarly.setEnabled(true);
            			MainActivity.pbar.setEnabled(true);
                    } else if((audioPlay.mplayer == null || audioPlay.mplayer.isPlaying()==false) &&  (startPauseLy.getText().equals("Resume")==false)){
            			startPauseLy.setText("Play");
            			pbarly.setEnabled(false);
            			MainActivity.pbar.setEnabled(false);
                    	pbarly.setProgress(0);
            			
            		}
            		else {
            			// Reached only when a player exists, is not playing and the text is
            			// Resume, that is after a user pause; the bars stay enabled so the user
            			// can seek while paused.
            			startPauseLy.setText("Resume");
            			pbarly.setEnabled(true);
            			MainActivity.pbar.setEnabled(true);
            		}
                   
                   
                }
    };
	
    
	
	/**
	 * Schedules the first run 100 ms ahead; the task keeps itself going after that.
	 */
	public void updateProgressBar() {
        mHandlerL.postDelayed(mUpdateTimeTask, 100);        
    }

	@Override
	protected void onDestroy() {
		// Removing the pending run ends the loop, so it no longer touches this activity's views
		// once the activity is gone.
		mHandlerL.removeCallbacks(mUpdateTimeTask);
		super.onDestroy();
	}
   
    /**
     * When user starts moving the progress handler
     * */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
    	
        mHandlerL.removeCallbacks(mUpdateTimeTask);
    }
 
    /**
     * When user stops moving the progress hanlder
     * */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Polling was stopped when the drag began; removing again before reposting keeps a single
        // pending run. Example: progress 25 on a 120,500 ms piece is truncated to 120 s, 0.25*120
        // = 30, so the player seeks to 30,000 ms.
        mHandlerL.removeCallbacks(mUpdateTimeTask);
        // Requires a non-null audioPlay.mplayer.
        int totalDuration = audioPlay.mplayer.getDuration();
        int currentPosition = MainActivity.utils.progressToTimer(seekBar.getProgress(), totalDuration);
         
        // forward or backward to certain seconds
        audioPlay.mplayer.seekTo(currentPosition);
         
        // update timer progress again
        updateProgressBar();
    }
    
    /**
     * Left empty: seeking happens only when the drag ends, in onStopTrackingTouch.
     */
    @Override
 	public void onProgressChanged(SeekBar seekBar, int progress,
 			boolean fromUser) {
 		
 		
 	}

	/**
	 * Sets position for the chosen piece and always shows its English lyrics (language 1),
	 * whatever language was shown before; an item text that matches none of the four changes
	 * nothing. Later Play presses use the new position.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		
		// On selecting a spinner item
        String item = parent.getItemAtPosition(pos).toString();
        
        if(item.equals("Runa Vimochana")){
        	position=1;
        	tV.setText(showLyrics(1,1));
        } else 
        		
        if(item.equals("Sankata nasana")){
        	
        	position = 2;
        	tV.setText(showLyrics(1,2));
        } else
        
       if(item.equals("Panchamruta Stotram")){
        	position=3;
        	tV.setText(showLyrics(1,3));
        } else
        	
        if(item.equals("Vajra Kavacham")){
        	position = 4;
        	tV.setText(showLyrics(1,4));
        } 
        
	}

	/**
	 * Required by the listener interface; with nothing selected the current piece and text stay as
	 * they are.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
