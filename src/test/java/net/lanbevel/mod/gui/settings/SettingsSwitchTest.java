package net.lanbevel.mod.gui.settings;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * A switch of the mod's settings, clicked as a user clicks it: the first one on the screen (the
 * ping in the tab list, in the info category), whose switch is drawn 38 wide at the right end of
 * its row.
 */
class SettingsSwitchTest {

  @Test
  void aClickedSwitchIsSavedToTheConfigAndReadBackAtTheNextStart() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("click 213 228");
    game.await(() -> game.onScreen("ModSettingsGui"));
    Path file = Path.of("LanbeVel", "config.json");
    Callable<Boolean> saved = () -> JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("showPingInTab").getAsBoolean();
    boolean on = !saved.call();
    String title = game.message("mod-settings-info-ping").toLowerCase();
    // the screen lays out its rows on the game thread
    Object row = game.onMain(() -> {
      for (Object category : (List<?>) call(field(game.gui(), "currentScreen"), "getComponents")) {
        if (category.getClass().getSimpleName().equals("CategoryComponent") && !((List<?>) call(category, "getComponents", title)).isEmpty()) {
          return ((List<?>) call(category, "getComponents", title)).get(0);
        }
      }
      return null;
    });
    Object[] drawn = new Object[1];
    game.await(() -> (float) call(drawn[0] = call(row, "getLastRenderData"), "getHeight") > 0);
    game.type("click " + (int) ((float) call(drawn[0], "getRight") - 19) + " " + (int) ((float) call(drawn[0], "getY") + (float) call(drawn[0], "getHeight") / 2));
    game.await(() -> saved.call() == on);

    // a config object made as the start makes it (on the game thread, so that it is not saved
    // before it has read the file) reads the saved value
    Object fresh = game.onMain(() -> {
      Object config = game.load("net.lanbevel.mod.config.ModConfig").getConstructor().newInstance();
      ((List<?>) call(game.instance("net.lanbevel.mod.config.ConfigTickListener"), "getConfigs")).remove(config);
      return config;
    });
    game.await(() -> (Boolean) call(fresh, "isShowPingInTab") == on);
  }
}
