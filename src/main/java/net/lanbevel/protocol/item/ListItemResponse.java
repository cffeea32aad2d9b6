/*
 * Carries an item list as a single byte array holding UTF-8 JSON produced by Moshi, with a UUID
 * adapter registered. write turns the list into an Item array and serializes it; read parses the
 * bytes back as Item[] and wraps them in a list.
 */
package net.lanbevel.protocol.item;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import net.lanbevel.protocol.serialization.UUIDTypeAdapter;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@PacketId(35)
@Authenticated
@Builder(buildMethodName = "build", builderClassName = "ListItemResponseBuilder",
    builderMethodName = "newBuilder", setterPrefix = "with", toBuilder = true)
@Accessors(fluent = true)
public class ListItemResponse extends Response {
  private List<Item> items;

  private static final Moshi MOSHI;

  static {
    MOSHI = new Moshi.Builder()
        .add(new UUIDTypeAdapter())
        .build();
  }

  /**
   * Decodes the bytes as UTF-8 and parses the JSON into the given type; on an IOException, such as
   * malformed JSON, it prints the trace and returns defaultValue instead of throwing.
   */
  public static <T> T convertFromBytes(byte[] bytes, Class<T> type, T defaultValue) {
    String content = new String(bytes, StandardCharsets.UTF_8);
    try {
      return MOSHI.adapter(type).fromJson(content);
    } catch (IOException processingFailure) {
      processingFailure.printStackTrace();
      return defaultValue;
    }
  }

  public static byte[] convertObject(Object object) {
    // The adapter is picked from the runtime class, so a null object throws NullPointerException.
    JsonAdapter<Object> adapter = (JsonAdapter) MOSHI.adapter(object.getClass());
    return adapter.toJson(object).getBytes(StandardCharsets.UTF_8);
  }

  @Override
  public void read(PacketBuffer packetBuffer) {
    byte[] bytes = packetBuffer.readByteArray();
    // Arrays.asList gives a fixed-size list, so adding to items afterwards throws
    // UnsupportedOperationException.
    this.items = Arrays.asList(convertFromBytes(bytes, Item[].class, new Item[0]));
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    byte[] bytes = convertObject(this.items.toArray(new Item[0]));
    packetBuffer.writeByteArray(bytes);
  }
}
