package com.valmeto.messages;

import java.util.Locale;

/**
 * A message code whose text is looked up by locale.
 **/
public interface InfaMessageEnum {

    /**
     * @param locale locale of the text
     * @param args arguments formatted into the text, or null for the raw text
     * @return the message text
     */
    String getText(Locale locale, Object... args);
}
