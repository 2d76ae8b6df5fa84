package apk.my3arts.com.runavimochananarsimhastotram;

/**
 * Utilities class
 * */
public class utilsmplayer {


	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
 
		// Convert total duration into time
		   int hours = (int)( milliseconds / (1000*60*60));
		   int minutes = (int)(milliseconds % (1000*60*60) / (1000*60));
		   int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":";
		}
 
		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){ 
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}
		if(hours==0){
		finalTimerString = minutes + ":" + secondsString;
		} else {
		finalTimerString = finalTimerString + (minutes < 10 ? "0" : "") + minutes + ":" + secondsString;
		}
		
		// return timer string
		return finalTimerString;
	}
	
	/**
	 * Function to get Progress percentage
	 * @param currentDuration
	 * @param totalDuration
	 * */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;
		
		// Both values are cut to whole seconds first, e.g. 90,500 of 181,999 ms gives 90/181,
		// returned as 49.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		
		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;
		
		// return percentage
		return percentage.intValue();
	}

	/**
	 * Function to change progress to timer
	 * @param progress - 
	 * @param totalDuration
	 * returns current duration in milliseconds
	 * */
	public int progressToTimer(int progress, int totalDuration) {
		// Works in whole seconds, e.g. progress 50 of a 200,500 ms track gives 100,000 ms.
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);
		
		// return current duration in milliseconds
		return currentDuration * 1000;
	}
}
