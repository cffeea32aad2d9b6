package net.lanbevel.mod.multiplayer;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The mod's server list, opened as a user opens it (the title screen's Multiplayer), clicked as
 * a user clicks it: the star of a server added, clicked, is saved in
 * {@code starred_servers_new.json}, and direct connect to the stand-in server gets the player in
 * game. A row is 40 high, 45 apart from the list's top + 5, and its star is 12 wide 16 left of
 * it, at its top. The game's own add and direct-connect screens are clicked (Add at 213, 184;
 * Select at 213, 178), and the address is typed into direct connect's field.
 */
class MultiplayerGuiTest {

  @Test
  void aStarredServerIsSavedAndDirectConnectJoins() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.type("click 213 142");
    game.await(() -> game.onScreen("MultiplayerGui"));

    game.click(game.button("selectServer.add"));
    game.await(() -> field(game.client(), "field_1755").getClass().getSimpleName().equals("class_422"));
    game.type("click 213 184");
    game.await(() -> game.onScreen("MultiplayerGui") && !((List<?>) call(game.gui(), "getCurrentEntries")).isEmpty());
    // the star toggles: an earlier run may have starred a server of this name and address
    Path file = Path.of("LanbeVel", "starred_servers_new.json");
    Object gui = game.gui();
    List<?> rows = (List<?>) call(gui, "getCurrentEntries");
    Object entry = rows.stream().filter(row -> row.getClass().getSimpleName().equals("ServerListEntryNormal")).reduce((first, last) -> last).get();
    boolean star = !(Boolean) call(call(gui, "getStarServerDataConfig"), "contains", call(entry, "getServerData"));
    Object scrollbar = field(gui, "scrollbar");
    double top = (double) field(scrollbar, "top") + (double) call(scrollbar, "getOffset") + 5 + 45 * rows.indexOf(entry);
    game.type("click " + ((int) call(gui, "getWidth") / 2 - 160) + " " + (int) (top + 6));
    game.await(() -> JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("datas")
        .toString().contains("selectServer.defaultName") == star);

    game.click(game.button("selectServer.direct"));
    game.await(() -> field(game.client(), "field_1755").getClass().getSimpleName().equals("class_420"));
    game.type("type localhost", "click 213 178");
    game.await(() -> (Boolean) call(game.client(), "isIngame") && field(game.client(), "field_1755") == null);
  }
}
