/*
 * Holds two shared executors for Task. One is a cached thread pool that makes threads on demand
 * and reuses idle ones; the other runs each command on the calling thread before execute returns.
 */
package app.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors {@link Task} runs work on.
 */
final class TaskExecutors {

  private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

  private static final Executor IMMEDIATE = new Executor() {
    @Override
    public void execute(Runnable command) {
      command.run();
    }
  };

  static ExecutorService background() {
    return BACKGROUND;
  }

  static Executor immediate() {
    return IMMEDIATE;
  }

  private TaskExecutors() {
  }
}
