package net.lanbevel.mod.menu;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The title screen's listener is the mod's main menu; loaded emotes make it set up the player it
 * shows again.
 */
class MainMenuUpdateTest {

  @Test
  void emotesLoadedUpdateTheMainMenu() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object mod = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInstance");
    game.await(() -> call(mod, "getMainMenu") != null
        && field(call(mod, "getMainMenu"), "dummyPlayer") != null);
    Object menu = call(mod, "getMainMenu");
    Object shown = field(menu, "dummyPlayer");

    Object loaded = game.load("net.lanbevel.api.event.emote.EmoteLoadedEvent").getConstructor().newInstance();
    game.onMain(() -> call(call(mod, "getListenerChannel"), "handleEvent", loaded));

    game.await(() -> field(menu, "dummyPlayer") != shown);
  }
}
