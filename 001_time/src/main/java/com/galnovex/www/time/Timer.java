/*
 * Measures elapsed time with two global stacks of System.nanoTime readings: startSession and
 * completeSession push onto them, and each read through getTimeAsString or printTime pops one
 * reading from each, so every result uses up one session. The shorter printing overloads supply
 * the default prefix or System.out.
 */
package com.galnovex.www.time;

import java.io.PrintStream;
import java.util.Stack;

public class Timer 
{
	private static Stack<Long> startingTimes_ = new Stack<Long>();
	private static Stack<Long> completionTimes_ = new Stack<Long>();
	
	private Timer()
	{}
	
	public static void startSession()
	{
		startingTimes_.push(getSystemTime());
	}
	
	public static void completeSession()
	{
		completionTimes_.push(getSystemTime());
	}
	
	public static String getTimeAsString()
	{
		return TimeFormat.getBestRepresentation(getTime());
	}
	
	public static String getTimeAsString(TimeFormat format)
	{
		return format.getTimeString(getTime());
	}
	
	public static void printTime()
	{
		printTime("Elapsed time: ");
	}

	public static void printTime(String prefix)
	{
		printTime(prefix, System.out);
	}
	
	public static void printTime(PrintStream ps)
	{
		printTime("Elapsed time: ", ps);
	}
	
	public static void printTime(String prefix, PrintStream ps)
	{
		ps.println(new StringBuilder().append(prefix).append(getTimeAsString()).toString());
	}
	
	/**
	 * Pairs the latest completion with the latest start, so nested sessions are read innermost
	 * first. It requires both stacks to be non-empty and no more completions than starts.
	 */
	private static long getTime() throws TimerUsageException
	{
		if(!(startingTimes_.size() == 0 || completionTimes_.size() == 0)
			&& startingTimes_.size() >= completionTimes_.size())
		{
			return completionTimes_.pop() - startingTimes_.pop();
		}
		else
			throw new TimerUsageException(startingTimes_.size(), completionTimes_.size());
	}
	
	private static long getSystemTime()
	{
		return System.nanoTime();
	}
	
}
