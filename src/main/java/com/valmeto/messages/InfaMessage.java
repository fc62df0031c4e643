package com.valmeto.messages;

import java.util.Locale;

/**
 * A message code together with the arguments of its text.
 **/
public class InfaMessage {

    private final InfaMessageEnum msgId;
    private final Object[] args;

    public InfaMessage(InfaMessageEnum msgId, Object[] args) {
        this.msgId = msgId;
        this.args = args;
    }

    /**
     * @return the message text in the default locale
     */
    public String getMessage() {
        return msgId.getText(Locale.getDefault(), args);
    }
}
