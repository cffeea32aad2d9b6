// Stand-in for Minecraft's class_4093 (the thread executor), host program: only what the mod names.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public abstract class class_4093<R extends Runnable> {
  public class_4093(String name) {}
  public void execute(Runnable task) { task.run(); }
  public boolean method_22107() { return false; }
  public CompletableFuture<Void> method_18859(Runnable task) { return null; }
  public void method_18858(Runnable task) {}
}
