package net.lanbevel.api.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task table is a collection of multiple tasks that will be executed by different threads
 */
public final class TaskTable {

  private final ExecutorService taskExecutor;
  private final List<CompletableFuture<Void>> tasks;

  private static final int DEFAULT_THREAD_SIZE = 12;

  /**
   * Needs a task executor to handle all tasks
   *
   * @param tasksThreadSize the size of all tasks that can run async
   */
  private TaskTable(int tasksThreadSize) {
    // Each table owns its own fixed pool; runAndAwait shuts it down.
    this.taskExecutor = Executors.newFixedThreadPool(tasksThreadSize);
    this.tasks = new ArrayList<>();
  }

  /**
   * Stops until all tasks inside a task table are done, then shuts the table's threads down, so no
   * task can be added afterwards
   */
  public void runAndAwait() {
    AtomicBoolean notDone = new AtomicBoolean(true);
    // Completes at once when no tasks were added, so the loop below ends immediately.
    CompletableFuture.allOf(tasks.toArray(new CompletableFuture[0]))
        .thenAccept(ignored -> notDone.set(false));

    // Polls every 5 ms; an interrupt is printed and the wait goes on.
    while (notDone.get()) {
      try {
        Thread.sleep(5);
      } catch (InterruptedException terminationFailure) {
        terminationFailure.printStackTrace();
      }
    }
    taskExecutor.shutdown();
  }

  /**
   * asynchronously executes a runnable task
   *
   * @param runnable the task to run asynchronously
   */
  public void runAsyncTask(Runnable runnable) {
    CompletableFuture<Void> future = new CompletableFuture<>();
    // Registered before submission so a later runAndAwait always includes this task.
    tasks.add(future);

    // The future is completed even if the runnable throws, so runAndAwait does not keep waiting.
    taskExecutor.execute(() -> {
      try {
        runnable.run();
      } finally {
        future.complete(null);
      }
    });
  }

  /**
   * Creates a new task table with the default task thread size
   *
   * @return new task table instance
   */
  public static TaskTable create() {
    return create(DEFAULT_THREAD_SIZE);
  }

  /**
   * Creates a new task table with a specific task thread size
   *
   * @param tasksThreadSize the size of all tasks that can run async
   * @return new task table instance
   */
  public static TaskTable create(int tasksThreadSize) {
    return new TaskTable(tasksThreadSize);
  }
}
