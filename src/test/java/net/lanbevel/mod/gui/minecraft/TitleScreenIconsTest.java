package net.lanbevel.mod.gui.minecraft;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The title screen and the pause menu, clicked as a user clicks them. The title screen's icons, clicked as a user clicks them: the settings icon opens the mod's
 * settings, ESCAPE goes back to the title screen, the shop icon opens the shop. The icons are a
 * row of 20-pixel squares 4 apart, centred on the 427-pixel wide screen, 26 below the quit button
 * (at 192, as the game's): settings at 203..223, shop at 227..247. The game's buttons that the mod
 * reads stand by their language keys, and Multiplayer (at 113..313, 132..152) opens the mod's
 * server list. In game,
 * ESCAPE opens the mod's pause menu with the game menu's buttons where the game puts them (the
 * printed {@code Disconnect@183,170} is on its 204-wide button at 111, 164).
 */
class TitleScreenIconsTest {

  @Test
  void iconsOpenSettingsAndShop() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("click 213 228");
    game.await(() -> game.onScreen("ModSettingsGui"));
    game.type("ESCAPE");
    game.await(() -> game.onScreen("class_442"));
    game.type("click 237 228");
    game.await(() -> game.onScreen("GuiIngameShop"));
  }

  @Test
  void theGamesButtonsStandAndMultiplayerOpensTheServerList() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    List<Object> labels = new ArrayList<>();
    for (Object button : (List<?>) call(field(game.client(), "field_1755"), "getModifiableButtons")) {
      labels.add(call(button, "getLabel"));
    }
    assertEquals(List.of("menu.multiplayer", "menu.online", "menu.options", "menu.quit"), labels);
    game.type("click 213 142");
    game.await(() -> game.onScreen("MultiplayerGui"));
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
