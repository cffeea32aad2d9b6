// Stand-in for Minecraft's class_310 (the client), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import java.io.File;
import java.net.Proxy;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class class_310 extends class_4093<Runnable> {
  private static int field_1738;
  private int frames;
  private long secondStart = System.currentTimeMillis();
  private static class_310 instance;
  private final MinecraftSessionService sessionService =
      new YggdrasilAuthenticationService(Proxy.NO_PROXY).createMinecraftSessionService();
  public static boolean field_1703;
  public class_757 field_1773;
  public class_761 field_1769;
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
  private final class_340 debugOverlay = new class_340();
  private List<String> shownText = List.of();
  private class_437 shownScreen;
  private class_642 currentServerEntry;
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
  private final class_8669 skinProvider = new class_8669();
  /** The connection to the stand-in server, open from the start; there is no world. */
  private final class_634 connection = new class_634();
  /** The profiler, inactive as the game's is while nothing profiles: its sections are only named. */
  private final class_3695 profiler = section -> {};
  private final java.util.concurrent.BlockingQueue<String> typed = new java.util.concurrent.LinkedBlockingQueue<>();

  public class_310() {
    super("Client");
    instance = this;
    field_1690 = new class_315(this, new File("options.txt"));
    field_1704 = new class_1041();
    field_1726 = new class_320("Player", UUID.nameUUIDFromBytes("Player".getBytes()), "",
        Optional.empty(), Optional.empty(), null);
    field_1728 = new class_317();
    field_27387 = new class_5599();
    field_20909 = new class_4599(1);
    field_1745 = new class_3304();
    field_1772 = new class_327();
    field_1731 = new class_898(itemRenderer, field_1772, field_27387);
    field_1774 = new class_309(this);
    field_1713 = new class_702();
    field_1729 = new class_312(this);
    field_1773 = new class_757();
    field_1769 = new class_761();
    field_1705 = new class_329();
  }
  public class_1060 method_1531() { return textureManager; }
  public class_1076 method_1526() { return languageManager; }
  public class_1132 method_1576() { return field_1766; }
  public class_642 method_1558() { return currentServerEntry; }
  public void setCurrentServerEntry(class_642 info) { currentServerEntry = info; }
  public class_1041 method_22683() { return field_1704; }
  public void close() {}
  public class_1297 method_1560() { return field_1719; }
  public void method_1490() {}
  protected void method_1590(boolean bl) {}
  public boolean method_47392() { return false; }
  public static class_310 method_1551() { return instance; }
  public class_1144 method_1483() { return soundManager; }
  public boolean method_1496() { return false; }
  public static boolean method_1498() { return !instance.field_1690.field_1842; }
  public class_320 method_1548() { return field_1726; }
  public class_898 method_1561() { return field_1731; }
  public class_3695 method_16011() { return profiler; }
  public class_634 method_1562() { return connection; }
  public void method_18502(class_4071 overlay) {}
  public class_4074 method_18505() { return null; }
  public class_4599 method_22940() { return field_20909; }
  public boolean method_33883() { return false; }
  public GameProfile method_53462() { return new GameProfile(field_1726.method_44717(), field_1726.method_1676()); }
  public class_918 method_1480() { return itemRenderer; }
  public class_776 method_1541() { return blockRenderManager; }
  public class_3300 method_1478() { return field_1745; }
  public MinecraftSessionService method_1495() { return sessionService; }
  public class_8669 method_1582() { return skinProvider; }
  public class_5599 method_31974() { return getEntityModels(); }
  public class_5599 getEntityModels() { return field_27387; }
  private int getFramerateLimit() { return 60; }
  private class_2561 grabHugeScreenshot(File gameDirectory, int unitWidth, int unitHeight, int width, int height) { return null; }
  public CompletableFuture<Void> method_1521() { return reloadResourcePacks(); }
  /** Reloads the resources: the entity render dispatcher, a reload listener, builds its renderers. */
  public CompletableFuture<Void> reloadResourcePacks() {
    field_1731.onResourceManagerReload(field_1745);
    return CompletableFuture.completedFuture(null);
  }
  public void method_15993() { resizeDisplay(); }
  /** Re-initialises the open screen at the window's scaled size, as after a change of the GUI scale. */
  public void resizeDisplay() {
    if (field_1755 != null) {
      field_1755.method_25410(this, field_1704.method_4486(), field_1704.method_4502());
    }
  }
  private void runTick(boolean tick) {
    long start = System.nanoTime();
    runTasks();
    if (tick) {
      tick();
    }
    class_327.FRAME_TEXT.clear();
    // the game renderer's pass (in game, the world), then the HUD and the screen each draw on a
    // context of their own, from the model-view base
    resetModelView();
    field_1773.render(field_1728.field_1970, start, true);
    if (field_1687 != null) {
      resetModelView();
      field_1705.render(new class_332(this, null), field_1728.field_1970);
    }
    if (field_1755 != null) {
      int mouseX = (int) (field_1729.method_1603() * field_1704.method_4486() / field_1704.method_4480());
      int mouseY = (int) (field_1729.method_1604() * field_1704.method_4502() / field_1704.method_4507());
      resetModelView();
      field_1755.render(new class_332(this, null), mouseX, mouseY, 1.0F);
    }
    List<String> text = List.copyOf(class_327.FRAME_TEXT);

    if (!text.equals(shownText) || field_1755 != shownScreen) {
      shownText = text;
      shownScreen = field_1755;
      System.out.println("[SCREEN " + (field_1755 == null ? "none" : field_1755.getClass().getSimpleName()) + "] "
          + String.join(" | ", text));
    }
    debugOverlay.logFrameDuration(System.nanoTime() - start);
    // the frames of the last full second, as the game counts them
    frames++;
    if (System.currentTimeMillis() - secondStart >= 1000) {
      field_1738 = frames;
      frames = 0;
      secondStart = System.currentTimeMillis();
    }
  }
  /** Clears the world and the player, as when leaving a server. */
  public void disconnect() {
    field_1687 = null;
    field_1724 = null;
    field_1761 = null;
    field_1719 = null;
    currentServerEntry = null;
  }
  /** ESCAPE in game opens the game menu. */
  public void openGameMenu() {
    if (field_1755 == null) {
      setScreen(new class_433(true));
    }
  }
  private static void resetModelView() {
    class_4587 modelView = com.mojang.blaze3d.systems.RenderSystem.getModelViewStack();
    while (!modelView.method_22911()) {
      modelView.method_22909();
    }
    modelView.method_34426();
  }
  public void method_1507(class_437 screen) { setScreen(screen); }
  /** The old screen is removed; with no world, no screen is the title screen. */
  public void setScreen(class_437 screen) {
    if (field_1755 != null) {
      field_1755.method_25432();
    }
    if (screen == null && field_1687 == null) {
      screen = new class_442();
    }
    field_1755 = screen;
    if (screen != null) {
      field_1729.releaseMouse();
      screen.init(this, field_1704.method_4486(), field_1704.method_4502());
    }
  }
  public void tick() {
    if (field_1755 != null) {
      class_437.wrapScreenError(field_1755::method_25393, "Ticking screen", field_1755.getClass().getName());
    }
    if (field_1687 != null) {
      field_1705.tick();
      field_1687.tickEntities();
    }
  }

  /**
   * The game loop: the first resource reload, the title screen, then a frame every 50 ms. Each
   * line on standard input is typed: a key's name presses that key for a tick, {@code click X Y}
   * clicks the left button at X, Y in GUI coordinates, join connects to the stand-in server, any
   * other line is sent from the chat screen. The game ends at the end of the input.
   */
  public void run() {
    runsOn(Thread.currentThread());
    java.io.InputStream input = System.in;
    Thread reader = new Thread(() -> {
      try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(input))) {
        String line;
        while ((line = in.readLine()) != null) {
          typed.add(line);
        }
      } catch (java.io.IOException ignored) {
        // the input is gone: the game ends as at its end
      }
      typed.add("\0");
    }, "Input");
    reader.setDaemon(true);
    reader.start();
    reloadResourcePacks();
    setScreen(new class_442());
    try {
      while (running) {
        runTick(true);
        String line = typed.poll();
        if (line != null) {
          type(line);
        }
        Thread.sleep(50);
      }
    } catch (InterruptedException e) {
      // the game is stopped
    } catch (Throwable unreported) {
      // as the game does: what a frame or a typed line throws is logged and the game ends
      org.apache.logging.log4j.LogManager.getLogger().error("Unreported exception thrown!", unreported);
    }
  }

  private void type(String line) {
    if (line.equals("\0")) {
      method_1592();
      return;
    }
    try {
      int key = org.lwjgl.glfw.GLFW.class.getField("GLFW_KEY_" + line.trim().toUpperCase()).getInt(null);
      field_1774.keyPress(field_1704.method_4490(), key, 0, 1, 0);
      runTick(true);
      field_1774.keyPress(field_1704.method_4490(), key, 0, 0, 0);
      return;
    } catch (ReflectiveOperationException notAKey) {
      // any other line is a click, joins the stand-in server, or is chat
    }
    if (line.trim().equals("join")) {
      class_412.method_36877(field_1755, this, class_639.method_2950("localhost"), new class_642("Minecraft Server", "localhost", class_642.class_8678.field_45611), false);
      return;
    }
    if (line.startsWith("type ")) {
      // typed a character at a time: the keyboard's character callback hands each to the open screen
      line.substring(5).codePoints().forEach(c -> field_1774.onChar(field_1704.method_4490(), c, 0));
      return;
    }
    java.util.regex.Matcher click = java.util.regex.Pattern.compile("click (\\d+) (\\d+)( right)?").matcher(line.trim());
    if (click.matches()) {
      long window = field_1704.method_4490();
      moveMouse(Integer.parseInt(click.group(1)), Integer.parseInt(click.group(2)));
      runTick(false);
      int button = click.group(3) == null ? 0 : 1;
      field_1729.onPress(window, button, 1, 0);
      field_1729.onPress(window, button, 0, 0);
      return;
    }
    java.util.regex.Matcher drag = java.util.regex.Pattern.compile("drag (\\d+) (\\d+) (\\d+) (\\d+)").matcher(line.trim());
    if (drag.matches()) {
      // pressed at the first point, moved to the second in ten steps with a frame at each, released there
      long window = field_1704.method_4490();
      int x1 = Integer.parseInt(drag.group(1)), y1 = Integer.parseInt(drag.group(2));
      int x2 = Integer.parseInt(drag.group(3)), y2 = Integer.parseInt(drag.group(4));
      moveMouse(x1, y1);
      runTick(false);
      field_1729.onPress(window, 0, 1, 0);
      for (int step = 1; step <= 10; step++) {
        moveMouse(x1 + (x2 - x1) * step / 10.0, y1 + (y2 - y1) * step / 10.0);
        runTick(false);
      }
      field_1729.onPress(window, 0, 0, 0);
      return;
    }
    if (field_1755 instanceof class_408 open) {
      // typed into the open chat screen's field, then Enter
      open.field_2382.method_1852(line);
      open.method_25404(org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER, 0, 0);
      return;
    }
    class_437 previous = field_1755;
    class_408 chat = new class_408("");
    setScreen(chat);
    chat.method_44056(line, true);
    setScreen(previous);
  }

  /** Moves the mouse to x, y in GUI coordinates. */
  private void moveMouse(double x, double y) {
    field_1729.onMove(field_1704.method_4490(), x * field_1704.method_4480() / field_1704.method_4486(),
        y * field_1704.method_4507() / field_1704.method_4502());
  }

  /** Ends the game loop after the frame that runs. */
  public void method_1592() {
    running = false;
  }
}
