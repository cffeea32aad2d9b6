package net.lanbevel.mod.font;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The mod's fonts load from their resources, and a screen that draws with them (the emoticons
 * screen, as the chat's emoticons tab opens it) draws its frames.
 */
class FontsTest {

  @Test
  void fontsLoadAndTheEmoticonsScreenDrawsWithThem() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    for (Object font : (Object[]) callStatic(game.load("net.lanbevel.mod.font.Fonts"), "values")) {
      assertNotNull(call(font, "renderer"), font.toString());
    }

    game.display("net.lanbevel.mod.emoticons.EmoticonsGui");
    game.await(() -> game.onScreen("EmoticonsGui"));
    // a task queued now runs on the game thread after a frame of the screen, if that frame ended
    // in no exception
    game.onMain(() -> null);

    // escape takes the screen back to the title screen it was opened from
    game.type("ESCAPE");
    game.await(() -> game.onScreen("class_442"));
  }
}
