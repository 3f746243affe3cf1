/*
 * Static helpers that add or subtract two Dates by their millisecond values and format a Date's
 * millisecond count as an elapsed duration through TimeFormat.
 */
package com.galnovex.www.time;

import java.util.Date;

public class Dates 
{
	
	private static final long MILLION = (long) Math.pow(10, 6);
	
	private Dates()
	{}
	
	public static Date add(Date time1, Date time2)
	{
		return new Date(time1.getTime() + time2.getTime());
	}
	
	public static Date subtract(Date time1, Date time2)
	{
		return new Date(time1.getTime() - time2.getTime());
	}
	
	/**
	 * Multiplies by one million because the formatters expect nanoseconds.
	 */
	private static long toNanoseconds(Date time)
	{
		return MILLION * time.getTime(); 
	}
	
	public static String toReadableString(Date time)
	{
		return TimeFormat.getBestRepresentation(toNanoseconds(time));
	}
	
}
