/*
 * Returns a list of DefaultGlobalItem values, coded as a varint count followed by each item's
 * encoding in list order. read applies the same layout in reverse. The list reference given to the
 * constructor, the setter or the builder is stored as is.
 */
package net.lanbevel.caseopening.item;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.caseopening.cases.DefaultGlobalItem;

@PacketId(109)
@Authenticated
public class BatchItemResponse extends Response {

  private List<DefaultGlobalItem> globalItems;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Items are decoded into a local list and stored only after the loop ends, so a failing nested
    // read leaves globalItems as it was.
    List<DefaultGlobalItem> globalItems = new ArrayList<>();
    int count = packetBuffer.readVarInt();

    // For example, a count of 3 reads three items back to back, and a count of 0 gives an empty
    // list, not null.
    for(int index = 0; index < count; index++) {
      DefaultGlobalItem globalItem = new DefaultGlobalItem();
      globalItem.read(packetBuffer);
      globalItems.add(globalItem);
    }

    this.globalItems = globalItems;
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // globalItems must be non-null before write, since size() is called on it.
    packetBuffer.writeVarInt(this.globalItems.size());

    for(DefaultGlobalItem globalItem : this.globalItems)
      globalItem.write(packetBuffer);
  }

  public static BatchItemResponseBuilder builder() {
    return new BatchItemResponseBuilder();
  }

  public List<DefaultGlobalItem> getGlobalItems() {
    return this.globalItems;
  }

  public void setGlobalItems(List<DefaultGlobalItem> globalItems) {
    this.globalItems = globalItems;
  }

  public BatchItemResponse() {
  }

  public BatchItemResponse(List<DefaultGlobalItem> globalItems) {
    this.globalItems = globalItems;
  }

  public static class BatchItemResponseBuilder {

    private List<DefaultGlobalItem> globalItems;

    BatchItemResponseBuilder() {
    }

    public BatchItemResponseBuilder globalItems(List<DefaultGlobalItem> globalItems) {
      this.globalItems = globalItems;
      return this;
    }

    public BatchItemResponse build() {
      // A builder never given globalItems(...) passes null, and the resulting response cannot be
      // written.
      return new BatchItemResponse(this.globalItems);
    }

    public String toString() {
      return "BatchItemResponse.BatchItemResponseBuilder(globalItems=" + this.globalItems + ")";
    }
  }
}
