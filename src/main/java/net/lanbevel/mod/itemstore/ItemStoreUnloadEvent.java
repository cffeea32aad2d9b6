/*
 * Carries the item type and the entry that the ItemStore sweep has just flagged unloaded.
 */
package net.lanbevel.mod.itemstore;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.event.Event;
import net.lanbevel.protocol.item.ItemType;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public class ItemStoreUnloadEvent extends Event {

  private ItemType itemType;
  private ItemStoreEntry entry;

}
