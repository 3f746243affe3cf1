/*
 * Exercises Timer's static session stacks: nested sessions are read inner first, and a read
 * without a matching start and completion throws TimerUsageException whose message counts both
 * calls. Output is captured through a given stream or by redirecting System.out.
 */
package com.galnovex.www.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Timer's stacks are static, so each test reads every session it starts.
 */
class TimerTest
{
	/**
	 * Accepts whichever of the three formats is chosen, since the measured time cannot be fixed in
	 * advance.
	 */
	private static final String BEST_ = "(\\d+ days \\d{2}:\\d{2}|\\d{2}:\\d{2}:\\d{2,3})";

	@Test
	void timesNestedSessions()
	{
		Timer.startSession();
		Timer.startSession();
		Timer.completeSession();
		assertTrue(Timer.getTimeAsString().matches(BEST_));
		Timer.completeSession();
		assertTrue(Timer.getTimeAsString(TimeFormat.HOUR_TO_SECOND).matches("\\d{2}:\\d{2}:\\d{2}"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(out, true);
		Timer.startSession();
		Timer.completeSession();
		Timer.printTime("Zipped in ", stream);
		Timer.startSession();
		Timer.completeSession();
		Timer.printTime(stream);
		// The default prefix is "Elapsed time: " and each print ends with a line terminator,
		// matched by \R.
		assertTrue(out.toString().matches("Zipped in " + BEST_ + "\\R" + "Elapsed time: " + BEST_ + "\\R"), out.toString());

		PrintStream console = System.out;
		out.reset();
		System.setOut(stream);
		try
		{
			Timer.startSession();
			Timer.completeSession();
			Timer.printTime();
			Timer.startSession();
			Timer.completeSession();
			Timer.printTime("Took ");
		}
		finally
		{
			// Restored in finally so a failed assertion does not leave later tests writing into
			// the captured buffer.
			System.setOut(console);
		}
		assertTrue(out.toString().matches("Elapsed time: " + BEST_ + "\\R" + "Took " + BEST_ + "\\R"), out.toString());
	}

	@Test
	void refusesReadsWithoutMatchingSessions()
	{
		TimerUsageException none = assertThrows(TimerUsageException.class, Timer::getTimeAsString);
		assertTrue(none.getMessage().contains("called 0 times and completeSession(...) is called 0."), none.getMessage());

		Timer.startSession();
		TimerUsageException noCompletion = assertThrows(TimerUsageException.class, Timer::printTime);
		assertTrue(noCompletion.getMessage().contains("called 1 times and completeSession(...) is called 0."));

		// Failed reads keep earlier calls: the start from above is still counted, now against two
		// completions.
		Timer.completeSession();
		Timer.completeSession();
		TimerUsageException tooManyCompletions = assertThrows(TimerUsageException.class, Timer::getTimeAsString);
		assertTrue(tooManyCompletions.getMessage().contains("called 1 times and completeSession(...) is called 2."));

		// This start balances the two completions, so the two pairs allow exactly two reads and
		// the third finds none left.
		Timer.startSession();
		Timer.getTimeAsString();
		Timer.getTimeAsString();
		assertThrows(TimerUsageException.class, Timer::getTimeAsString);
	}
}
