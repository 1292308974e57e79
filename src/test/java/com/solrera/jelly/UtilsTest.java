/*
 * Checks that Utils splits a count of seconds into two-digit hour, minute and second strings.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void countdownIsHoursMinutesAndSecondsInTwoDigits() {
        assertEquals("01", Utils.getHoursString(3725));
        assertEquals("02", Utils.getMinutesString(3725));
        assertEquals("05", Utils.getSecondsString(3725));
        // 10799.5 s is 2 h 59 min 59.5 s, so the fraction is dropped rather than rounded up to the
        // next hour.
        assertEquals("02", Utils.getHoursString(10799.5));
        assertEquals("59", Utils.getMinutesString(10799.5));
        assertEquals("59", Utils.getSecondsString(10799.5));
    }
}
