// Stand-in for Minecraft's class_4014 (the simple resource reload), host program: only what the mod names.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class class_4014 {
  public static class_4011 method_40087(class_3300 manager, List<class_3302> reloaders, Executor prepareExecutor, Executor applyExecutor, CompletableFuture<class_3902> initialStage, boolean profiled) { return null; }
}
