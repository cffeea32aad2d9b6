/*
 * Authenticated Hydra request packet, id 91, whose reply is a ListWertItemResponse; its only
 * payload is the chosen ServerCategory, sent as its enum name.
 */
package net.lanbevel.protocol.serverwert;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@PacketId(91)
@Authenticated
@Builder(builderMethodName = "newBuilder", toBuilder = true, setterPrefix = "with")
@Accessors(fluent = true, chain = true)
@AllArgsConstructor
@NoArgsConstructor
@Getter
public class ListWertItemRequest extends Request<ListWertItemResponse> {

  private ServerCategory serverCategory;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The name is upper-cased before valueOf, so "bausucht" reads as BAUSUCHT; a name that matches
    // no constant throws IllegalArgumentException.
    serverCategory = ServerCategory.valueOf(packetBuffer.readString().toUpperCase());
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(serverCategory.name());
  }
}
