package net.lanbevel.mod.togglesneak;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * Toggle sneak in game. (Its switch stands low in the mod's settings, under the screen's fold,
 * where no typed line scrolls; a clicked switch is saved in {@code SettingsSwitchTest}.)
 */
class ToggleSneakTest {

  @Test
  void withTheOptionOnATapKeepsSneakingAndASecondTapStops() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object sneak = joinAndTapSneak(game);
    assertTrue((Boolean) call(sneak, "method_1434"), "sneaking after the key is released");

    game.type("LEFT_SHIFT");
    Thread.sleep(500);
    assertEquals(false, call(sneak, "method_1434"));
  }

  @Test
  void aToggledSneakIsLetGoWhileTheChatIsOpenAndHeldAgainAfter() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object sneak = joinAndTapSneak(game);
    game.type("T");
    game.await(() -> field(game.client(), "field_1755") != null);
    Thread.sleep(500);
    assertEquals(false, call(sneak, "method_1434"), "let go while the chat is open");

    game.type("ESCAPE");
    game.await(() -> field(game.client(), "field_1755") == null);
    Thread.sleep(500);
    assertTrue((Boolean) call(sneak, "method_1434"), "sneaking again after the chat closes");
    game.type("LEFT_SHIFT");
  }

  /** Turns toggle sneak on, joins, taps the sneak key and gives back its key binding. */
  private static Object joinAndTapSneak(LaunchedGame game) throws Exception {
    call(game.instance("net.lanbevel.mod.config.ModConfig"), "setToggleSneak", true);
    game.type("join");
    game.await(() -> field(game.client(), "field_1724") != null && field(game.client(), "field_1755") == null);
    Object sneak = field(field(game.client(), "field_1690"), "field_1832");

    game.type("LEFT_SHIFT");
    game.await(() -> (Boolean) call(sneak, "method_1434"));
    Thread.sleep(500);
    return sneak;
  }
}
