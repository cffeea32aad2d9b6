package net.lanbevel.mod.popup;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;

import io.netty.buffer.ByteBuf;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import net.lanbevel.mod.LaunchedGame;
import org.junit.jupiter.api.Test;

/**
 * Messages the server pushes on the mod's plugin channel, handed in where the game takes a custom
 * payload.
 */
class PopUpAndCountdownTest {

  @Test
  void aPushedPopUpIsShown() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    push(game, "{\"channel\":\"user_popup\",\"data\":{\"title\":\"Hello\","
        + "\"description\":\"Welcome\",\"timeInSeconds\":\"30\"}}");

    Object controller = game.instance("net.lanbevel.mod.popup.v2.CustomPopUpController");
    game.await(() -> field(controller, "customPopUpRenderer") != null
        && "Welcome".equals(call(call(call(call(call(field(controller, "customPopUpRenderer"),
        "getPopUp"), "getDescription"), "getTextComponents"), "get", 0), "getText")));
  }

  @Test
  void aPushedCountdownIsStored() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    push(game, "{\"channel\":\"countdown_create\",\"data\":{\"name\":\"event\",\"until\":5,"
        + "\"unit\":\"MINUTES\"}}");

    Object countdowns = game.instance("net.lanbevel.mod.countdown.CountdownRepository");
    game.await(() -> ((Optional<?>) call(countdowns, "find", "event")).isPresent());
  }

  /** The message as the server sends it on lanbevel:mm: its UTF-8 length as a VarInt, then it. */
  private static void push(LaunchedGame game, String message) throws Exception {
    byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
    Class<?> payloadType = game.load("net.minecraft.class_8710");
    Object channel = game.load("net.minecraft.class_2960")
        .getConstructor(String.class, String.class).newInstance("lanbevel", "mm");
    Object payload = Proxy.newProxyInstance(game.loader(), new Class<?>[] {payloadType},
        (proxy, method, args) -> {
          if (method.getName().equals("comp_1678")) {
            return channel;
          }
          ByteBuf buffer = (ByteBuf) args[0];
          for (int length = bytes.length; ; length >>>= 7) {
            if (length < 0x80) {
              buffer.writeByte(length);
              break;
            }
            buffer.writeByte(length & 0x7F | 0x80);
          }
          buffer.writeBytes(bytes);
          return null;
        });
    game.onMain(() -> call(call(game.client(), "method_1562"), "handleCustomPayload", payload));
  }
}
