package no.lorlalor.labmed.output;

import java.util.Calendar;

public class Timer {
	/**
	 * Start time (ms)
	 */
	private long starttid;

	/**
	 * Timer starts on object init
	 * 
	 */
	public Timer() {
		starttid = msek();
	}

	/**
	 * Returns current time as msek since the start of the current hour.
	 * 
	 * @return current time.
	 */
	private static long msek() {
		Calendar tid;
		tid = Calendar.getInstance();
		// Milliseconds within the current hour, so the reading restarts at 0 each hour. Minute 34,
		// second 56, millisecond 789 gives 2,096,789.
		return tid.get(Calendar.MILLISECOND) + 1000 * (tid.get(Calendar.SECOND) + 60 * tid.get(Calendar.MINUTE));
	}

	/**
	 * Restarts the timer.
	 * 
	 * @return elapsed time since init or the previous call
	 */
	public long time() {
		long t;
		t = starttid;
		starttid = msek();
		return starttid - t;
	}
	
}
