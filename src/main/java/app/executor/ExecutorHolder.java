/*
 * Holds a process-wide ExecutorFactory that callers fetch through getFactory. The static
 * initializer points currentFactory at the default factory, which builds single-thread pools.
 * Because currentFactory is public and volatile, a different factory can be swapped in, and later
 * getFactory calls on any thread see it.
 */
package app.executor;

import android.annotation.SuppressLint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * مدیریت فکتوری اجرای ترد‌ها
 */
public class ExecutorHolder {

  public static final ExecutorFactory defaultFactory;
  public static volatile ExecutorFactory currentFactory;

  static {
    defaultFactory = new DefaultExecutorFactory();
    currentFactory = defaultFactory;
  }

  public static ExecutorFactory getFactory() {
    return currentFactory;
  }

  public static class DefaultExecutorFactory implements ExecutorFactory {
    @Override
    public ExecutorService newExecutor(ThreadFactory threadFactory, ThreadPolicy policy) {
      return createPool(1, threadFactory, policy);
    }

    @SuppressLint("ThreadPoolCreation")
    public ExecutorService createPool(int threads, ThreadFactory threadFactory, ThreadPolicy policy) {
      // Core and maximum sizes are equal and the queue is unbounded. Tasks that arrive while the
      // threads are busy therefore wait in the queue instead of starting extra threads or being
      // rejected.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(
          threads, threads,
          60L, TimeUnit.SECONDS,
          new LinkedBlockingQueue<>(),
          threadFactory
      );
      // Idle core threads exit after 60 seconds, so an unused pool holds no threads.
      executor.allowCoreThreadTimeOut(true);
      // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize or reconfigure
      // the pool.
      return Executors.unconfigurableExecutorService(executor);
    }
  }
}
