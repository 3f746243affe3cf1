package com.galnovex.www.time;

public abstract class TimeFormat 
{

	/**
	 * Represents the format "DAYS HOURS : MINUTES" as in "0 days 02:30" 
	 * */
	public static final TimeFormat DAY_TO_MINNUTE = new TimeFormats.DayMinuteTimeFormat();
	
	/**
	 * Represents the format "HOURS : MINUTES : SECONDS" as in "02:34:21" 
	 * */
	public static final TimeFormat HOUR_TO_SECOND = new TimeFormats.HourSecondTimeFormat();
	
	/**
	 * Represents the format "MINUTES : SECONDS : MILLISECONDS" as in "05:59:034" 
	 * */
	public static final TimeFormat MINUTE_TO_MILLISECOND = new TimeFormats.MinuteMilliSecondTimeFormat();
	
	protected abstract String getTimeString(final long t);
	
	/**
	 * Left-pads n with zeros to limit characters. Longer values stay unchanged, so normalize(7, 3)
	 * is "007" and normalize(1234, 2) is "1234".
	 */
	protected String normalize(long n, int limit)
	{
		String result = new StringBuilder().append(n).toString();
		while(result.length() < limit)
			result = new StringBuilder().append("0").append(result).toString();
		return result;
	}
	
	/**
	 * t is in nanoseconds. Picks the coarsest format whose leading unit is nonzero, so 90 minutes
	 * shows as "01:30:00".
	 */
	public static String getBestRepresentation(final long t)
	{
		Time time = new Time(t);
		
		if(time.hasDays())
		{
			return DAY_TO_MINNUTE.getTimeString(t);			
		}
		else if(time.hasHours())
		{
			return HOUR_TO_SECOND.getTimeString(t);
		}
		else
			return MINUTE_TO_MILLISECOND.getTimeString(t);				
	}
	
}
