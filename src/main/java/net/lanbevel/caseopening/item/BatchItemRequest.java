/*
 * Sends a batch of BatchItemEntry values and expects a BatchItemResponse in return. write puts the
 * entry count as a varint and then each entry's encoding. read rebuilds the list by reading the
 * count and decoding that many entries. The constructor, the setter and the builder store the same
 * list reference they are handed.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.caseopening.cases.BatchItemEntry;

@PacketId(108)
@Authenticated
public class BatchItemRequest extends Request<BatchItemResponse> {

  private List<BatchItemEntry> entries;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Decoding into a local list and assigning it at the end means a failing entry read leaves the
    // previous entries field unchanged.
    List<BatchItemEntry> entries = new ArrayList<>();
    int count = packetBuffer.readVarInt();

    for(int i = 0; i < count; i++) {
      BatchItemEntry bulkEntry = new BatchItemEntry();
      bulkEntry.read(packetBuffer);
      entries.add(bulkEntry);
    }

    this.entries = entries;
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // entries must be set before write, because size() is called on it. An empty list sends just a
    // zero count.
    packetBuffer.writeVarInt(this.entries.size());

    for(BatchItemEntry entry : this.entries)
      entry.write(packetBuffer);
  }

  public static BatchItemRequestBuilder builder() {
    return new BatchItemRequestBuilder();
  }

  public List<BatchItemEntry> getEntries() {
    return this.entries;
  }

  public void setEntries(List<BatchItemEntry> entries) {
    this.entries = entries;
  }

  public BatchItemRequest() {
  }

  public BatchItemRequest(List<BatchItemEntry> entries) {
    this.entries = entries;
  }

  public static class BatchItemRequestBuilder {

    private List<BatchItemEntry> entries;

    BatchItemRequestBuilder() {
    }

    public BatchItemRequestBuilder entries(List<BatchItemEntry> entries) {
      this.entries = entries;
      return this;
    }

    public BatchItemRequest build() {
      return new BatchItemRequest(entries);
    }

    public String toString() {
      return "BatchItemRequest.BatchItemRequestBuilder(entries=" + this.entries + ")";
    }
  }
}
