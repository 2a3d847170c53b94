/*
 * Settles a ChainedTask's completion source from the outcome of the task its callable produced, so
 * both the caller of enqueue and the next queued step see that result.
 */
package scheduling;

import java.util.concurrent.CancellationException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ChainedTaskCompletion<T> implements OnCompleteListener {
    public final ChainedTask<T> chainedTask;
    public ChainedTaskCompletion(ChainedTask<T> chainedTask) {
        this.chainedTask = chainedTask;
    }

    @Override
    public void onComplete(Task completedTask) {
        Exception e = completedTask.getException();
        // An exception is checked first; only this branch reports to the host, and only when
        // reportErrors is set.
        if (e != null) {
            TaskScheduler.LOG.error(
                chainedTask.name.toUpperCase(),
                "- Finished with ERROR.",
                e);
            
            if (chainedTask.reportErrors) {
                chainedTask.scheduler.host.onTaskError(chainedTask.name, e);
            }
            chainedTask.completion.setException(e);
        } else if (completedTask.isCanceled()) {
            TaskScheduler.LOG.info(chainedTask.name.toUpperCase(), "- Finished because ABORTED.");
            // A cancelled step, such as a StateGuardedTask that found the wrong state, becomes a
            // failure with CancellationException and is not reported to the host.
            chainedTask.completion.setException(new CancellationException());
        } else {
            TaskScheduler.LOG.info(chainedTask.name.toUpperCase(), "- Finished.");
            chainedTask.completion.setResult((T) completedTask.getResult());
        }
    }

}
