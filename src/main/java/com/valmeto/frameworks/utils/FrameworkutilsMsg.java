/*
 * Message constants pair a numeric-style code with a readable key and turn them into localized
 * text. `getText` looks up the code in a per-locale cached resource bundle and formats it with
 * `MessageFormat` when arguments are given. When the bundle or the code is missing, it returns the
 * key instead, with any arguments appended. `getInfaMessage` wraps a constant and its arguments in
 * an `InfaMessage`.
 */
package com.valmeto.frameworks.utils;

import com.valmeto.messages.InfaMessage;
import com.valmeto.messages.InfaMessageEnum;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public enum FrameworkutilsMsg implements InfaMessageEnum {
    INVALID_TIMEOUT_VALUE_timeoutvalue("FrameworkUtils_0001", "INVALID_TIMEOUT_VALUE_timeoutvalue"),
    TIMEOUT_ALREADY_SET("FrameworkUtils_0002", "TIMEOUT_ALREADY_SET");

    private final String msgCode;
    private final String msgKey;
    private static final String resourceBaseName = "com.valmeto.frameworks.utils.FrameworkUtilsMessages";

    /**
     * Caches one bundle per exact `Locale`, so `ResourceBundle.getBundle` is not called again for
     * a locale already seen.
     */
    private static ConcurrentHashMap<Locale, ResourceBundle> bundleMap = new ConcurrentHashMap<Locale, ResourceBundle>();

    public static ResourceBundle getResourceBundle() {
        return getResourceBundle(Locale.getDefault());
    }

    private static ResourceBundle getResourceBundle(Locale locale) {
        ResourceBundle bundle = bundleMap.get(locale);
        if (bundle == null) {
            // Loads through this enum's class loader. A missing bundle throws
            // `MissingResourceException`, which `getText` turns into the key fallback.
            bundle = ResourceBundle.getBundle(resourceBaseName, locale
                    , FrameworkutilsMsg.class.getClassLoader());
            bundleMap.put(locale, bundle);
        }
        return bundle;
    }

    private FrameworkutilsMsg(String msgCode, String msgKey) {
        this.msgCode = msgCode;
        this.msgKey = msgKey;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public InfaMessage getInfaMessage() {
        return getInfaMessage(this);
    }

    public InfaMessage getInfaMessage(Object... args) {
        return getInfaMessage(this, args);
    }

    public String getText(Locale locale, Object ... args) {
        return getText(this, locale, args);
    }

    public static InfaMessage getInfaMessage(FrameworkutilsMsg msgId) {
        // Passes null rather than an empty array, so text built from this message takes the
        // unformatted branch.
        return new InfaMessage(msgId, null);
    }

    public static InfaMessage getInfaMessage(FrameworkutilsMsg msgId, Object... args) {
        return new InfaMessage(msgId, args);
    }

    public static String getText(FrameworkutilsMsg msgId) {
        // The cast makes null the varargs array itself, so `getText` returns the raw bundle
        // string.
        return getText(msgId, Locale.getDefault(), (Object[])null);
    }

    public static String getText(FrameworkutilsMsg msgId, Object... args) {
        return getText(msgId, Locale.getDefault(), args);
    }

    public static String getText(FrameworkutilsMsg msgId, Locale locale, Object... args) {
        try {
            // The lookup uses `msgCode`, e.g. `FrameworkUtils_0001`, never `msgKey`.
            String unformattedMsg = getResourceBundle(locale).getString(msgId.getMsgCode());
            if (args == null) {
                return unformattedMsg;
            } else {
                MessageFormat formatter = new MessageFormat(unformattedMsg, locale);
                return formatter.format(args);
            }
        } catch (MissingResourceException e) {
            // E.g. `INVALID_TIMEOUT_VALUE_timeoutvalue` with args `{0L}` yields
            // `INVALID_TIMEOUT_VALUE_timeoutvalue [0]`.
            if (args == null) {
                return msgId.getMsgKey();
            } else {
                return msgId.getMsgKey() + " " + Arrays.deepToString(args);
            }
        }
    }

    public static boolean isAvailable(FrameworkutilsMsg msgId) {
        try {
            // Checks only the default locale. A missing code throws instead of returning null, so
            // false comes from the catch.
            String msg = getResourceBundle().getString(msgId.getMsgCode());
            return msg != null;
        } catch (MissingResourceException e) {
            return false;
        }
    }
}
