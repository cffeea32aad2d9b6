package net.lanbevel.mod.gui.minecraft;

import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The title screen and the pause menu, clicked as a user clicks them. The title screen's icons, clicked as a user clicks them: the settings icon opens the mod's
 * settings, ESCAPE goes back to the title screen, the shop icon opens the shop. The icons are a
 * row of 20-pixel squares 4 apart, centred on the 427-pixel wide screen, 26 below the quit button
 * (the stand-in title screen has none, so at 0): settings at 203..223, shop at 227..247. In game,
 * ESCAPE opens the mod's pause menu with the game menu's buttons where the game puts them (the
 * printed {@code Disconnect@183,170} is on its 204-wide button at 111, 164).
 */
class TitleScreenIconsTest {

  @Test
  void iconsOpenSettingsAndShop() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("click 213 36");
    game.await(() -> game.onScreen("ModSettingsGui"));
    game.type("ESCAPE");
    game.await(() -> game.onScreen("class_442"));
    game.type("click 237 36");
    game.await(() -> game.onScreen("GuiIngameShop"));
  }

  @Test
  void pauseMenuIsTheModsAndDisconnectLeavesTheWorld() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("join", "ESCAPE");
    game.await(() -> game.onScreen("NewGuiIngameMenu"));
    game.type("click 213 174");
    game.await(() -> game.onScreen("MultiplayerGui"));
    assertNull(field(game.client(), "field_1687"));
    game.type("ESCAPE");
    game.await(() -> game.onScreen("class_442"));
  }
}
