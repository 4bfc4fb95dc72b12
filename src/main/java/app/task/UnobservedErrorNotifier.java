package app.task;

import bolts.UnobservedTaskException;

/**
 * Reports a faulted task's error to the unobserved-exception handler when the task is collected
 * without anyone having read the error.
 */
class UnobservedErrorNotifier {
  private Task<?> task;

  UnobservedErrorNotifier(Task<?> task) {
    this.task = task;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      Task<?> faultedTask = this.task;
      if (faultedTask != null) {
        Task.UnobservedExceptionHandler handler = Task.getUnobservedExceptionHandler();
        if (handler != null) {
          handler.unobservedException(faultedTask, new UnobservedTaskException(faultedTask.getError()));
        }
      }
    } finally {
      super.finalize();
    }
  }

  void setObserved() {
    task = null;
  }
}
