/*
 * Checks that with the disabled system property set, a read returns null even right after a
 * positive value was set.
 */
package com.valmeto.framework.utils;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Runs in its own JVM with -DjsfResponseTimeoutDisabled=true (see pom.xml).
 **/
public class TimeoutKeeperDisabledTest {

    @Test
    public void disabledFlagGivesNullEvenAfterSet() {
        TimeoutKeeper.setRemainingTime(5000);
        try {
            assertNull(TimeoutKeeper.updateAndGetRemainingTime());
        } finally {
            TimeoutKeeper.removeRemainingTime();
        }
    }
}
