// Stand-in for Cockroach: installs the given handler as the default uncaught-exception handler,
// and puts the previous one back on uninstall.
package com.wanjian.cockroach;

public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static Thread.UncaughtExceptionHandler previous;
    private static boolean installed;

    public static synchronized void install(final ExceptionHandler handler) {
        if (!installed) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            installed = true;
        }
        // Only the default handler is set, so the crashed thread still ends; the library also
        // keeps the main looper running after a crash.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handler.handlerException(thread, throwable);
            }
        });
    }

    public static synchronized void uninstall() {
        if (installed) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            installed = false;
        }
    }
}
