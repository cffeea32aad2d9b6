package net.lanbevel.mod.font;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.concurrent.CompletableFuture;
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

    Class<?> factory = game.load("net.lanbevel.api.gui.IGuiFactory");
    Object injector = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInjector");
    Class<?> emoticons = game.load("net.lanbevel.mod.emoticons.EmoticonsGui");
    factory.getMethod("displayGui", Class.class).invoke(call(injector, "getInstance", factory), emoticons);
    game.await(() -> emoticons.isInstance(field(field(game.client(), "field_1755"), "gui")));
    // a task queued now runs on the game thread after a frame of the screen, if that frame ended
    // in no exception
    CompletableFuture<Object> drawn = new CompletableFuture<>();
    call(game.client(), "execute", (Runnable) () -> drawn.complete(null));
    game.await(drawn::isDone);

    // escape takes the screen back to the title screen it was opened from
    game.type("ESCAPE");
    game.await(() -> field(game.client(), "field_1755").getClass().getName().equals("net.minecraft.class_442"));
  }
}
