package net.lanbevel.mod.gui.teamspeak;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The TeamSpeak screen's server banner, drawn as its main area draws it: a texture downloaded from
 * the banner's address, which is no resource of the game, so its size is unknown and it is drawn
 * as high as it is wide. And the screen's mute buttons, which follow the selected tab.
 */
class TeamspeakBannerTest {

  @Test
  void aDownloadedBannerIsDrawnSquare() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object drawHelper = game.instance("net.lanbevel.api.graphics.IDrawHelper");
    Object banner = game.load("net.lanbevel.api.graphics.ResourceLocation").getConstructor(String.class)
        .newInstance("minecraft:textures/tsbanner/probe");
    assertEquals(100.0, game.onMain(() -> call(drawHelper, "drawTexturedRectToMatchWidth", banner, 0.0, 0.0, 100.0)));
  }

  @Test
  void theMuteButtonsComeBackOnceTheSelectedTabHasItsOwnClient() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.display("net.lanbevel.mod.gui.teamspeak.TeamspeakGui");
    game.await(() -> (Boolean) game.onMain(() -> game.onScreen("TeamspeakGui")));
    // no TeamSpeak client runs here, so the first frames have no selected tab
    game.await(() -> !(Boolean) game.onMain(() -> call(field(game.gui(), "muteButton"), "isEnabled")));
    Object connection = game.instance("net.lanbevel.teamspeak.TeamspeakQueryConnection");
    Object message = game.load("net.lanbevel.teamspeak.message.SelectedServerTabMessage")
        .getConstructor(String.class, boolean.class).newInstance("selected schandlerid=7", false);
    // the tab is selected again at each look, as the connection's retries drop its tabs
    game.await(() -> (Boolean) game.onMain(() -> {
      call(connection, "onSelectedServerTab", message);
      Object tab = call(connection, "getOrCreateTab", 7);
      if (call(tab, "getOwnClient") == null) {
        call(tab, "setOwnClient", game.load("net.lanbevel.teamspeak.client.TeamspeakOwnClient")
            .getConstructor(tab.getClass(), int.class, int.class, String.class).newInstance(tab, 1, 1, "probe"));
      }
      return (Boolean) call(field(game.gui(), "muteButton"), "isEnabled")
          && (Boolean) call(field(game.gui(), "soundMuteButton"), "isEnabled");
    }));
  }
}
