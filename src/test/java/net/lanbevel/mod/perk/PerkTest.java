package net.lanbevel.mod.perk;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static net.lanbevel.mod.chat.ChatTest.drawnTexts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.datasecs.hydra.shared.handler.Session;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import net.lanbevel.mod.LaunchedGame;
import net.lanbevel.mod.StandInBackend;
import net.lanbevel.mod.StandInWeb;
import net.lanbevel.mod.emote.EmoteWheelTest;
import net.lanbevel.protocol.perk.HandleServerPerkPacket;
import net.lanbevel.protocol.user.keepalive.CheckUserKeepAliveRequest;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.Test;

/**
 * A perk that the backend pushes (see {@link StandInBackend}) runs its listener from perks.json:
 * the emote wave, at most once in 3 s.
 */
class PerkTest {

  @Test
  void aPushedEmoteWaveSetsTheEmoteOnEachPlayerAndOneWithin3SecondsIsDropped() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object emote = EmoteWheelTest.loadEmote(game);
    game.type("join");
    game.await(() -> field(game.client(), "field_1687") != null);
    Object player = call(game.client(), "getEntityPlayer");
    Object renderer = call(player, "getEmoteRenderer");
    Object profile = call(call(game.client(), "getCurrentSession"), "getSessionProfile");
    HandleServerPerkPacket wave = new HandleServerPerkPacket(1, Map.of("sendFrom",
        (String) call(profile, "getName"), "sendFromId", call(profile, "getId").toString(), "emoteId", "1"));

    StandInBackend backend = StandInBackend.get();
    backend.push(wave);
    game.await(() -> field(renderer, "emote") == emote
        && shows(game, "Der Spieler " + call(profile, "getName") + " hat die Action Emote-Welle")
        && shows(game, "Jeder Spieler hat sich zum Wave verwandelt"));

    // a second push within 3 s: once the game has answered a keep-alive sent after it and run the
    // tasks it queued, the player still has no emote
    game.onMain(() -> call(renderer, "setEmote", null, player));
    backend.push(wave);
    Session session = backend.sessions.get(backend.sessions.size() - 1);
    session.sendRequest(CheckUserKeepAliveRequest.newBuilder().build()).get(60, TimeUnit.SECONDS);
    assertNull(game.onMain(() -> field(renderer, "emote")));
  }

  @Test
  void thePlayersPerksAreListedByTheSessionOverHttps() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object connection = game.instance("net.lanbevel.mod.connection.ModServerConnection");
    game.await(() -> (Boolean) call(connection, "isAuthenticated"));
    StandInBackend backend = StandInBackend.get();
    backend.sessionId = UUID.randomUUID();
    String path = "/api/v1/player-perks/" + backend.sessionId;
    MockWebServer perks = StandInWeb.serve("perks.example", new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().setBody(path.equals(request.getPath()) ? "[{\"perkRegistryId\": 1}]" : "[]");
      }
    });
    try {
      List<?> owned = (List<?>) ((CompletableFuture<?>) call(
          game.instance("net.lanbevel.mod.perk.service.PerkUserService"), "list")).get(60, TimeUnit.SECONDS);
      assertEquals(1, owned.size());
    } finally {
      StandInWeb.stop(perks);
      backend.sessionId = null;
    }
  }

  private static boolean shows(LaunchedGame game, String text) throws Exception {
    return drawnTexts(game).stream().anyMatch(line -> line.replaceAll("§.", "").contains(text));
  }
}
