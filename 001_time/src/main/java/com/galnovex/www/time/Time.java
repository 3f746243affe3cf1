/*
 * Immutable value holding a nanosecond count that the constructor splits once into day, hour,
 * minute, second and millisecond fields, which formatters read through the getters. Equality,
 * hashing and ordering use only the raw count.
 */
package com.galnovex.www.time;

public class Time implements Comparable<Time>
{
	private final long time_;
	
	private long nanoSeconds_;
	private long milliSeconds_;
	private long seconds_;
	
	private long minutes_;
	private long hours_;
	private long days_;
	
	private static final long MILLION = (long) Math.pow(10, 6);
	
	public static Time add(Time t1, Time t2)
	{
		return new Time(t1.time_ + t2.time_);
	}
	
	public static Time subtract(Time t1, Time t2)
	{
		return new Time(t1.time_ - t2.time_);
	}
	
	/**
	 * System.nanoTime has an arbitrary origin, so only the difference between two Now values is
	 * meaningful.
	 */
	public static Time Now()
	{
		return new Time(System.nanoTime());
	}
	
	public Time()
	{
		this(0);
	}

	@Override
	public int hashCode() {
		return (int) time_;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Time ? this.equals((Time)obj) : false;
	}
	
	public boolean equals(Time other)
	{
		if(time_ == other.time_)
			return true;
		else
			return false;
	}
	
	/**
	 * Each step keeps the quotient as the next larger unit and the remainder in the current one:
	 * 90,061,001,000,000 ns yields 1 day, 1 hour, 1 minute, 1 second and 1 millisecond. Negative
	 * counts give negative or zero fields, since Java division truncates toward zero.
	 */
	public Time(long time)
	{
		time_ = time;
		nanoSeconds_ = time_;
		
		milliSeconds_ = nanoSeconds_ / MILLION;
		nanoSeconds_ %= MILLION;
		
		seconds_ = milliSeconds_ / 1000;
		milliSeconds_ %= 1000;
		
		minutes_ = seconds_ / 60;
		seconds_ %= 60;
		
		hours_ = minutes_ / 60;
		minutes_ %= 60;
		
		days_ = hours_ / 24;
		hours_ %= 24;
	}
	
	public String getAsString(TimeFormat format)
	{
		return format.getTimeString(time_);
	}
	
	public long getSeconds()
	{
		return seconds_;
	}
	
	public long getHours()
	{
		return hours_;
	}
	
	public long getMinutes()
	{
		return minutes_;
	}
	
	public long getMilliSeconds()
	{
		return milliSeconds_;
	}
	
	public long getDays()
	{
		return days_;
	}
	
	public boolean hasDays()
	{
		if(getDays() != 0)
			return true;
		else
			return false;
	}
	
	public boolean hasHours()
	{
		if(getHours() != 0)
			return true;
		else
			return false;
	}

	@Override
	public int compareTo(Time other) {
		return Long.compare(this.time_, other.time_);
	}
}
