package net.lanbevel.mod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import standin.launch.Launcher;

/**
 * The game, started once for all tests as its host starts it: through the stand-in launcher that
 * applies the mixins, with lines typed on its standard input as a user types them. The game's
 * classes live in the launcher's class loader, so they are reached by name.
 */
public final class LaunchedGame {

  private static LaunchedGame instance;

  private final PipedOutputStream keyboard = new PipedOutputStream();
  private final Thread host;
  private final ClassLoader testLoader;

  private LaunchedGame() throws Exception {
    StandInWeb.trust();
    // the mod connects to its backend at its start, so the stand-in listens before
    StandInBackend.get();
    InputStream stdin = System.in;
    System.setIn(new PipedInputStream(keyboard, 1 << 16));
    host = new Thread(() -> {
      try {
        Launcher.launch(new String[0]);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }, "Game");
    host.setDaemon(true);
    testLoader = host.getContextClassLoader();
    host.start();
    // the game takes the piped input at its start, before its first screen opens
    await(() -> loader() != testLoader && client() != null && field(client(), "field_1755") != null);
    System.setIn(stdin);
  }

  /** The running game, started at the first call, once its first screen is open and its chat in place. */
  public static synchronized LaunchedGame get() throws Exception {
    if (instance == null) {
      instance = new LaunchedGame();
      instance.await(() -> {
        Object hud = field(instance.client(), "field_1705");
        Object chat = hud == null ? null : call(hud, "method_1743");
        return chat != null && chat.getClass().getSimpleName().equals("GuiNewChatCustom")
            && field(instance.client(), "field_1755") != null;
      });
    }
    return instance;
  }

  /** Types the lines, each as a user types a line (see README). */
  public void type(String... lines) throws IOException {
    for (String line : lines) {
      keyboard.write((line + "\n").getBytes(StandardCharsets.UTF_8));
    }
    keyboard.flush();
  }

  /**
   * Brings the game back to the title screen as a user does, from what an earlier test left open:
   * by ESCAPE, and in game by the game menu's Disconnect, then ESCAPE from the server list.
   */
  public LaunchedGame titleScreen() throws Exception {
    for (int i = 0; i < 8 && !onScreen("class_442"); i++) {
      if (onScreen("NewGuiIngameMenu")) {
        for (Object button : (List<?>) call(gui(), "getOriginalButtons")) {
          if (call(button, "getLabel").equals("Disconnect")) {
            type("click " + ((int) call(button, "getX") + 10) + " " + ((int) call(button, "getY") + 10));
          }
        }
      } else {
        type("ESCAPE");
      }
      Thread.sleep(300);
    }
    await(() -> onScreen("class_442"));
    return this;
  }

  /** Whether the open screen, or the mod's screen in it, has this simple name. */
  public boolean onScreen(String name) throws Exception {
    Object screen = field(client(), "field_1755");
    Object shown = screen != null && screen.getClass().getSimpleName().equals("GuiHandle") ? field(screen, "gui") : screen;
    return shown != null && shown.getClass().getSimpleName().equals(name);
  }

  /** What the last frame drew as text, each as text@x,y (printed as the [SCREEN] line). */
  public List<?> frameText() throws Exception {
    Field frameText = load("net.minecraft.class_327").getDeclaredField("FRAME_TEXT");
    frameText.setAccessible(true);
    return (List<?>) frameText.get(null);
  }

  /** Opens the mod's screen of this class, as the mod opens it (its key, for example): on the game's thread. */
  public void display(String guiClassName) throws Exception {
    Class<?> factory = load("net.lanbevel.api.gui.IGuiFactory");
    onMain(() -> factory.getMethod("displayGui", Class.class).invoke(instance(factory.getName()), load(guiClassName)));
  }

  /** The mod's screen that is open. */
  public Object gui() throws Exception {
    return field(field(client(), "field_1755"), "gui");
  }

  /** Clicks the middle of a widget, as a user aims at what the screen shows there. */
  public void click(Object widget) throws Exception {
    type("click " + (int) ((float) call(widget, "getWidgetX") + (float) call(widget, "getWidgetWidth") / 2)
        + " " + (int) ((float) call(widget, "getWidgetY") + (float) call(widget, "getWidgetHeight") / 2));
  }

  /** The open mod screen's button with this label. */
  public Object button(String label) throws Exception {
    for (Object widget : (List<?>) field(gui(), "widgets")) {
      if (load("net.lanbevel.api.gui.elements.IButton").isInstance(widget) && label.equals(call(widget, "getLabel"))) {
        return widget;
      }
    }
    throw new AssertionError("no button " + label);
  }

  /** Waits up to a minute until the condition holds, and fails if it never does. */
  public void await(Callable<Boolean> condition) {
    long deadline = System.currentTimeMillis() + 60_000;
    while (System.currentTimeMillis() < deadline && host.isAlive()) {
      try {
        if (Boolean.TRUE.equals(condition.call())) {
          return;
        }
      } catch (Exception notYet) {
        // not in place yet
      }
      sleep();
    }
    assertTrue(false, "the game did not get there in time");
  }

  public ClassLoader loader() {
    return host.getContextClassLoader();
  }

  public Class<?> load(String name) throws ClassNotFoundException {
    return loader().loadClass(name);
  }

  public Object client() throws Exception {
    return callStatic(load("net.minecraft.class_310"), "method_1551");
  }

  /** Runs the step on the game's thread, as the game runs its tasks, waits for it and returns its result. */
  public Object onMain(Callable<?> step) throws Exception {
    CompletableFuture<Object> done = new CompletableFuture<>();
    call(client(), "execute", (Runnable) () -> {
      try {
        done.complete(step.call());
      } catch (Exception e) {
        done.completeExceptionally(e);
      }
    });
    return done.get(60, TimeUnit.SECONDS);
  }

  /** The mod's text for the message key. */
  public String message(String key) throws Exception {
    return (String) call(instance("net.lanbevel.mod.message.MessageRepository"), "find", key, new Object[0]);
  }

  /** The mod's instance of the named class, from its injector. */
  public Object instance(String className) throws Exception {
    return call(callStatic(load("net.lanbevel.mod.LanbeVel"), "getInjector"), "getInstance",
        load(className));
  }

  public static Object call(Object target, String name, Object... args) throws Exception {
    return invoke(target.getClass(), target, name, args);
  }

  public static Object callStatic(Class<?> type, String name, Object... args) throws Exception {
    return invoke(type, null, name, args);
  }

  private static Object invoke(Class<?> type, Object target, String name, Object... args)
      throws Exception {
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      for (Method method : c == type ? type.getMethods() : c.getDeclaredMethods()) {
        if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
          method.setAccessible(true);
          return method.invoke(target, args);
        }
      }
    }
    throw new NoSuchMethodException(name);
  }

  private static boolean accepts(Class<?>[] types, Object[] args) {
    if (types.length != args.length) {
      return false;
    }
    for (int i = 0; i < types.length; i++) {
      if (!(types[i].isPrimitive() ? args[i] != null : args[i] == null || types[i].isInstance(args[i]))) {
        return false;
      }
    }
    return true;
  }

  public static Object field(Object target, String name) throws Exception {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
      } catch (NoSuchFieldException next) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  private static void sleep() {
    try {
      Thread.sleep(100);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
