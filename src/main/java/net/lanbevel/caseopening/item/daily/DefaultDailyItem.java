/*
 * Holds one daily entry and encodes it as a varint id, then the state as a varint ordinal, then a
 * payload whose kind depends on that state. read must take fields in exactly the order write puts
 * them.
 */
package net.lanbevel.caseopening.item.daily;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.caseopening.cases.DefaultCaseItemState;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.item.bundle.DefaultBundlePack;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class DefaultDailyItem {

  private int id;
  private DefaultCaseItemState state;
  private DefaultBundlePack bundlePack;
  private DefaultGlobalItem globalItem;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(id);
    // The state is sent as its enum ordinal, so reordering DefaultCaseItemState constants changes
    // what the other side decodes.
    packetBuffer.writeVarInt(state.ordinal());

    // write needs state to be non-null. It also needs bundlePack for BUNDLE or globalItem for
    // GLOBAL_ITEM; any other state writes no payload.
    if (state.equals(DefaultCaseItemState.BUNDLE)) {
      bundlePack.write(packetBuffer);
    } else if (state.equals(DefaultCaseItemState.GLOBAL_ITEM)) {
      globalItem.write(packetBuffer);
    }
  }

  public void read(PacketBuffer packetBuffer) {
    id = packetBuffer.readVarInt();
    state = DefaultCaseItemState.values()[packetBuffer.readVarInt()];

    // The state decoded above picks which payload object to build and fill, matching the branch
    // write took.
    if (state.equals(DefaultCaseItemState.BUNDLE)) {
      bundlePack = new DefaultBundlePack();
      bundlePack.read(packetBuffer);
    } else if (state.equals(DefaultCaseItemState.GLOBAL_ITEM)) {
      globalItem = new DefaultGlobalItem();
      globalItem.read(packetBuffer);
    }
  }
}
