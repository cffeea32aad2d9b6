/*
 * Serializes one case entry to and from a PacketBuffer as a tagged union: a sort id, then a state
 * ordinal that selects the payload, then only that payload, then a metadata block. write and read
 * must keep the same field order, because read rebuilds new payload and metadata objects from the
 * byte stream alone.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.caseopening.item.bundle.DefaultBundlePack;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;

@NoArgsConstructor
@AllArgsConstructor
@Builder
public class DefaultCaseItem {
  @Getter @Setter private int sortId;
  @Getter @Setter private DefaultCaseItemState state;
  @Getter @Setter private DefaultGlobalItem globalItem;
  @Getter @Setter private DefaultBundlePack bundlePack;
  @Getter @Setter private DefaultJewelBundle jewelBundle;
  @Getter @Setter private DefaultMetadatas defaultMetadatas;


  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(sortId);
    // The ordinal is the wire tag, so reordering DefaultCaseItemState constants changes the
    // encoding; BUNDLE, for example, goes out as 1.
    packetBuffer.writeVarInt(state.ordinal());
    if (state.equals(DefaultCaseItemState.GLOBAL_ITEM)) {
      this.globalItem.write(packetBuffer);
    } else if (state.equals(DefaultCaseItemState.BUNDLE)) {
      this.bundlePack.write(packetBuffer);
    } else if (state.equals(DefaultCaseItemState.JEWELS)) {
      this.jewelBundle.write(packetBuffer);
    }

    // Metadata follows for every state, so defaultMetadatas must be set before write whatever the
    // payload is.
    this.defaultMetadatas.write(packetBuffer);
  }

  public void read(PacketBuffer packetBuffer) {
    this.sortId = packetBuffer.readVarInt();
    // Only the payload that matches the decoded state is built; the other two payload fields keep
    // whatever they held before.
    this.state = DefaultCaseItemState.values()[packetBuffer.readVarInt()];

    if (state.equals(DefaultCaseItemState.GLOBAL_ITEM)) {
      this.globalItem = new DefaultGlobalItem();
      this.globalItem.read(packetBuffer);
    } else if (state.equals(DefaultCaseItemState.BUNDLE)) {
      this.bundlePack = new DefaultBundlePack();
      this.bundlePack.read(packetBuffer);
    } else if (state.equals(DefaultCaseItemState.JEWELS)) {
      this.jewelBundle = new DefaultJewelBundle();
      this.jewelBundle.read(packetBuffer);
    }

    this.defaultMetadatas = new DefaultMetadatas();
    this.defaultMetadatas.read(packetBuffer);
  }
}
