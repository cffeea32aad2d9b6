/*
 * Holds one stored item's identity, render and integration timestamps, and unloaded flag, and
 * decides when it has idled long enough to unload.
 */
package net.lanbevel.mod.itemstore;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
@Builder
public class ItemStoreEntry {

  private String name;
  private int registryId;
  private ItemStoreType type;
  private long lastRenderCallTimestamp;
  private long integratedTimestamp;
  private boolean unloaded;

  public boolean canBeUnloaded() {
    if (unloaded) {
      return false;
    }
    long renderCallEstablished = System.currentTimeMillis() - lastRenderCallTimestamp;
    long integratedEstablished = System.currentTimeMillis() - integratedTimestamp;

    // Both gaps must strictly exceed their limits: a last render 150000 ms ago and integration
    // 90000 ms ago give 150000 > 120000 and 90000 > 60000, so the result is true.
    return renderCallEstablished > UnloadConfiguration.LAST_RENDER_CALL && integratedEstablished > UnloadConfiguration.MINIMUM_EXISTS_TIME;
  }
}
