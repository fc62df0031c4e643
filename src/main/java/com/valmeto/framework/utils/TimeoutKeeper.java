package com.valmeto.framework.utils;

import com.valmeto.frameworks.utils.FrameworkutilsMsg;

import org.apache.log4j.Logger;

/**
 * The TimeoutKeeper keeps the remaining time in thread local storage.
 * The timeout value is set once per thread and will be
 * updated for every invocation of the method {@link #updateAndGetRemainingTime()}.
 **/
public class TimeoutKeeper {

    private static final ThreadLocal<InnerTimeoutKeeper> remainingTimeThreadLocal =
            new ThreadLocal<InnerTimeoutKeeper>();
    private static final Logger logger = Logger.getLogger(TimeoutKeeper.class);
    /**
     * Read once when the class loads. A missing or non-"true" property means false.
     */
    private static final boolean isJSFResponseTimeoutDisabled = Boolean
            .parseBoolean(System.getProperty("jsfResponseTimeoutDisabled"));

    /**
     * Store the remainingTime to threadlocal
     * @param remainingTime remainingTime
     */
    public static void setRemainingTime(long remainingTime) {
        // Only zero is rejected, logged and ignored. Negative values are stored as given.
        if(remainingTime == 0){
            logger.info(FrameworkutilsMsg.INVALID_TIMEOUT_VALUE_timeoutvalue
                    .getInfaMessage(remainingTime).getMessage());
            return;
        }
        // The first value set on a thread wins. Later calls are logged and ignored until
        // removeRemainingTime clears it.
        if (remainingTimeThreadLocal.get() != null) {
            logger.info(FrameworkutilsMsg.TIMEOUT_ALREADY_SET.getInfaMessage().getMessage());
            return;
        }
        InnerTimeoutKeeper innerTimeoutKeeper = new InnerTimeoutKeeper(remainingTime);
        remainingTimeThreadLocal.set(innerTimeoutKeeper);

    }

    /**
     * Update the remaining time and return remaining time
     * @return Long RemainingTime
     */
    public static Long updateAndGetRemainingTime() {
        Long remainingTime = null;        
        InnerTimeoutKeeper innerTimeoutKeeper = remainingTimeThreadLocal.get();
        if (innerTimeoutKeeper!= null) {
            remainingTime = innerTimeoutKeeper.updateAndGetRemainingTime();
        }
        // The stored time is still advanced before the property suppresses the result, so it keeps
        // counting down while disabled.
        if(isJSFResponseTimeoutDisabled){
            return null;
        }
        
        return remainingTime;
    }

    /**
     * Remove remaining time from the threadlocal 
     */
    public static void removeRemainingTime() {
        // Without this, a reused thread keeps its old keeper, and every later setRemainingTime on
        // it is ignored.
        remainingTimeThreadLocal.remove();
    }

    private static class InnerTimeoutKeeper {
        /*
         * Represent remaining time in ms
         */
        private long remainingTime;

        /*
         * Set to System.currentTimeMillis on creation and on every update
         */
        private long lastUpdateTime;

        public InnerTimeoutKeeper(long remainingTime) {
            this.remainingTime = remainingTime;
            this.lastUpdateTime = System.currentTimeMillis();
        }

        public long updateAndGetRemainingTime() {
            long currentTime = System.currentTimeMillis();
            // Example: 5000 ms remaining and 1200 ms since the last update gives 3800. The value
            // can go negative.
            remainingTime = remainingTime - (currentTime - lastUpdateTime);
            // Exactly zero becomes -1, so the result is never 0. Once time has run out, callers
            // see a negative value.
            if (remainingTime == 0) {
                remainingTime = -1;
            }
            this.lastUpdateTime = currentTime;
            return remainingTime;
        }
    }

}
