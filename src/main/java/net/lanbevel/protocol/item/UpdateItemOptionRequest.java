/*
 * Asks to set one option on an item and is answered by UpdateItemOptionResponse with a status. The
 * item id, type ordinal and option key travel as plain fields. The option value is serialized to
 * UTF-8 JSON with Moshi and sent as a byte array, so it can hold any value JSON can represent.
 */
package net.lanbevel.protocol.item;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

import net.lanbevel.protocol.serialization.UUIDTypeAdapter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@PacketId(32)
@Authenticated
@Builder(buildMethodName = "build", builderClassName = "UpdateItemOptionRequestBuilder",
    builderMethodName = "newBuilder", setterPrefix = "with", toBuilder = true)
@Accessors(fluent = true)
public final class UpdateItemOptionRequest extends Request<UpdateItemOptionResponse> {
  private int itemId;
  private ItemType itemType;
  private String key;
  private Object value;

  private static final Moshi MOSHI;

  static {
    MOSHI = new Moshi.Builder()
        .add(new UUIDTypeAdapter())
        .build();
  }

  /**
   * Works like the method in ListItemResponse, but returns null when parsing fails with an
   * IOException.
   */
  public static <T> T convertFromBytes(byte[] bytes, Class<T> type) {
    String content = new String(bytes, StandardCharsets.UTF_8);
    try {
      return MOSHI.adapter(type).fromJson(content);
    } catch (IOException processingFailure) {
      processingFailure.printStackTrace();
      return null;
    }
  }

  public static byte[] convertObject(Object object) {
    JsonAdapter<Object> adapter = (JsonAdapter) MOSHI.adapter(object.getClass());
    return adapter.toJson(object).getBytes(StandardCharsets.UTF_8);
  }

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.itemId = packetBuffer.readInt();
    this.itemType = ItemType.values()[packetBuffer.readInt()];
    this.key = packetBuffer.readString();
    byte[] bytes = packetBuffer.readByteArray();
    // Parsing into Object yields Moshi's generic forms, so numbers come back as Double: an Integer
    // 3 written as "3" reads back as 3.0, and JSON objects arrive as Maps.
    this.value = convertFromBytes(bytes, Object.class);
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeInt(this.itemId);
    packetBuffer.writeInt(this.itemType.ordinal());
    packetBuffer.writeString(this.key);
    // The value must be non-null, because convertObject looks up the adapter from its class.
    byte[] bytes = convertObject(this.value);
    packetBuffer.writeByteArray(bytes);
  }
}
