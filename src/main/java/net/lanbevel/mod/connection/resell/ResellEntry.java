/*
 * A plain value holding one resale offer: an item id, its ItemType and a jewel count. Lombok
 * generates its builder, accessors and constructors.
 */
package net.lanbevel.mod.connection.resell;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.protocol.item.ItemType;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ResellEntry {

  private int id;
  private ItemType type;
  private int jewels;
}
