/*
 * Concrete formats behind TimeFormat's constants. Each rebuilds a Time from the nanosecond count
 * and joins its chosen fields with colons, dropping larger units, so days are lost in
 * hour-to-second output.
 */
package com.galnovex.www.time;

class TimeFormats 
{
	static class HourSecondTimeFormat extends TimeFormat
	{
		@Override
		protected String getTimeString(final long t) 
		{
			Time time = new Time(t);
			return new StringBuilder().append(super.normalize(time.getHours(), 2))
			.append(":").append(super.normalize(time.getMinutes(), 2))
			.append(":").append(super.normalize(time.getSeconds(), 2)).toString();
		}
	}
	
	/**
	 * normalize only pads with leading zeros up to the given width, so 5 min 59 s 34 ms prints as
	 * "05:59:034".
	 */
	static class MinuteMilliSecondTimeFormat extends TimeFormat
	{
		@Override
		protected String getTimeString(final long t) 
		{
			Time time = new Time(t);
			return new StringBuilder().append(super.normalize(time.getMinutes(),2))
			.append(":").append(super.normalize(time.getSeconds(),2))
			.append(":").append(super.normalize(time.getMilliSeconds(),3)).toString();
		}	
	}
	
	static class DayMinuteTimeFormat extends TimeFormat
	{
		@Override
		protected String getTimeString(final long t) 
		{
			Time time = new Time(t);
			// The day count is not padded.
			return new StringBuilder().append(time.getDays())			
			.append(" days ").append(super.normalize(time.getHours(), 2))
			.append(":").append(super.normalize(time.getMinutes(), 2)).toString();
		}
	}
	
}
