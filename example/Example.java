/*
 * Runs a demonstration of the thread's countdown timeout. It sets 2000 ms and reads the value
 * before and after a 300 ms sleep. It then tries further sets and a removal, and prints two
 * message texts.
 */
import com.valmeto.framework.utils.TimeoutKeeper;
import com.valmeto.frameworks.utils.FrameworkutilsMsg;

import org.apache.log4j.BasicConfigurator;

/**
 * Example: a timeout on this thread, counted down, then the message texts.
 **/
public class Example {

    public static void main(String[] args) throws InterruptedException {
        // Sends log4j output to the console, so the INFO lines that TimeoutKeeper logs for
        // rejected values are visible.
        BasicConfigurator.configure();
        TimeoutKeeper.setRemainingTime(2000);
        System.out.println("Remaining: " + TimeoutKeeper.updateAndGetRemainingTime());
        // Each read subtracts the elapsed time, so the next value printed is about 300 lower.
        Thread.sleep(300);
        System.out.println("Remaining: " + TimeoutKeeper.updateAndGetRemainingTime());
        // 2000 is still set here, so the tests expect 9000 to be logged and ignored.
        TimeoutKeeper.setRemainingTime(9000);
        TimeoutKeeper.setRemainingTime(0);
        TimeoutKeeper.removeRemainingTime();
        // Prints null because removal leaves nothing stored for this thread.
        System.out.println("After remove: " + TimeoutKeeper.updateAndGetRemainingTime());
        System.out.println(FrameworkutilsMsg.getText(FrameworkutilsMsg.INVALID_TIMEOUT_VALUE_timeoutvalue, 0));
        System.out.println(FrameworkutilsMsg.getText(FrameworkutilsMsg.TIMEOUT_ALREADY_SET));
    }
}
