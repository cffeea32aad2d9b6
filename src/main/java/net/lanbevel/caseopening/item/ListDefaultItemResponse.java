/*
 * Returns a list of DefaultGlobalItem objects as a var-int count followed by each item's own
 * encoding; read allocates a fresh DefaultGlobalItem per entry and fills it from the buffer,
 * keeping the written order.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;

@PacketId(-79)
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Authenticated
public final class ListDefaultItemResponse extends Response {

  private List<DefaultGlobalItem> globalItems;

  @Override
  public void read(PacketBuffer packetBuffer) {
    globalItems = new ArrayList<>();
    // The count is read once when the loop starts; with three items on the wire this reads 3 and
    // then three item encodings in sequence.
    for (int i = 0, l = packetBuffer.readVarInt(); i < l; i++) {
      DefaultGlobalItem globalItem = new DefaultGlobalItem();
      globalItem.read(packetBuffer);
      globalItems.add(globalItem);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(globalItems.size());
    for (DefaultGlobalItem globalItem : globalItems) {
      globalItem.write(packetBuffer);
    }
  }
}
