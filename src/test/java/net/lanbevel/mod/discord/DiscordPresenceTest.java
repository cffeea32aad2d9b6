package net.lanbevel.mod.discord;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * The game's ticks connect the rich presence to the running Discord client (the IPC stand-in),
 * which is handed the presence computed from the game state.
 */
class DiscordPresenceTest {

  @Test
  void presenceReachesDiscordAfterATick() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object presence = game.instance("net.lanbevel.mod.discord.ModDiscordPresence");

    game.await(() -> String.valueOf(field(field(presence, "client"), "presence"))
        .startsWith(call(presence, "getDetails") + " | " + call(presence, "getStatus")));
  }
}
