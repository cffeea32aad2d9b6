/*
 * Authenticated Hydra response packet, id 92, that carries a list of WertItem records. write sends
 * the item count, then for each item its name, image URL and price range strings, then three
 * count-prefixed sections: category enum names, price key and value pairs, and description lines.
 * read must consume the fields in exactly this order, so a change on one side needs the same
 * change on the other. For example, an item with two categories, one price and no description
 * lines is written as three strings, 2, two names, 1, a key, a value, then 0.
 */
package net.lanbevel.protocol.serverwert;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@PacketId(92)
@Authenticated
@Builder(builderMethodName = "newBuilder", toBuilder = true, setterPrefix = "with")
@Accessors(fluent = true, chain = true)
@AllArgsConstructor
@NoArgsConstructor
@Getter
public class ListWertItemResponse extends Response {

  private List<WertItem> wertItems;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // A fresh list replaces any earlier contents, so reading the same packet twice does not add
    // items twice.
    wertItems = new ArrayList<>();
    int size = packetBuffer.readInt();
    for (int index = 0; index < size; index++) {
      // The chained calls run left to right, so the three strings are read in the order write
      // sends them.
      WertItem wertItem = WertItem.builder()
          .name(packetBuffer.readString())
          .imageUrl(packetBuffer.readString())
          .priceRange(packetBuffer.readString())
          .build();

      List<ItemCategory> categoryList = new ArrayList<>();
      int categoryCount = packetBuffer.readInt();

      for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
        // The name must be a constant in this ItemCategory; valueOf is exact and case-sensitive,
        // and an unknown name throws IllegalArgumentException.
        ItemCategory itemCategory = ItemCategory.valueOf(packetBuffer.readString());
        categoryList.add(itemCategory);
      }
      wertItem.setCategory(categoryList);

      int priceCount = packetBuffer.readInt();
      // A repeated price key keeps only its last value, and a HashMap keeps no particular order of
      // the prices.
      Map<String,String> priceMap = new HashMap<>();

      for (int priceIndex = 0; priceIndex < priceCount; priceIndex++) {
        // Java evaluates the arguments left to right, so the key is read before its value,
        // matching write.
        priceMap.put(packetBuffer.readString(), packetBuffer.readString());
      }

      wertItem.setPrices(priceMap);

      int descriptionCount = packetBuffer.readInt();
      List<String> descriptionLines = new ArrayList<>();

      for (int descriptionIndex = 0; descriptionIndex < descriptionCount; descriptionIndex++) {
        String line = packetBuffer.readString();
        descriptionLines.add(line);
      }

      wertItem.setDescriptionLines(descriptionLines);

      wertItems.add(wertItem);
    }
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeInt(wertItems.size());

    for (WertItem wertItem : wertItems) {
      packetBuffer.writeString(wertItem.getName());
      packetBuffer.writeString(wertItem.getImageUrl());
      packetBuffer.writeString(wertItem.getPriceRange());

      packetBuffer.writeInt(wertItem.getCategory().size());
      for (ItemCategory itemCategory : wertItem.getCategory()) {
        packetBuffer.writeString(itemCategory.name());
      }

      packetBuffer.writeInt(wertItem.getPrices().size());

      // Pairs go out in the map's own iteration order; the reader does not depend on it because
      // each key travels with its value.
      wertItem.getPrices().forEach((key, value) -> {
        packetBuffer.writeString(key);
        packetBuffer.writeString(value);
      });

      packetBuffer.writeInt(wertItem.getDescriptionLines().size());

      for (String descriptionLine : wertItem.getDescriptionLines()) {
        packetBuffer.writeString(descriptionLine);
      }
    }
  }
}
