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
	 * Returns current time as msek since 1 January 1970 (UTC).
	 * 
	 * @return current time.
	 */
	private static long msek() {
		Calendar tid;
		tid = Calendar.getInstance();
		return tid.getTimeInMillis();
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
