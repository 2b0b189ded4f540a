/*
 * Holds a length of time in whole seconds and exposes it as hours, minutes and seconds for
 * editing. Every write goes through setDuration(long), which rebuilds the cached display string,
 * so toString always matches the value. Each part setter rebuilds the total from the other two
 * current parts and ignores input that is out of range. The increment and decrement helpers rely
 * on that, so stepping past a limit does nothing instead of carrying or borrowing.
 */
package com.talvelia.totalrecall.market;

public class MaxDuration {

	/**
	 * Unit sizes in seconds; they are declared long, so products such as hours * HOUR are computed
	 * in long arithmetic.
	 */
	private static final long HOUR = 60 * 60;
	private static final long MINUTE = 60;
	private static final long SECOND = 1;

	private String string;
	private long duration;

	public MaxDuration(long duration) {
		setDuration(duration);
	}

	public MaxDuration(int h, int m, int s) {
		setDuration(h, m, s);
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
		updateString();
	}

	public int getHours() {
		// Whole hours by integer division: 3725 s gives 1.
		return (int) (duration / HOUR);
	}

	public void setHours(int hours) {
		// Out-of-range input leaves the value unchanged; the limit of 99 caps the hour field, so
		// incHour at 99 and decHour at 0 do nothing.
		if (hours < 0 || hours > 99) {
			return;
		}

		int min = getMinutes();
		int sec = getSeconds();
		setDuration(hours * HOUR + min * MINUTE + sec);
	}

	public int getMinutes() {
		int hrs = getHours();
		// Minutes left after the whole hours: 3725 - 3600 = 125, and 125 / 60 = 2.
		return (int) ((duration - (hrs * HOUR)) / MINUTE);
	}

	public void setMinutes(int minutes) {
		if (minutes < 0 || minutes > 59) {
			return;
		}

		int hrs = getHours();
		int sec = getSeconds();
		setDuration(hrs * HOUR + minutes * MINUTE + sec);
	}

	public int getSeconds() {
		int hrs = getHours();
		int min = getMinutes();
		// Whatever remains after hours and minutes: 3725 - 3600 - 120 = 5.
		return (int) (duration - (hrs * HOUR) - (min * MINUTE));
	}

	public void setSeconds(int seconds) {
		if (seconds < 0 || seconds > 59)
			return;

		int hrs = getHours();
		int min = getMinutes();
		setDuration(hrs * HOUR + min * MINUTE + seconds);
	}

	public void setDuration(int h, int m, int s) {
		setDuration(h * HOUR + m * MINUTE + s);
	}

	public void incHour() {
		setHours(getHours() + 1);
	}

	public void decHour() {
		setHours(getHours() - 1);
	}

	public void incMin() {
		setMinutes(getMinutes() + 1);
	}

	public void decMin() {
		setMinutes(getMinutes() - 1);
	}

	public void incSec() {
		// At 59 seconds setSeconds rejects the increment instead of rolling over into minutes; the
		// minute helpers behave the same way.
		setSeconds(getSeconds() + 1);
	}

	public void decSec() {
		setSeconds(getSeconds() - 1);
	}

	private void updateString() {
		long hrs = duration / HOUR;
		long min = (duration - hrs * HOUR) / MINUTE;
		long sec = duration - hrs * HOUR - min * MINUTE;

		string = "";

		// Zero parts are left out and each part keeps a trailing space: 3725 gives "1h 2m 5s ",
		// 3600 gives "1h " and 0 gives an empty string.
		if (hrs > 0) {
			string += String.valueOf(hrs) + "h ";
		}
		if (min > 0) {
			string += String.valueOf(min) + "m ";
		}
		if (sec > 0) {
			string += String.valueOf(sec) + "s ";
		}
	}

	@Override
	public String toString() {
		return string;
	}
}
