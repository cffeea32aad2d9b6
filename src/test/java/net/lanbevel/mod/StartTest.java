package net.lanbevel.mod;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.jupiter.api.Test;

/**
 * Starts the mod as its host does (see {@link LaunchedGame}): the first resource reload
 * initializes it, the title screen that it hooks opens, a line typed into chat reaches its chat,
 * and a command of its own is answered by it. A typed join gets the player in game.
 */
class StartTest {

  @Test
  void startsFromTheHostAndTakesChat() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Class<?> lanbeVel = game.load("net.lanbevel.mod.LanbeVel");
    assertEquals(true, callStatic(lanbeVel, "isInitialized"));
    Object modules = game.instance("net.lanbevel.api.module.ModuleRegistry");
    assertTrue(((AtomicBoolean) call(modules, "getInitialized")).get());

    assertEquals("net.minecraft.class_442", field(game.client(), "field_1755").getClass().getName());
    Class<?> mainMenu = game.load("net.lanbevel.mod.gui.minecraft.GuiListenerMainMenuScreen");
    game.await(() -> call(field(game.client(), "field_1755"), "findDefaultListener", mainMenu) != null);

    game.type("hello from the test", "/scammerall", "/trust someone");
    game.await(() -> chatLines(game).contains("<Player> hello from the test"));
    // a command that the mod answers itself is answered in the chat, not sent
    game.await(() -> chatLines(game).stream().anyMatch(line -> line.toString().contains("ScammerRadar")));
    // a trust command without its action is answered with the usage
    game.await(() -> chatLines(game).stream()
        .anyMatch(line -> line.toString().contains("/trust <add | remove | check>")));
  }

  @Test
  void joinGetsThePlayerInGame() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("join");
    game.await(() -> (Boolean) call(game.client(), "isIngame") && field(game.client(), "field_1755") == null);
    assertEquals("OVERWORLD", call(game.client(), "getCurrentDimension").toString());
    // the world holds the local player, under the signed-in user's profile
    Object id = call(call(call(game.client(), "getCurrentSession"), "getSessionProfile"), "getId");
    assertTrue(((Optional<?>) call(call(game.client(), "getIWorld"), "findByUniqueId", id)).isPresent());
  }

  /** The lines in the mod's chat. */
  static List<?> chatLines(LaunchedGame game) throws Exception {
    Object chat = call(field(game.client(), "field_1705"), "method_1743");
    return (List<?>) field(field(chat, "chatRepository"), "messages");
  }
}
