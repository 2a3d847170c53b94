/*
 * Continuation that commits the transition's target state after the guarded work ends: on success,
 * or for a downgrade on any outcome, failure and cancellation included; it returns the same task
 * so the outcome passes through.
 */
package scheduling;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CommitStateListener<T> implements Continuation {

    public final StateGuardedTask stateGuardedTask;

    public CommitStateListener(StateGuardedTask stateGuardedTask) {
        this.stateGuardedTask = stateGuardedTask;
    }

    @Override
    public Task then(Task task) {
        if (task.isSuccessful() || stateGuardedTask.downgrade) {
            StatefulScheduler.setCurrentState(stateGuardedTask.scheduler, stateGuardedTask.to);
        }
        return task;
    }

}
