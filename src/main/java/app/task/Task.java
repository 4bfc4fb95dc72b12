/*
 * Holds the outcome of an asynchronous operation that finishes at most once, as a result, an error
 * or a cancellation, with every field guarded by one private lock. The package-private trySet
 * methods record the outcome, wake waiters on the lock and, still holding it, run each
 * continuation queued so far; any later trySet call returns false. continueWith and
 * continueWithTask either queue a wrapper or, if the task is already done, run it at once. The
 * wrapper hands the user's continuation to an executor and routes its outcome into a fresh
 * TaskCompletionSource, whose task is returned. Reading the error marks it observed, and that
 * decides whether trySetError attaches an UnobservedErrorNotifier.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import bolts.CancellationToken;
import bolts.ExecutorException;
import bolts.UnobservedTaskException;

/**
 *
 * Represents an asynchronous operation. This class is thread-safe.
 *
 * @param <TResult>
 *            The type of the result of the task. If there isn't a result, use
 *            {@link Void},
 */
@SuppressWarnings("WeakerAccess")
public class Task<TResult> {

  public static final ExecutorService backgroundExecutor = TaskExecutors.background();

  /**
   * The single-argument continueWith and continueWithTask overloads pass this executor.
   */
  private static final Executor immediateExecutor = TaskExecutors.immediate();

  public static final Executor uiThreadExecutor = UiExecutors.uiThread();

  /**
   * Volatile so the static getter sees the latest handler without taking any task's lock;
   * trySetError consults it to decide whether to create a notifier.
   */
  private static volatile UnobservedExceptionHandler unobservedExceptionHandler;

  /**
   * Interface for handling unobserved task exceptions.
   */
  public interface UnobservedExceptionHandler {

    /**
     * @param t       The Task which the exception is from.
     * @param e       The Unobserved Exception from the task in {@code t}.
     */
    public void unobservedException(Task<?> t, UnobservedTaskException e);
  }

  public static UnobservedExceptionHandler getUnobservedExceptionHandler() {
    return unobservedExceptionHandler;
  }



  /**
   * Shared, already completed tasks: forResult hands these out for null and Boolean values instead
   * of allocating a new task each time.
   */
  @SuppressWarnings("unchecked")
  private static Task<?> nullResult = new Task<Object>((Object) null);

  @SuppressWarnings("unchecked")
  private static Task<Boolean> trueResult = new Task<Boolean>(Boolean.valueOf(true));

  @SuppressWarnings("unchecked")
  private static Task<Boolean> falseResult = new Task<Boolean>(Boolean.valueOf(false));

  /**
   * Built through the boolean constructor with true, so it is completed in the cancelled state.
   */
  @SuppressWarnings("unchecked")
  private static Task<?> cancelledTask = new Task<Object>(true);

  /**
   * Guards every mutable field below and is also the monitor that trySet methods call notifyAll
   * on.
   */
  private final Object lock = new Object();
  private boolean complete;
  private boolean cancelled;
  private TResult result;
  private Exception error;
  /**
   * Reset by trySetError before continuations run and set by getError, so a continuation that
   * reads the error during completion counts as observing it.
   */
  private boolean errorObserved;
  private UnobservedErrorNotifier unobservedErrorNotifier;

  /**
   * Pending callbacks, added only while the task is incomplete; runContinuations sets it to null
   * once the task has completed.
   */
  private List<Continuation<TResult, Void>> continuations = new ArrayList<Continuation<TResult, Void>>();

  /* package */ Task() {
  }

  private Task(TResult result) {
    trySetResult(result);
  }

  /**
   * For example, true gives a cancelled task, and false gives a completed task whose result is
   * null.
   */
  private Task(boolean cancelled) {
    if (cancelled) {
      trySetCancelled();
    } else {
      trySetResult(null);
    }
  }

  /**
   * Returns {@code true} if the task is completed; {@code false} otherwise.
   */
  public boolean isCompleted() {
    synchronized (lock) {
      return complete;
    }
  }

  /**
   * Returns {@code true} if the task was cancelled; {@code false} otherwise.
   */
  public boolean isCancelled() {
    synchronized (lock) {
      return cancelled;
    }
  }

  /**
   * Returns {@code true} if the task has an error; {@code false} otherwise.
   */
  public boolean isFaulted() {
    synchronized (lock) {
      // This goes through getError, so merely checking for a fault also marks the error observed.
      return getError() != null;
    }
  }

  /**
   * Gets the result of the task, if any. The result will only be set if the
   * task completed as a result of calling trySetResult.
   *
   * @see #isCompleted()
   * @see #isFaulted()
   * @see #isCancelled()
   */
  public TResult getResult() {
    synchronized (lock) {
      return result;
    }
  }

  /**
   * Gets the error for the task, if any. The error will only be set if the
   * task completed as a result of calling trySetError.
   *
   * @see #isCompleted()
   * @see #isFaulted()
   * @see #isCancelled()
   */
  public Exception getError() {
    synchronized (lock) {
      if (error != null) {
        errorObserved = true;
        // The notifier is told once and then dropped, so later reads do not call it again.
        if (unobservedErrorNotifier != null) {
          unobservedErrorNotifier.setObserved();
          unobservedErrorNotifier = null;
        }
      }

      return error;
    }
  }

  @SuppressWarnings({ "unchecked", "SameParameterValue" })
  public static <TResult> Task<TResult> forResult(TResult value) {
    // For example, forResult(Boolean.FALSE) and forResult(false) both return the same falseResult
    // instance, while a String gets a new task each call.
    if (value == null) {
      return (Task<TResult>) nullResult;
    }

    if (value instanceof Boolean) {
      return (Task<TResult>) ((Boolean) value ? trueResult : falseResult);
    }

    TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();
    tcs.setResult(value);
    return tcs.getTask();
  }

  public static <TResult> Task<TResult> forError(Exception error) {
    TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();
    tcs.setError(error);
    return tcs.getTask();
  }

  @SuppressWarnings("unchecked")
  public static <TResult> Task<TResult> callAsync(final Callable<TResult> callable,
                                                  final Executor executor) {
    // A null token means the cancellation check before running is skipped.
    return callAsync(callable, executor, null);
  }

  public static <TResult> Task<TResult> callAsync(final Callable<TResult> callable,
                                                  final Executor executor, final CancellationToken cancellationToken) {
    final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();
    try {
      // The token is checked only when the runnable starts; a later cancellation request does not
      // interrupt the callable.
      executor.execute(new Runnable() {
        @Override
        public void run() {
          if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            tcs.setCancelled();
            return;
          }
          try {
            tcs.setResult(callable.call());
          } catch (CancellationException e) {
            tcs.setCancelled();
          } catch (Exception e) {
            tcs.setError(e);
          }
        }
      });
    } catch (Exception e) {
      tcs.setError(new ExecutorException(e));
    }
    return tcs.getTask();
  }

  @SuppressWarnings("unchecked")
  public <TContinuationResult> Task<TContinuationResult> continueWith(
      final Continuation<TResult, TContinuationResult> continuation, final Executor executor,
      final CancellationToken cancellationToken) {
    final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<TContinuationResult>();
    boolean completed;
    // The completion check and the enqueue happen under the same lock that the trySet methods hold
    // while running continuations, so a continuation is neither lost nor run twice.
    synchronized (lock) {
      // isCompleted takes the lock again, which is fine because Java monitors are reentrant.
      completed = isCompleted();
      if (!completed) {
        continuations.add(new Continuation<TResult, Void>() {
          @Override
          public Void then(Task<TResult> task) {
            runContinuation(tcs, continuation, task, executor, cancellationToken);
            return null;
          }
        });
      }
    }
    if (completed) {
      // An already completed task runs the continuation here, outside the lock.
      runContinuation(tcs, continuation, this, executor, cancellationToken);
    }
    return tcs.getTask();
  }

  public <TContinuationResult> Task<TContinuationResult> continueWith(
      final Continuation<TResult, TContinuationResult> continuation) {
    // Uses immediateExecutor with no cancellation token.
    return continueWith(continuation, immediateExecutor, null);
  }

  @SuppressWarnings("unchecked")
  public <TContinuationResult> Task<TContinuationResult> continueWithTask(
      final Continuation<TResult, Task<TContinuationResult>> continuation, final Executor executor,
      final CancellationToken cancellationToken) {
    final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<TContinuationResult>();
    boolean completed;
    synchronized (lock) {
      completed = isCompleted();
      if (!completed) {
        continuations.add(new Continuation<TResult, Void>() {
          @Override
          public Void then(Task<TResult> task) {
            runContinuationTask(tcs, continuation, task, executor, cancellationToken);
            return null;
          }
        });
      }
    }
    if (completed) {
      runContinuationTask(tcs, continuation, this, executor, cancellationToken);
    }
    return tcs.getTask();
  }

  public <TContinuationResult> Task<TContinuationResult> continueWithTask(
      final Continuation<TResult, Task<TContinuationResult>> continuation) {
    return continueWithTask(continuation, immediateExecutor, null);
  }

  /**
   * Same pattern as callAsync: a token check, then the continuation's return value or exception
   * decides how the returned task completes.
   */
  @SuppressWarnings("unchecked")
  private static <TContinuationResult, TResult> void runContinuation(
      final TaskCompletionSource<TContinuationResult> tcs,
      final Continuation<TResult, TContinuationResult> continuation, final Task<TResult> task,
      Executor executor, final CancellationToken cancellationToken) {
    try {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            tcs.setCancelled();
            return;
          }
          try {
            TContinuationResult result = continuation.then(task);
            tcs.setResult(result);
          } catch (CancellationException e) {
            tcs.setCancelled();
          } catch (Exception e) {
            tcs.setError(e);
          }
        }
      });
    } catch (Exception e) {
      tcs.setError(new ExecutorException(e));
    }
  }

  @SuppressWarnings("unchecked")
  private static <TContinuationResult, TResult> void runContinuationTask(
      final TaskCompletionSource<TContinuationResult> tcs,
      final Continuation<TResult, Task<TContinuationResult>> continuation, final Task<TResult> task,
      Executor executor, final CancellationToken cancellationToken) {
    try {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            tcs.setCancelled();
            return;
          }
          try {
            Task<TContinuationResult> result = continuation.then(task);
            // A continuation that returns null instead of a task completes the outer task with a
            // null result.
            if (result == null) {
              tcs.setResult((TContinuationResult) null);
            } else {
              result.continueWith(new Continuation<TContinuationResult, Void>() {
                @Override
                public Void then(Task<TContinuationResult> task) {
                  // The inner task may finish long after this runnable, so the token is checked
                  // again; a cancellation requested in the meantime overrides the inner task's
                  // outcome.
                  if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                    tcs.setCancelled();
                    return null;
                  }
                  if (task.isCancelled()) {
                    tcs.setCancelled();
                  } else if (task.isFaulted()) {
                    // Reading the inner error here marks it observed on the inner task, and its
                    // error then becomes the outer task's error.
                    tcs.setError(task.getError());
                  } else {
                    tcs.setResult(task.getResult());
                  }
                  return null;
                }
              });
            }
          } catch (CancellationException e) {
            tcs.setCancelled();
          } catch (Exception e) {
            tcs.setError(e);
          }
        }
      });
    } catch (Exception e) {
      tcs.setError(new ExecutorException(e));
    }
  }

  /**
   * Callers hold the lock already, so each queued wrapper runs synchronously in registration
   * order; checked exceptions are wrapped in RuntimeException and propagate out of the trySet
   * call.
   */
  private void runContinuations() {
    synchronized (lock) {
      for (Continuation<TResult, Void> continuation : continuations) {
        try {
          continuation.then(this);
        } catch (RuntimeException e) {
          throw e;
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      // No further entries can be added, since continueWith sees the task as completed from now
      // on.
      continuations = null;
    }
  }

  /**
   * Returns false if any outcome was already recorded, so the first of the three trySet calls
   * wins; for example, trySetResult after trySetCancelled leaves result null and returns false.
   */
  boolean trySetCancelled() {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      cancelled = true;
      // Wakes any thread waiting on lock before continuations run.
      lock.notifyAll();
      runContinuations();
      return true;
    }
  }

  boolean trySetResult(TResult result) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.result = result;
      lock.notifyAll();
      runContinuations();
      return true;
    }
  }

  boolean trySetError(Exception error) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.error = error;
      // Cleared before continuations run so that only reads made from here on count as observing
      // this error.
      errorObserved = false;
      lock.notifyAll();
      runContinuations();
      // A notifier is created only when no continuation read the error synchronously and a handler
      // is registered.
      if (!errorObserved && getUnobservedExceptionHandler() != null) {
        unobservedErrorNotifier = new UnobservedErrorNotifier(this);
      }
      return true;
    }
  }
}
