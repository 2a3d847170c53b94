/*
 * Callable queued by StatefulScheduler for one state transition. When the queue reaches it, it
 * checks the scheduler is still in the expected starting state, runs the transition work, and
 * chains CommitStateListener on the host's executor for this name to record the new state.
 */
package scheduling;

import java.util.concurrent.Callable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import worker.TaskExecutor;

@SuppressWarnings("rawtypes")
public class StateGuardedTask<T> implements java.util.concurrent.Callable {
    public final StatefulScheduler scheduler;
    public final EngineState from, to;
    public final String name;
    public final Callable<Task<T>> callable;
    public final boolean downgrade;

    public StateGuardedTask(StatefulScheduler scheduler, EngineState
            from, String name, EngineState to, Callable<Task<T>> callable, boolean downgrade) {
        this.scheduler = scheduler;
        this.from = from;
        this.name = name;
        this.to = to;
        this.callable = callable;
        this.downgrade = downgrade;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Task<T> call() throws Exception {
        // Checked when the step runs, not when it was requested, because earlier queued
        // transitions may have moved the state; with two queued OFF >> ENGINE requests the second
        // finds ENGINE and returns a cancelled task.
        if (scheduler.getCurrentState() != from) {
          TaskScheduler.LOG.error(
              name.toUpperCase(),
              "- State mismatch, aborting. current:",
              scheduler.getCurrentState(),
              "from:",
              from,
              "to:",
              to);
          return Tasks.forCanceled();
        }
        TaskExecutor executor =
            scheduler.host.executorFor(name);
        return callable.call()
            .continueWithTask(executor.getExecutor(), new CommitStateListener<T>(this));
      }
}
