/*
 * Listener that runs one queued step once the step queued before it has finished, whatever that
 * step's outcome was. It drops the queue head, runs the callable, and hands the produced task to
 * ChainedTaskCompletion, which settles the shared completion source; a callable that throws
 * settles it here instead.
 */
package scheduling;

import java.util.concurrent.Callable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import worker.TaskExecutor;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ChainedTask<T> implements OnCompleteListener {
    public final TaskScheduler scheduler;
    public final String name;
    public final Callable<Task<T>> callable;
    public final TaskExecutor executor;
    public final boolean reportErrors;
    public final TaskCompletionSource<T> completion;

    public ChainedTask(
        TaskScheduler scheduler,
        String name,
        Callable<Task<T>> callable,
        TaskExecutor executor,
        boolean reportErrors,
        TaskCompletionSource<T> completion) {
      this.scheduler = scheduler;
      this.name = name;
      this.callable = callable;
      this.executor = executor;
      this.reportErrors = reportErrors;
      this.completion = completion;
    }

    @Override
    public void onComplete(Task task) {
          
        // The deque is changed under the scheduler lock, and ensureBase adds a completed BASE
        // entry if the removal emptied it, so enqueue's getLast always finds a tail.
        synchronized (scheduler.lock) {
            scheduler.pendingTasks.removeFirst();
            TaskScheduler.ensureBase(scheduler);
        }
        try {
            TaskScheduler.LOG.info(name.toUpperCase(), "- Executing.");
            // Runs outside the lock, so other threads can enqueue while the callable works.
            Task<T> callableTask = callable.call();
            TaskScheduler.dispatch(callableTask, executor, new ChainedTaskCompletion<T>(this));
        } catch (Exception e) {
            TaskScheduler.LOG.info(name.toUpperCase(), "- Finished.", e);
            
            if (reportErrors) {
                scheduler.host.onTaskError(name, e);
            }
            completion.setException(e);
        }
    }

}
