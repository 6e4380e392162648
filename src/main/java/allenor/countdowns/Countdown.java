/*
 * Holds a count that take lowers by one until it reaches zero, and turns the share of the starting
 * count still left into a four-segment bar string. getPercent and getFormat read both fields, so
 * setTime or setStartTime changes the bar they produce.
 */
package allenor.countdowns;

import util.Utils;

public class Countdown {

	private int time;
	private int startTime;

	public Countdown(int time) {
		this.time = time;
		this.startTime = time;
	}
	public int getPercent(){
		// Float division keeps the fraction, so time 30 of 40 gives 0.75 and then 75.
		return Math.round(((float) time/startTime)*100);
	}
	public String getFormat(){
		if(getPercent() <= 0){
			return Utils.chat("&c▅&c▅&c▅&c▅");
		}
		// Each quarter turns one more segment from &c to &a, so 60 percent gives three &a
		// segments. A value above 100, such as time set higher than startTime, falls through to
		// the empty string.
		if(getPercent() > 0 && getPercent() <= 25){
			return Utils.chat("&a▅&c▅&c▅&c▅");
		}
		if(getPercent() > 25 && getPercent() <= 50){
			return Utils.chat("&a▅&a▅&c▅&c▅");
		}
  if(getPercent() > 50 && getPercent() <= 75){
  return Utils.chat("&a▅&a▅&a▅&c▅");
  }
if(getPercent() > 75 && getPercent() <= 100){
  return Utils.chat("&a▅&a▅&a▅&a▅");
  }
return "";
	}
	/**
	 * Stops at zero, so only setTime can make the count negative.
	 */
	public void take(){
		if(getTime() > 0){
			setTime(getTime() - 1);
		}
	}
	public boolean isCharged(){
		if(time == 0){
			return true;
		}
		return false;
	}
	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	
}
