/*
 * Checks Time, TimeFormat and Dates on fixed nanosecond amounts: splitting into units, arithmetic,
 * equality and ordering, fixed formats, and picking the coarsest format whose leading unit is
 * nonzero. Dates are treated as millisecond durations, so their sums and differences work on raw
 * millisecond counts.
 */
package com.galnovex.www.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

class TimeTest
{
	/**
	 * 90,061.001 seconds in nanoseconds: 86,400 + 3,600 + 60 + 1 seconds plus 1 ms, so every unit
	 * from days down to milliseconds equals exactly 1.
	 */
	private static final long ONE_OF_EACH_ = 90_061_001_000_000L;
	private static final long MINUTE_ = 60_000_000_000L;

	@Test
	void splitsNanosecondsIntoUnits()
	{
		Time time = new Time(ONE_OF_EACH_);
		assertEquals(1, time.getDays());
		assertEquals(1, time.getHours());
		assertEquals(1, time.getMinutes());
		assertEquals(1, time.getSeconds());
		assertEquals(1, time.getMilliSeconds());
		assertTrue(time.hasDays());
		assertTrue(time.hasHours());
		// 59 minutes leaves the hour unit at zero, so hasHours is false just below the boundary.
		assertFalse(new Time(59 * MINUTE_).hasHours());

		// Negating the amount negates each unit instead of borrowing from the next larger one.
		Time negative = new Time(-ONE_OF_EACH_);
		assertEquals(-1, negative.getDays());
		assertEquals(-1, negative.getHours());
		assertEquals(-1, negative.getMilliSeconds());
	}

	@Test
	void combinesAndOrdersDurations()
	{
		Time hour = new Time(60 * MINUTE_);
		Time minute = new Time(MINUTE_);
		Time sum = Time.add(hour, minute);
		assertEquals(new Time(61 * MINUTE_), sum);
		assertEquals(new Time(61 * MINUTE_).hashCode(), sum.hashCode());
		assertEquals(new Time(59 * MINUTE_), Time.subtract(hour, minute));
		assertNotEquals(hour, minute);
		assertNotEquals(hour, (Object) "01:00:00");
		assertTrue(minute.compareTo(hour) < 0);
		assertTrue(hour.compareTo(minute) > 0);
		assertEquals(0, hour.compareTo(new Time(60 * MINUTE_)));

		Time first = Time.Now();
		assertTrue(Time.subtract(Time.Now(), first).compareTo(new Time()) >= 0);
	}

	@Test
	void showsInChosenFormat()
	{
		Time time = new Time(ONE_OF_EACH_);
		assertEquals("1 days 01:01", time.getAsString(TimeFormat.DAY_TO_MINNUTE));
		assertEquals("01:01:01", time.getAsString(TimeFormat.HOUR_TO_SECOND));
		assertEquals("01:01:001", time.getAsString(TimeFormat.MINUTE_TO_MILLISECOND));
		// Days are not zero-padded, so 123 days prints all three digits while the clock part stays
		// 00:00.
		assertEquals("123 days 00:00", new Time(123 * 24 * 60 * MINUTE_).getAsString(TimeFormat.DAY_TO_MINNUTE));
	}

	@Test
	void picksCoarsestFormatWithNonzeroLeadingUnit()
	{
		assertEquals("01:30:00", TimeFormat.getBestRepresentation(90 * MINUTE_));
		assertEquals("1 days 01:01", TimeFormat.getBestRepresentation(ONE_OF_EACH_));
		// 59 minutes has no hour, so the minute-to-millisecond format is chosen, with three
		// millisecond digits.
		assertEquals("59:00:000", TimeFormat.getBestRepresentation(59 * MINUTE_));
	}

	@Test
	void treatsDatesAsDurations()
	{
		assertEquals(new Date(2500), Dates.add(new Date(1000), new Date(1500)));
		assertEquals(new Date(500), Dates.subtract(new Date(2000), new Date(1500)));
		// 1,500 ms is under a minute, so it renders as 00 minutes, 01 second and 500 ms.
		assertEquals("00:01:500", Dates.toReadableString(new Date(1500)));
		assertEquals("01:30:00", Dates.toReadableString(new Date(90 * 60 * 1000)));
	}
}
