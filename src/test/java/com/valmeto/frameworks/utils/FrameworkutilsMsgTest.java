/*
 * Checks the texts of both framework messages. With no arguments the raw pattern is returned, and
 * with arguments the formatted text. Japanese still yields the English wording. An InfaMessage
 * built from a code gives the same text as a direct lookup.
 */
package com.valmeto.frameworks.utils;

import static com.valmeto.frameworks.utils.FrameworkutilsMsg.INVALID_TIMEOUT_VALUE_timeoutvalue;
import static com.valmeto.frameworks.utils.FrameworkutilsMsg.TIMEOUT_ALREADY_SET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class FrameworkutilsMsgTest {

    private static final String INVALID_PATTERN = "The timeout value {0} is not valid.";

    @Test
    public void textsComeFromTheBundle() {
        assertEquals(INVALID_PATTERN, FrameworkutilsMsg.getText(INVALID_TIMEOUT_VALUE_timeoutvalue));
        // The argument 7 replaces the {0} placeholder.
        assertEquals("The timeout value 7 is not valid.",
                FrameworkutilsMsg.getText(INVALID_TIMEOUT_VALUE_timeoutvalue, 7));
        assertEquals("The timeout is already set for this thread.",
                FrameworkutilsMsg.getText(TIMEOUT_ALREADY_SET, Locale.JAPANESE, (Object[]) null));
        assertTrue(FrameworkutilsMsg.isAvailable(INVALID_TIMEOUT_VALUE_timeoutvalue));
        assertTrue(FrameworkutilsMsg.isAvailable(TIMEOUT_ALREADY_SET));
    }

    @Test
    public void infaMessageGivesTheSameText() {
        assertEquals(FrameworkutilsMsg.getText(INVALID_TIMEOUT_VALUE_timeoutvalue, 7),
                INVALID_TIMEOUT_VALUE_timeoutvalue.getInfaMessage(7).getMessage());
        // Without arguments the InfaMessage returns the unformatted pattern, braces included.
        assertEquals(INVALID_PATTERN, INVALID_TIMEOUT_VALUE_timeoutvalue.getInfaMessage().getMessage());
    }
}
