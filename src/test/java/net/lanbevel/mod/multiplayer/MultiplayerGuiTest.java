package net.lanbevel.mod.multiplayer;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The mod's server list, opened as the title screen's multiplayer button opens the game's: the
 * star of a server added, clicked, is saved in {@code starred_servers_new.json}, and direct
 * connect to the stand-in server gets the player in game. The list's frame ends at the mod's OpenGL scissor
 * (the stand-in has no OpenGL), so its buttons and rows are never drawn and hovered: the test
 * presses its buttons as a click on them does, and marks the star hovered as a frame would. The
 * game's own add and direct-connect screens are clicked (Add at 213, 184; Select at 213, 178), and
 * the address is typed into direct connect's field.
 */
class MultiplayerGuiTest {

  @Test
  void aStarredServerIsSavedAndDirectConnectJoins() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.onMain(() -> call(game.client(), "method_1507",
        game.load("net.minecraft.class_500").getConstructors()[0].newInstance(field(game.client(), "field_1755"))));
    game.await(() -> game.onScreen("MultiplayerGui"));

    call(game.button("selectServer.add"), "onClick");
    game.await(() -> field(game.client(), "field_1755").getClass().getSimpleName().equals("class_422"));
    game.type("click 213 184");
    game.await(() -> game.onScreen("MultiplayerGui") && !((List<?>) call(game.gui(), "getCurrentEntries")).isEmpty());
    // the star toggles: an earlier run may have starred a server of this name and address
    Path file = Path.of("LanbeVel", "starred_servers_new.json");
    boolean star = !(Boolean) game.onMain(() -> {
      Object entry = ((List<?>) call(game.gui(), "getCurrentEntries")).stream()
          .filter(row -> row.getClass().getSimpleName().equals("ServerListEntryNormal")).reduce((first, last) -> last).get();
      boolean starredBefore = (Boolean) call(call(game.gui(), "getStarServerDataConfig"), "contains", call(entry, "getServerData"));
      Field hovered = entry.getClass().getDeclaredField("hoveredStar");
      hovered.setAccessible(true);
      hovered.set(entry, true);
      call(entry, "mouseClicked", game.gui(), 0, 0, 0);
      return starredBefore;
    });
    game.await(() -> JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("datas")
        .toString().contains("selectServer.defaultName") == star);

    call(game.button("selectServer.direct"), "onClick");
    game.await(() -> field(game.client(), "field_1755").getClass().getSimpleName().equals("class_420"));
    game.type("type localhost", "click 213 178");
    game.await(() -> (Boolean) call(game.client(), "isIngame") && field(game.client(), "field_1755") == null);
  }
}
