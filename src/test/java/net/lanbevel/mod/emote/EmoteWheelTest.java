package net.lanbevel.mod.emote;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import net.lanbevel.mod.LaunchedGame;
import net.lanbevel.mod.StandInBackend;
import net.lanbevel.mod.StandInWeb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.jupiter.api.Test;

/**
 * The emotes load from the zip that the emote storage serves; in game the wheel opens on its key
 * with the user's emotes on it, and the emote picked by its number plays on the player, drawn in
 * the world: a plain one advances each tick and ends after its length, a looping one keeps going.
 */
public class EmoteWheelTest {

  private static final String BODY = String.join("\n", "arm body", "b upper - 0 0 0", "b head upper 0 1 0", "o arm",
      "v 0 1 0", "vw upper 1", "v 0 0 0", "vw upper 1", "v 1 0 0", "vw upper 1", "f 1 2 3");

  @Test
  void loadedEmoteIsPickedFromTheWheelAndPlays() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    for (int id = 1; id <= 2; id++) {
      StandInBackend.get().items.add(Item.builder().registryId(id).type(ItemType.EMOTE)
          .state(ItemState.ACTIVE).options(List.of(ItemOption.newBuilder()
              .withOption("emote-wheel-position").withValue("1#" + id).build())).build());
    }
    Object emote = loadEmote(game);

    game.type("join");
    game.await(() -> field(game.client(), "field_1687") != null);
    Object wheel = game.instance("net.lanbevel.mod.emote.gui.EmoteRender");
    game.type("X");
    game.await(() -> field(wheel, "emoteWheel") != null);
    game.type("1");
    Object player = call(game.client(), "getEntityPlayer");
    game.await(() -> field(call(player, "getEmoteRenderer"), "emote") == emote);
    // while it plays, each frame draws it in the world, its meshes in the player's skin
    Object hat = ((Map<?, ?>) field(field(field(call(player, "getEmoteRenderer"), "animator"), "userConfig"), "meshes")).get("hat");
    game.onMain(() -> {
      hat.getClass().getField("texture").set(hat, null);
      return null;
    });
    game.await(() -> field(hat, "texture") != null);
    // the wave (20 ticks) advances with the player's ticks and ends
    game.await(() -> (int) call(call(player, "getEmoteRenderer"), "getEmoteTimer") > 10);
    game.await(() -> field(call(player, "getEmoteRenderer"), "emote") == null);

    game.type("X");
    game.await(() -> field(wheel, "emoteWheel") != null);
    game.type("2");
    // the spin (10 ticks) loops past its length
    game.await(() -> (int) call(call(player, "getEmoteRenderer"), "getEmoteTimer") > 30);
    assertSame(call(game.instance("net.lanbevel.mod.emote.emotes.EmoteRegistry"), "get", (short) 2),
        field(call(player, "getEmoteRenderer"), "emote"));
  }

  /** Emote 1 (and the looping emote 2), loaded once from the zip that the emote storage serves, as the mod loads its emotes. */
  public static synchronized Object loadEmote(LaunchedGame game) throws Exception {
    Object emotes = game.instance("net.lanbevel.mod.emote.emotes.EmoteRegistry");
    if (call(emotes, "get", (short) 1) != null) {
      return call(emotes, "get", (short) 1);
    }
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      entry(out, "emotes.json", "[{\"type\":\"SIMPLE\",\"id\":1,\"key\":\"wave\",\"displayName\":\"Wave\"},"
          + "{\"type\":\"LOOPING\",\"id\":2,\"key\":\"spin\",\"displayName\":\"Spin\"}]");
      entry(out, "models/entity/default.bobj", BODY);
      entry(out, "models/entity/slim.bobj", BODY);
      entry(out, "models/entity/actions.bobj", "an emote_wave\nag upper\nac rotation 0\nkf 0 0\nkf 20 1\n"
          + "an emote_spin\nag upper\nac rotation 0\nkf 0 0\nkf 10 1");
      entry(out, "models/entity/props.json", "{}");
      for (String config : List.of("default", "slim")) {
        entry(out, "models/entity/" + config + ".json", "{\"meshes\":{\"arm\":{},\"body\":{},\"hat\":{},\"jacket\":{},"
            + "\"right_sleeve\":{},\"left_sleeve\":{},\"right_pants\":{},\"left_pants\":{}}}");
      }
    }
    MockWebServer storage = StandInWeb.serve("emote-storage.example", new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return request.getPath().endsWith("/checksum") ? new MockResponse().setBody("1")
            : new MockResponse().setBody(new Buffer().write(zip.toByteArray()));
      }
    });
    Object mod = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInstance");
    try {
      call(game.instance("net.lanbevel.mod.emote.EmoteInitializer"), "onModInit", mod,
          call(mod, "getListenerChannel"));
      game.await(() -> call(emotes, "get", (short) 1) != null);
    } finally {
      StandInWeb.stop(storage);
    }
    return call(emotes, "get", (short) 1);
  }

  private static void entry(ZipOutputStream out, String name, String text) throws Exception {
    out.putNextEntry(new ZipEntry(name));
    out.write(text.getBytes(StandardCharsets.UTF_8));
    out.closeEntry();
  }
}
