/*
 * Wraps one Task and exposes the only methods here that complete it. Each setter delegates to the
 * matching trySet method on the task and turns a false return, which means the task had already
 * finished, into IllegalStateException.
 */
package app.task;

/**
 * Produces a {@link Task} and completes it once; a second completion throws.
 */
public class TaskCompletionSource<TResult> {

  private final Task<TResult> task = new Task<TResult>();

  public Task<TResult> getTask() {
    return task;
  }

  public void setCancelled() {
    if (!task.trySetCancelled()) {
      throw new IllegalStateException("Cannot cancel a completed task.");
    }
  }

  public void setResult(TResult result) {
    if (!task.trySetResult(result)) {
      throw new IllegalStateException("Cannot set the result of a completed task.");
    }
  }

  public void setError(Exception error) {
    if (!task.trySetError(error)) {
      throw new IllegalStateException("Cannot set the error on a completed task.");
    }
  }
}
