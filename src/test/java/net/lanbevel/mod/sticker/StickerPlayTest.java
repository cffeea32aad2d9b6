package net.lanbevel.mod.sticker;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import net.lanbevel.mod.LaunchedGame;
import net.lanbevel.mod.StandInBackend;
import net.lanbevel.mod.StandInWeb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okio.Buffer;
import org.junit.jupiter.api.Test;

/**
 * The sticker packs load from the zip that the sticker storage serves; in game the sticker picked
 * on the wheel turns the camera to the front view and plays over the player while it is drawn,
 * and after its five seconds it ends and the view from before comes back, unless the player has
 * picked another view by then.
 */
public class StickerPlayTest {

  @Test
  void pickedStickerEndsAfterItsTimeAndTheViewComesBack() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    StandInBackend.get().items.add(Item.builder().registryId(1).type(ItemType.STICKER)
        .state(ItemState.ACTIVE).options(List.of(ItemOption.newBuilder()
            .withOption("sticker-position-1").withValue("1#1").build())).build());
    loadStickers(game);

    game.type("join");
    game.await(() -> field(game.client(), "field_1687") != null);
    Object settings = call(game.client(), "getIGameSettings");
    int before = (int) call(settings, "getCurrentPointOfView");
    Object wheel = game.instance("net.lanbevel.mod.sticker.gui.StickerSelectionGui");
    game.type("Z");
    game.await(() -> field(wheel, "stickerWheel") != null);
    game.type("1");
    Object player = call(game.client(), "getEntityPlayer");
    game.await(() -> ((Optional<?>) call(player, "getSelectedSticker")).isPresent());
    long picked = System.currentTimeMillis();
    assertEquals(2, call(settings, "getCurrentPointOfView"));

    game.await(() -> ((Optional<?>) call(player, "getSelectedSticker")).isEmpty());
    assertTrue(System.currentTimeMillis() - picked >= 4_900);
    assertEquals(before, call(settings, "getCurrentPointOfView"));

    // F5 during a sticker picked in first person: first person draws no player, so the sticker
    // ends at the next F5's third person, and that view, which the player picked, stays
    for (int view = before; view != 0; view = (view + 1) % 3) {
      game.type("F5");
    }
    game.await(() -> (int) call(settings, "getCurrentPointOfView") == 0);
    game.type("Z", "1");
    game.await(() -> ((Optional<?>) call(player, "getSelectedSticker")).isPresent());
    long again = System.currentTimeMillis();
    game.type("F5");
    game.await(() -> (int) call(settings, "getCurrentPointOfView") == 0);
    game.await(() -> System.currentTimeMillis() - again > 5_000);
    game.type("F5");
    game.await(() -> ((Optional<?>) call(player, "getSelectedSticker")).isEmpty());
    assertEquals(1, call(settings, "getCurrentPointOfView"));
  }

  @Test
  void theOpenWheelHoldsTheViewWhereThePlayerLooked() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Item sticker = Item.builder().registryId(1).type(ItemType.STICKER).state(ItemState.ACTIVE)
        .options(List.of(ItemOption.newBuilder().withOption("sticker-position-1").withValue("1#1").build())).build();
    StandInBackend.get().items.add(sticker);
    try {
      loadStickers(game);
      game.type("join");
      game.await(() -> field(game.client(), "field_1687") != null);
      Object player = call(game.client(), "getEntityPlayer");
      game.onMain(() -> call(player, "setPitch", -30f));
      Object wheel = game.instance("net.lanbevel.mod.sticker.gui.StickerSelectionGui");
      game.type("Z");
      game.await(() -> field(wheel, "stickerWheel") != null);
      game.onMain(() -> call(wheel, "configureMouseDistance", (Object) null));
      assertEquals(-30f, call(player, "getPitch"));
    } finally {
      StandInBackend.get().items.remove(sticker);
      game.type("ESCAPE");
    }
  }

  /** One pack with one sticker, loaded from the zip that the sticker storage serves, as the mod loads its stickers. */
  private static void loadStickers(LaunchedGame game) throws Exception {
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry("stickerpacks.json"));
      out.write(("{\"stickerPacks\":[{\"id\":1,\"stickers\":[{\"id\":1,\"name\":\"happy\","
          + "\"iconLocation\":\"lanbevel/happy.png\"}]}]}").getBytes());
      out.putNextEntry(new ZipEntry("lanbevel/happy.png"));
      ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", out);
    }
    // the checksum, then the download
    QueueDispatcher answers = new QueueDispatcher();
    answers.enqueueResponse(new MockResponse().setBody("1"));
    answers.enqueueResponse(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
    MockWebServer storage = StandInWeb.serve("storage.stickers.example", answers);
    Object mod = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInstance");
    Object stickers = game.instance("net.lanbevel.mod.sticker.StickerInitializer");
    try {
      call(stickers, "onModInit", mod, call(mod, "getListenerChannel"));
      game.await(() -> call(stickers, "getStickerConfig") != null);
    } finally {
      StandInWeb.stop(storage);
    }
  }
}
