// Stand-in for Minecraft's class_3304 (the reloadable resource manager), host program: only what the mod names.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import org.slf4j.Logger;

public class class_3304 implements class_3300 {
  private static Logger field_14295;
  private class_6860 field_36391;
  private class_3264 field_14294;
  private List<class_3302> field_17935;
  public class_4011 createReload(Executor prepareExecutor, Executor applyExecutor, CompletableFuture<class_3902> initialStage, List<class_3262> packs) { return null; }
}
