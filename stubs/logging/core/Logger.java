// Stand-in for the logging library's Logger facade (imported as logging.Logger, logging.core.Logger and
// debug.logging.Logger): static calls handed on to Timber, whose planted trees do the logging.
package logging.core;

import timber.log.Timber;

public class Logger {

    public static void addTree(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logInfo(String message) {
        Timber.i(message);
    }

    public static void logDebug(String message) {
        Timber.d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }
}
