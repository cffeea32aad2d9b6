package net.lanbevel.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/**
 * Starts the mod as its host does, through the stand-in launcher that applies the mixins: the
 * first resource reload initializes it, the title screen that it hooks opens, a line typed into
 * chat reaches its chat, and a command of its own is answered by it. The game's classes live in
 * the launcher's class loader, so they are reached by name.
 */
class StartTest {

  @Test
  void startsFromTheHostAndTakesChat() throws Exception {
    InputStream stdin = System.in;
    PipedOutputStream keyboard = new PipedOutputStream();
    System.setIn(new PipedInputStream(keyboard));
    CompletableFuture<ClassLoader> run = new CompletableFuture<>();
    Thread host = new Thread(() -> {
      try {
        run.complete(Launcher.launch(new String[0]));
      } catch (Exception e) {
        run.completeExceptionally(e);
      }
    });
    ClassLoader testLoader = host.getContextClassLoader();
    host.start();
    // typed once the mod has put its chat in place, as a person would type after the start
    long deadline = System.currentTimeMillis() + 60_000;
    while (!chatInPlace(host.getContextClassLoader(), testLoader)
        && System.currentTimeMillis() < deadline && !run.isDone()) {
      Thread.sleep(100);
    }
    keyboard.write("hello from the test\n/scammerall\n/trust someone\n".getBytes(StandardCharsets.UTF_8));
    keyboard.close();
    ClassLoader game = run.get(60, TimeUnit.SECONDS);
    System.setIn(stdin);

    Class<?> lanbeVel = game.loadClass("net.lanbevel.mod.LanbeVel");
    assertEquals(true, callStatic(lanbeVel, "isInitialized"));
    Object injector = callStatic(lanbeVel, "getInjector");
    Object modules = call(injector, "getInstance", game.loadClass("net.lanbevel.api.module.ModuleRegistry"));
    assertTrue(((java.util.concurrent.atomic.AtomicBoolean) call(modules, "getInitialized")).get());

    Object client = callStatic(game.loadClass("net.minecraft.class_310"), "method_1551");
    Object screen = field(client, "field_1755");
    assertEquals("net.minecraft.class_442", screen.getClass().getName());
    assertNotNull(call(screen, "findDefaultListener",
        game.loadClass("net.lanbevel.mod.gui.minecraft.GuiListenerMainMenuScreen")));

    Object chat = call(field(client, "field_1705"), "method_1743");
    java.util.List<?> chatLines = (java.util.List<?>) field(field(chat, "chatRepository"), "messages");
    assertTrue(chatLines.contains("<Player> hello from the test"));
    // a command that the mod answers itself is answered in the chat, not sent
    assertTrue(chatLines.stream().anyMatch(line -> line.toString().contains("ScammerRadar")));
    // a trust command without its action is answered with the usage
    assertTrue(chatLines.stream()
        .anyMatch(line -> line.toString().contains("/trust <add | remove | check>")));
  }

  private static boolean chatInPlace(ClassLoader game, ClassLoader testLoader) throws Exception {
    if (game == testLoader) {
      return false;
    }
    Object client = callStatic(game.loadClass("net.minecraft.class_310"), "method_1551");
    Object hud = client == null ? null : field(client, "field_1705");
    Object chat = hud == null ? null : call(hud, "method_1743");
    return chat != null && chat.getClass().getSimpleName().equals("GuiNewChatCustom");
  }

  private static Object call(Object target, String name, Object... args) throws Exception {
    return invoke(target.getClass(), target, name, args);
  }

  private static Object callStatic(Class<?> type, String name) throws Exception {
    return invoke(type, null, name);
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
      if (!types[i].isInstance(args[i])) {
        return false;
      }
    }
    return true;
  }

  private static Object field(Object target, String name) throws Exception {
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
}
