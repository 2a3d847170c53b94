/*
 * Holds one process-wide dispatcher, built at class load only when the platform check passes, and
 * pairs an event executor with a thread policy.
 */
package dispatch;

import events.EventExecutor;
import events.ThreadPolicy;

public abstract class MainDispatcher {
    /**
     * Null on unsupported platforms, so getInstance() then returns null; isAvailable() tells the
     * two cases apart.
     */
    public static final MainDispatcher INSTANCE = PlatformDetector.isSupported() ? PlatformDetector.createDispatcher() : null;

    public final EventExecutor executor;

    public final ThreadPolicy threadPolicy;

    public static boolean isAvailable() {
        return INSTANCE != null;
    }

    public static MainDispatcher getInstance() {
        return INSTANCE;
    }

    public MainDispatcher(EventExecutor executor, ThreadPolicy threadPolicy) {
        this.executor = executor;
        this.threadPolicy = threadPolicy;
    }
}
