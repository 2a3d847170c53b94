/*
 * TaskScheduler that tracks an EngineState and runs transitions as named queued steps.
 * requestStateChange sets the target at once and queues a StateGuardedTask that commits the new
 * current state; when the latest request finishes, the target falls back to the current state. The
 * IfAtLeast helpers queue work that runs only if the state at execution time is at or beyond a
 * level.
 */
package scheduling;

import java.util.concurrent.Callable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class StatefulScheduler extends TaskScheduler {
    /**
     * Raised by each requestStateChange call; a finishing request compares it with its own id to
     * learn whether a newer request was made since.
     */
    public int transitionCount = 0;

    public EngineState currentState = EngineState.OFF;

    public EngineState targetState = currentState;

    public StatefulScheduler(TaskHost host) {
        super(host);
    }

    public EngineState getCurrentState() {
        return currentState;
    }

    public EngineState getTargetState() {
        return targetState;
    }

    public boolean hasPendingStateChange() {
        synchronized (lock) {
          for (ScheduledTask task : pendingTasks) {
            if ((task.name.contains(" >> ") || task.name.contains(" << "))
                && !task.future.isComplete()) {
              return true;
            }
          }
          return false;
        }
    }

    public <T> Task<T> requestStateChange(
        EngineState from,
        EngineState to,
        boolean shouldHandleFailure,
        final Callable<Task<T>> callable) {

        final int requestId = ++transitionCount;
        targetState = to;
        // Equal states are not a downgrade: BIND to BIND is named BIND >> BIND, while PREVIEW to
        // BIND is named PREVIEW << BIND.
        final boolean downgrade = !to.isAtLeast(from);
        final String name;
        if (downgrade) {
            name = from.name() + " << " + to.name();
        } else {
            name = from.name() + " >> " + to.name();
        }

        return
            enqueue(name, shouldHandleFailure,
                    new StateGuardedTask<>(this, from, name, to, callable, downgrade))
                .addOnCompleteListener(
                    new OnCompleteListener<T>() {
                        @Override public void onComplete(Task<T> task) {
                            // Only the newest request resets the target: after OFF >> ENGINE (id
                            // 1) and ENGINE >> BIND (id 2), the first one to finish sees count 2
                            // and leaves the target at BIND. After a failed upgrade the reset
                            // returns the target to the unchanged current state.
                            if (requestId == getTransitionCount(StatefulScheduler.this)) {
                                targetState = currentStateOf(StatefulScheduler.this);
                            }
                        }
                    });
    }

    public static int getTransitionCount(StatefulScheduler scheduler) {
        return scheduler.transitionCount;
    }

    public static EngineState setTargetState(StatefulScheduler scheduler, EngineState state) {
        scheduler.targetState = state;
        return state;
    }

    public static EngineState currentStateOf(StatefulScheduler scheduler) {
        return scheduler.currentState;
    }

    public static EngineState setCurrentState(StatefulScheduler scheduler, EngineState state) {
        scheduler.currentState = state;
        return state;
    }

    public Task<Void> scheduleIfAtLeast(
        String name,
        final EngineState state,
        final Runnable runnable) {
      return schedule(name, true, new Runnable() {
        @Override
        public void run() {
          // The state is read when the queued step runs, not when it was scheduled; a skipped
          // runnable still completes the task successfully.
          if (getCurrentState().isAtLeast(state)) {
            runnable.run();
          }
        }
      });
    }

    public void postDelayedIfAtLeast(
        String name,
        final EngineState state,
        final long delay,
        final Runnable runnable) {
      scheduleDelayed(name, delay, new Runnable() {
        @Override
        public void run() {
          if (getCurrentState().isAtLeast(state)) {
            runnable.run();
          }
        }
      });
    }

}
