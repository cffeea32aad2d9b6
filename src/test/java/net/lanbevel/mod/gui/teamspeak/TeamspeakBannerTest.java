package net.lanbevel.mod.gui.teamspeak;

import static net.lanbevel.mod.LaunchedGame.call;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The TeamSpeak screen's server banner, drawn as its main area draws it: a texture downloaded from
 * the banner's address, which is no resource of the game, so its size is unknown and it is drawn
 * as high as it is wide.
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
}
