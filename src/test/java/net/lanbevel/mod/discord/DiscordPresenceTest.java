package net.lanbevel.mod.discord;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
    Object injector = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInjector");
    Object presence = call(injector, "getInstance", game.load("net.lanbevel.mod.discord.ModDiscordPresence"));

    game.await(() -> field(field(presence, "client"), "presence") != null);
    assertTrue((Boolean) call(presence, "isConnected"));
    assertTrue(field(field(presence, "client"), "presence").toString()
        .startsWith(call(presence, "getDetails") + " | " + call(presence, "getStatus")));
  }
}
