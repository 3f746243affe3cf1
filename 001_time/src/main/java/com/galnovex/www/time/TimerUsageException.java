/*
 * Unchecked exception that Timer throws when a read finds no start or completion reading, or more
 * completions than starts. Its message reports both counts.
 */
package com.galnovex.www.time;

public class TimerUsageException extends RuntimeException 
{
	private static final long serialVersionUID = -2864771036455912660L;

	public TimerUsageException(int startCount, int completeCount)
	{
		super(new StringBuilder().append
				("Please make sure that you have called startSession(...) and completeSession(...) methods at least once" +
						" and startSession(...) is called more than completeSession(...). "  
						+ "startSession(...) is called ").append(startCount).append(" times and completeSession(...) ")
						.append("is called ").append(completeCount).append(".").toString());
	}
	
}
