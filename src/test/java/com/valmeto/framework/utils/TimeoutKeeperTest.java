/*
 * Tests the thread-held countdown. It falls with elapsed time and reads null when unset or
 * removed. Zero and a second set are refused with INFO log lines, and negative values are kept.
 * Each test clears the value afterwards, so none leaks into the next one.
 */
package com.valmeto.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Test;

public class TimeoutKeeperTest {

    @After
    public void clear() {
        TimeoutKeeper.removeRemainingTime();
    }

    @Test
    public void countsDownFromTheValueSet() throws InterruptedException {
        TimeoutKeeper.setRemainingTime(5000);
        long first = TimeoutKeeper.updateAndGetRemainingTime();
        assertTrue(first > 0 && first <= 5000);
        // After 20 ms the second read must be at least 20 below the first, and it is still
        // positive since 5000 is far off.
        Thread.sleep(20);
        long second = TimeoutKeeper.updateAndGetRemainingTime();
        assertTrue(second <= first - 20 && second > 0);
    }

    @Test
    public void nullWhenNothingSetAndAfterRemove() {
        assertNull(TimeoutKeeper.updateAndGetRemainingTime());
        TimeoutKeeper.setRemainingTime(5000);
        TimeoutKeeper.removeRemainingTime();
        assertNull(TimeoutKeeper.updateAndGetRemainingTime());
    }

    @Test
    public void zeroAndSecondSetAreLoggedAndIgnored() {
        StringWriter log = new StringWriter();
        WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), log);
        // Captures TimeoutKeeper's log output as "LEVEL message" lines so their exact text can be
        // compared below.
        Logger.getLogger(TimeoutKeeper.class).addAppender(appender);
        try {
            TimeoutKeeper.setRemainingTime(0);
            assertNull(TimeoutKeeper.updateAndGetRemainingTime());
            TimeoutKeeper.setRemainingTime(5000);
            // 5000 is still set, so 100000 is ignored and the reading stays at most 5000.
            TimeoutKeeper.setRemainingTime(100000);
            assertTrue(TimeoutKeeper.updateAndGetRemainingTime() <= 5000);
        } finally {
            Logger.getLogger(TimeoutKeeper.class).removeAppender(appender);
        }
        // Line endings are normalised so the comparison also holds where the appender writes CRLF.
        assertEquals("INFO The timeout value 0 is not valid.\nINFO The timeout is already set for this thread.\n",
                log.toString().replace("\r\n", "\n"));

        // Once removed, a new set is accepted, so 100000 now takes effect.
        TimeoutKeeper.removeRemainingTime();
        TimeoutKeeper.setRemainingTime(100000);
        assertTrue(TimeoutKeeper.updateAndGetRemainingTime() > 5000);
    }

    @Test
    public void negativeValueIsStoredAndKeepsFalling() throws InterruptedException {
        TimeoutKeeper.setRemainingTime(-10);
        Thread.sleep(5);
        // -10 less at least 5 ms elapsed gives at most -15, so negatives are stored, unlike 0.
        assertTrue(TimeoutKeeper.updateAndGetRemainingTime() <= -15);
    }
}
