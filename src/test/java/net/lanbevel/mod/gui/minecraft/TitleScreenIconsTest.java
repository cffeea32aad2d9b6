package net.lanbevel.mod.gui.minecraft;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The title screen's icons, clicked as a user clicks them: the settings icon opens the mod's
 * settings, ESCAPE goes back to the title screen, the shop icon opens the shop. The icons are a
 * row of 20-pixel squares 4 apart, centred on the 427-pixel wide screen, 26 below the quit button
 * (the stand-in title screen has none, so at 0): settings at 203..223, shop at 227..247.
 */
class TitleScreenIconsTest {

  @Test
  void iconsOpenSettingsAndShop() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("click 213 36");
    game.await(() -> screen(game).equals("ModSettingsGui"));
    game.type("ESCAPE");
    game.await(() -> screen(game).equals("class_442"));
    game.type("click 237 36");
    game.await(() -> screen(game).equals("GuiIngameShop"));
  }

  /** The open screen's name, or the mod's screen in it. */
  private static String screen(LaunchedGame game) throws Exception {
    Object screen = field(game.client(), "field_1755");
    Object shown = screen.getClass().getSimpleName().equals("GuiHandle") ? call(screen, "getGui") : screen;
    return shown.getClass().getSimpleName();
  }
}
