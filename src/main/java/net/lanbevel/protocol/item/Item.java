/*
 * Holds one item with its options, type and state as a serializable value object with fluent
 * accessors and a builder.
 */
package net.lanbevel.protocol.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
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
public class Item implements Serializable {

  private int id;
  private long registryId;
  private long timestamp;
  private long runtime;
  private String base64;
  private ItemType type;
  private ItemState state;
  /**
   * Keeps the builder from leaving options null; when unset it starts as an empty ArrayList.
   */
  @Builder.Default
  private List<ItemOption> options = new ArrayList<>();
}
