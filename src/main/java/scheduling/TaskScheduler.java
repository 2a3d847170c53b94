/*
 * Serial task queue: each enqueued step waits for the step queued before it to finish,
 * successfully or not, then runs its callable on the executor the host picks for its name. The
 * pendingTasks deque holds the chain, a completed BASE entry keeps it non-empty, and each step's
 * completion task becomes the tail the next step waits on. Delayed runs are posted to the host
 * executor and kept in pendingRuns until they fire and join the queue; cancel and cancelAll drop
 * both kinds of entry by name.
 */
package scheduling;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import logging.Logger;
import worker.TaskExecutor;

public class TaskScheduler {
    public static final Logger LOG =
        Logger.getLogger(TaskScheduler.class.getSimpleName());
    public interface TaskHost {
        /**
         * Returns the executor that runs the given task.
         *
         * @param name The name of the task to schedule.
         * @return The executor to run the task on.
         */
        TaskExecutor executorFor(String name);

        /**
         * Forward any unhandled exception arising from task execution.
         *
         * @param name The name of the failed task.
         * @param e The exception caused by the task.
         */
        void onTaskError(String name, Exception e);
    }


    public final TaskHost host;

    public static class ScheduledTask {
        public final String name;
        public final Task<?> future;

        public ScheduledTask(String name, Task<?> future) {
            this.name = name;
            this.future = future;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality compares names only, so cancel can match entries with a placeholder that
            // carries just the name.
            return obj instanceof ScheduledTask &&
                   ((ScheduledTask) obj).name.equals(name);
        }
    }

    public final ArrayDeque<ScheduledTask> pendingTasks =
        new ArrayDeque<>();

    public final Object lock = new Object();

    public TaskScheduler(TaskHost host) {
        this.host = host;
    
        ensureBaseTask();
    }

    public final void ensureBaseTask() {
        synchronized (lock) {
    
          // An already completed BASE entry means getLast never fails and the first step queued
          // after it starts at once.
          if (pendingTasks.isEmpty()) {
            pendingTasks.add(new ScheduledTask(
                "BASE",
                Tasks.forResult(null)));
          }
        }
      }
    

    public final Map<String, Runnable> pendingRuns =
        new HashMap<>();
    public void cancel(String name) {
        synchronized (lock) {
          if (null != pendingRuns.get(name)) {
          
            host.executorFor(name)
                .removeCallbacks(pendingRuns.get(name));
            pendingRuns.remove(name);
          }

          // ArrayDeque.remove drops one match per call, so the loop repeats until no entry with
          // this name is left.
          while (pendingTasks.remove(new ScheduledTask(
              name,
              Tasks.forResult(null)))) { }
          
          ensureBaseTask();
        }
      }

    public void cancelAll() {
        synchronized (lock) {
          // Names are copied first because cancel changes both collections, which could not be
          // changed while being iterated; the lock is reentrant, so the nested cancel calls do not
          // block.
          List<String> names = new ArrayList<>();
          names.addAll(pendingRuns.keySet());
          for (ScheduledTask task : pendingTasks) {
            names.add(task.name);
          }
          for (String name : names) {
            cancel(name);
          }
        }
      }

    public Task<Void> schedule(
        String name,
        boolean shouldHandleFailure,
        final Runnable runnable) {
      return enqueue(name, shouldHandleFailure, new Callable<Task<Void>>() {
        @Override
        public Task<Void> call() {
          // An exception from the runnable escapes call and is handled by ChainedTask, which fails
          // the returned task.
          runnable.run();
          return Tasks.forResult(null);
        }
      });
    }

    public static Map getPendingRuns(TaskScheduler taskScheduler) {
        return taskScheduler.pendingRuns;
    }

    public static void dispatch(
        Task task,
        TaskExecutor stagingExecutor,
        OnCompleteListener onCompleteListener) {
      notifyWhenDone(task, stagingExecutor, onCompleteListener);
    }

    public static <T> void notifyWhenDone(
        final Task<T> task,
        final TaskExecutor stagingExecutor,
        final OnCompleteListener<T> onCompleteListener) {
      // Both branches run the listener on the executor: a finished task is handed over with
      // execute, a pending one gets the listener registered with the executor's Executor.
      if (task.isComplete()) {
        stagingExecutor.execute(new Runnable() {
          @Override public void run() {
            onCompleteListener.onComplete(task);
          }
        });
      } else {
        task.addOnCompleteListener(stagingExecutor.getExecutor(), onCompleteListener);
      }
    }

    public static void ensureBase(TaskScheduler taskScheduler) {
        taskScheduler.ensureBaseTask();
    }

    public <T> Task<T> enqueue(
        final String name,
        boolean shouldHandleFailure,
        final Callable<Task<T>> callable) {
      LOG.info(name.toUpperCase(), "- Scheduling.");
      final TaskExecutor executor =
          host.executorFor(name);
      final TaskCompletionSource<T> completion =
          new TaskCompletionSource<>();
      final ChainedTask<T> chainedTask =
          new ChainedTask<>(this, name, callable, executor, shouldHandleFailure, completion);

      synchronized (lock) {
        // The predecessor is read and the new tail appended under one lock, so two concurrent
        // enqueue calls cannot wait on the same task.
        Task<?> previousTask = pendingTasks.getLast().future;
        notifyWhenDone(
            previousTask,
            executor,
            chainedTask);
        pendingTasks.addLast(new ScheduledTask(name, completion.getTask()));
      }
      return completion.getTask();
    }

    public void scheduleDelayed(String name, final long delay, final Runnable runnable) {
      Runnable delayedRun = new Runnable() {
        @Override
        public void run() {
          // Firing does not run the work directly; it queues it behind whatever is pending.
          schedule(name, true, runnable);

          synchronized (lock) {
            // The entry is removed only while it still maps to this runnable; if a later
            // scheduleDelayed call reused the name, the newer entry stays.
            if (getPendingRuns(TaskScheduler.this).containsValue(this)) {
              getPendingRuns(TaskScheduler.this).remove(name);
            }
          }
        }
      };
      synchronized (lock) {
        pendingRuns.put(name, delayedRun);
        host.executorFor(name)
            .postDelayed(delay, delayedRun);
      }

  }

}
