package net.lanbevel.mod.togglesneak;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The toggle sneak switch of the mod's settings, and toggle sneak in game. The settings screen's
 * frame ends at the mod's OpenGL scissor (the stand-in has no OpenGL), so its switches are never
 * laid out and take no click: the test runs the switch's action, as a click on it does.
 */
class ToggleSneakTest {

  @Test
  void theSwitchIsSavedToTheConfigAndReadBackAtTheNextStart() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("click 213 228");
    game.await(() -> game.onScreen("ModSettingsGui"));
    Path file = Path.of("LanbeVel", "config.json");
    Callable<Boolean> saved = () -> JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("toggleSneak").getAsBoolean();
    boolean on = !saved.call();
    String title = game.message("mod-settings-togglesneak-togglesneak");
    Object overview = field(game.gui(), "currentScreen");
    for (Object category : (List<?>) call(overview, "getComponents")) {
      if (category.getClass().getSimpleName().equals("CategoryComponent")) {
        for (Object toggle : (List<?>) call(category, "getComponents", title.toLowerCase())) {
          ((Consumer<Boolean>) field(toggle, "toggleConsumer")).accept(on);
        }
      }
    }
    game.await(() -> saved.call() == on);

    // a config object made as the start makes it (on the game thread, so that it is not saved
    // before it has read the file) reads the saved value
    Object fresh = game.onMain(() -> {
      Object config = game.load("net.lanbevel.mod.config.ModConfig").getConstructor().newInstance();
      ((List<?>) call(game.instance("net.lanbevel.mod.config.ConfigTickListener"), "getConfigs")).remove(config);
      return config;
    });
    game.await(() -> (Boolean) call(fresh, "isToggleSneak") == on);
  }

  @Test
  void withTheOptionOnATapKeepsSneakingAndASecondTapStops() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    call(game.instance("net.lanbevel.mod.config.ModConfig"), "setToggleSneak", true);
    game.type("join");
    game.await(() -> field(game.client(), "field_1724") != null && field(game.client(), "field_1755") == null);
    Object sneak = field(field(game.client(), "field_1690"), "field_1832");

    game.type("LEFT_SHIFT");
    game.await(() -> (Boolean) call(sneak, "method_1434"));
    Thread.sleep(500);
    assertTrue((Boolean) call(sneak, "method_1434"), "sneaking after the key is released");

    game.type("LEFT_SHIFT");
    Thread.sleep(500);
    assertEquals(false, call(sneak, "method_1434"));
  }
}
