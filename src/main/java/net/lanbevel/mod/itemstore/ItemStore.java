/*
 * Tracks stored items per item type and runs a background sweep that flags idle ones unloaded.
 * Callers add entries with store and report each render with updateRenderCall. The sweep, started
 * by onModInit, checks every entry with canBeUnloaded every 45 seconds and fires an unload event
 * for each one it flags. Entries are flagged and never removed, so a later render call revives
 * them.
 */
package net.lanbevel.mod.itemstore;

import com.google.inject.Singleton;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.protocol.item.ItemType;

@Init
@Singleton
public class ItemStore implements InitListener {

  /**
   * Shared with the sweep thread, so the map and each per-type set are concurrent. The sets
   * compare entries by identity, so two entries with one registryId can coexist.
   */
  private final Map<ItemType, Set<ItemStoreEntry>> table = new ConcurrentHashMap<>();

  public void store(ItemType type, ItemStoreEntry entry) {
    // computeIfAbsent is atomic here, so concurrent first stores of a type share one set.
    table.computeIfAbsent(type, itemType -> new CopyOnWriteArraySet<>()).add(entry);
  }

  public void updateRenderCall(ItemType type, int registryId) {
    Optional<ItemStoreEntry> optionalStore = find(type, registryId);
    if (!optionalStore.isPresent()) {
      return;
    }
    ItemStoreEntry itemStoreEntry = optionalStore.get();
    // Clearing the flag and restarting the timestamp means the sweep flags this entry again only
    // after another two idle minutes; unknown entries are ignored.
    itemStoreEntry.setUnloaded(false);
    itemStoreEntry.setLastRenderCallTimestamp(System.currentTimeMillis());
  }

  public Optional<ItemStoreEntry> find(ItemType type, int registryId) {
    if (!table.containsKey(type)) {
      return Optional.empty();
    }
    // Returns the first match in insertion order, or empty for an unseen type or registryId.
    return table.get(type).stream().filter(entry -> entry.getRegistryId() == registryId)
        .findFirst();
  }

  public boolean isUnloaded(ItemType type, int registryId) {
    Optional<ItemStoreEntry> itemStoreEntry = find(type, registryId);
    // An entry that is not stored counts as not unloaded.
    return itemStoreEntry.map(ItemStoreEntry::isUnloaded).orElse(false);
  }

  public boolean isLoaded(ItemType type, int registryId) {
    return find(type, registryId).isPresent();
  }

  /**
   * Starts a background task that periodically unloads stored entries which are no longer
   * rendered and fires an {@link ItemStoreUnloadEvent} for each of them.
   *
   * @param lanbeVel      the current mystery mod
   * @param listenerChannel the channel the unload events are fired on
   */
  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    Executors.newSingleThreadExecutor().execute(() -> {
      while (true) {
        table.forEach((itemType, itemStoreEntries) -> {
          for (ItemStoreEntry itemStoreEntry : itemStoreEntries) {
            if (!itemStoreEntry.canBeUnloaded()) {
              continue;
            }
            ItemStoreUnloadEvent event = ItemStoreUnloadEvent.builder()
                .itemType(itemType)
                .entry(itemStoreEntry)
                .build();

            LanbeVel.getInstance().getLogger()
                .info("Unload the '" + itemType.name() + "' with registryId '"
                    + itemStoreEntry.getRegistryId() + "' | name '" + itemStoreEntry.getName()
                    + "'");

            // The flag is set before the event fires, so listeners see it set and later sweeps
            // skip the entry until a render call clears it.
            itemStoreEntry.setUnloaded(true);
            listenerChannel.handleEvent(event);
          }
        });
        try {
          // With this pause, an idle entry is flagged up to about 45 seconds after it becomes
          // eligible; an interrupt ends the loop by throwing out of the task.
          Thread.sleep(TimeUnit.SECONDS.toMillis(45));
        } catch (InterruptedException e) {
          throw new RuntimeException(e);
        }
      }
    });
  }


}
