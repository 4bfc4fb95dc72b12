/*
 * Builds an executor that posts each command to a Handler on the main looper, so the work runs
 * later on the main thread.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread.
 */
final class UiExecutors {

  static Executor uiThread() {
    return new Executor() {
      private final Handler handler = new Handler(Looper.getMainLooper());

      @Override
      public void execute(Runnable command) {
        handler.post(command);
      }
    };
  }

  private UiExecutors() {
  }
}
