/*
 * Plain value holder for an item copy with fluent accessors; unlike Item, its type is a free
 * string and registryId an int.
 */
package net.lanbevel.protocol.item;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Accessors(fluent = true)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DuplicateItem {

  private int id;
  private int registryId;
  private String itemType;
  private long timestamp;
  private long runtime;
}
