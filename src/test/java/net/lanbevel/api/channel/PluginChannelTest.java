package net.lanbevel.api.channel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonElement;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.junit.jupiter.api.Test;

class PluginChannelTest {

  private static final Logger LOGGER = LogManager.getLogger(PluginChannelTest.class);

  private final PluginChannelRepository repository = new PluginChannelRepository(LOGGER);
  private final List<String> received = new ArrayList<>();

  class CoinsListener {
    @Channel("coins")
    public void coins(JsonElement data) {
      received.add("coins " + data);
    }

    @Channel("bank")
    public void bank(JsonElement data) {
      throw new IllegalStateException("bank failure");
    }
  }

  class WrongListener {
    @Channel("x")
    public void wrong(String data) {
    }
  }

  @Test
  void serverMessageReachesTheChannelsHandler() {
    repository.register(new CoinsListener());
    String message = "{\"channel\":\"coins\",\"data\":{\"amount\":5}}";
    byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
    ByteBuf buffer = Unpooled.buffer();
    // Length as a VarInt: 38 fits in one byte.
    buffer.writeByte(bytes.length);
    buffer.writeBytes(bytes);

    new PluginChannelInitListener(repository, LOGGER)
        .dispatch(PluginChannelInitListener.readString(buffer));

    assertEquals(List.of("coins {\"amount\":5}"), received);
  }

  @Test
  void readsMultiByteLengths() {
    String text = "x".repeat(300);
    ByteBuf buffer = Unpooled.buffer();
    buffer.writeByte(300 & 0x7F | 0x80);
    buffer.writeByte(300 >>> 7);
    buffer.writeCharSequence(text, StandardCharsets.UTF_8);

    assertEquals(text, PluginChannelInitListener.readString(buffer));
  }

  @Test
  void unknownChannelOrFailingHandlerIsHandledQuietly() {
    repository.register(new CoinsListener());

    assertFalse(repository.handle("unknown", null));
    assertEquals(true, repository.handle("bank", null));
  }

  @Test
  void handlerMustTakeAJsonElement() {
    assertThrows(IllegalArgumentException.class, () -> repository.register(new WrongListener()));
  }
}
