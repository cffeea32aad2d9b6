// Stand-in for Minecraft's class_4093 (the thread executor), host program: only what the mod names.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class class_4093<R extends Runnable> {
  private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
  private Thread thread;

  public class_4093(String name) {}

  /** The game loop's thread; tasks from other threads wait in the queue for it. */
  protected void runsOn(Thread thread) {
    this.thread = thread;
  }

  public void execute(Runnable task) {
    if (Thread.currentThread() == thread) {
      task.run();
    } else {
      tasks.add(task);
    }
  }

  /** Runs the queued tasks, as the game loop does each frame. */
  protected void runTasks() {
    Runnable task;
    while ((task = tasks.poll()) != null) {
      try {
        task.run();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }
  }

  public boolean method_22107() { return false; }
  public CompletableFuture<Void> method_18859(Runnable task) {
    return CompletableFuture.runAsync(task, this::execute);
  }
  public void method_18858(Runnable task) { tasks.add(task); }
}
