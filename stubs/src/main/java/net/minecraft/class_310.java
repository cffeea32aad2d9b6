// Stand-in for Minecraft's class_310 (the client), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import java.io.File;
import java.net.Proxy;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class class_310 extends class_4093<Runnable> {
  private static int field_1738;
  private static class_310 instance;
  private final MinecraftSessionService sessionService =
      new YggdrasilAuthenticationService(Proxy.NO_PROXY).createMinecraftSessionService();
  public static boolean field_1703;
  public class_757 field_1773;
  public class_329 field_1705;
  public class_315 field_1690;
  private class_1041 field_1704;
  public class_746 field_1724;
  public class_638 field_1687;
  private class_320 field_1726;
  private class_1132 field_1766;
  public class_437 field_1755;
  private volatile boolean field_1734;
  private volatile boolean running = true;
  private class_317 field_1728;
  public class_636 field_1761;
  public class_239 field_1765;
  private class_898 field_1731;
  private class_5599 field_27387;
  public class_1297 field_1719;
  private boolean field_1721;
  private class_6360 field_33697;
  private class_4599 field_20909;
  private class_3304 field_1745;
  private class_4071 field_18175;
  public class_327 field_1772;
  public class_309 field_1774;
  public class_702 field_1713;
  public class_1297 field_1692;
  public class_312 field_1729;
  private final class_1060 textureManager = new class_1060();
  private final class_1076 languageManager = new class_1076();
  private final class_1144 soundManager = new class_1144();
  private final class_918 itemRenderer = new class_918();
  private final class_776 blockRenderManager = new class_776();

  public class_310() {
    super("Client");
    instance = this;
    field_1690 = new class_315(this, new File("options.txt"));
    field_1704 = new class_1041();
    field_1726 = new class_320("Player", UUID.nameUUIDFromBytes("Player".getBytes()), "",
        Optional.empty(), Optional.empty(), null);
    field_1728 = new class_317();
    field_1731 = new class_898();
    field_27387 = new class_5599();
    field_20909 = new class_4599(1);
    field_1745 = new class_3304();
    field_1772 = new class_327();
    field_1774 = new class_309();
    field_1713 = new class_702();
    field_1729 = new class_312();
    field_1773 = new class_757();
    field_1705 = new class_329();
  }
  public class_1060 method_1531() { return textureManager; }
  public class_1076 method_1526() { return languageManager; }
  public class_1132 method_1576() { return field_1766; }
  public class_642 method_1558() { return null; }
  public class_1041 method_22683() { return field_1704; }
  public void close() {}
  public class_1297 method_1560() { return field_1719; }
  public void method_1490() {}
  protected void method_1590(boolean bl) {}
  public boolean method_47392() { return false; }
  public static class_310 method_1551() { return instance; }
  public class_1144 method_1483() { return soundManager; }
  public boolean method_1496() { return false; }
  public static boolean method_1498() { return false; }
  public class_320 method_1548() { return field_1726; }
  public class_898 method_1561() { return field_1731; }
  public class_634 method_1562() { return null; }
  public void method_18502(class_4071 overlay) {}
  public class_4074 method_18505() { return null; }
  public class_4599 method_22940() { return field_20909; }
  public boolean method_33883() { return false; }
  public GameProfile method_53462() { return new GameProfile(field_1726.method_44717(), field_1726.method_1676()); }
  public class_918 method_1480() { return itemRenderer; }
  public class_776 method_1541() { return blockRenderManager; }
  public class_3300 method_1478() { return field_1745; }
  public MinecraftSessionService method_1495() { return sessionService; }
  public class_8669 method_1582() { return null; }
  public class_5599 method_31974() { return getEntityModels(); }
  public class_5599 getEntityModels() { return field_27387; }
  private int getFramerateLimit() { return 60; }
  private class_2561 grabHugeScreenshot(File gameDirectory, int unitWidth, int unitHeight, int width, int height) { return null; }
  public CompletableFuture<Void> method_1521() { return reloadResourcePacks(); }
  public CompletableFuture<Void> reloadResourcePacks() { return CompletableFuture.completedFuture(null); }
  public void method_15993() { resizeDisplay(); }
  public void resizeDisplay() {}
  private void runTick(boolean tick) {
    runTasks();
    if (tick) {
      tick();
    }
  }
  public void method_1507(class_437 screen) { setScreen(screen); }
  public void setScreen(class_437 screen) { field_1755 = screen; if (screen != null && field_1729 != null) field_1729.method_1610(); }
  public void tick() {}

  /** The game loop: the first resource reload, the title screen, then a frame every 50 ms. */
  public void run() {
    runsOn(Thread.currentThread());
    reloadResourcePacks();
    setScreen(new class_442());
    while (running) {
      runTick(true);
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /** Ends the game loop after the frame that runs. */
  public void method_1592() {
    running = false;
  }
}
