/*
 * Maps cape registry ids to Cloak instances, creating them on demand. getCloak returns the cached
 * cloak or, for an id the remote item service lists as a CAPE, registers an empty cloak and starts
 * an asynchronous load that marks it fully loaded when done. When an item store unload event for a
 * cape arrives, the matching cloak's textures are unloaded, but its map entry is kept. Ids that
 * are neither cached nor known remotely yield null.
 */
package net.lanbevel.mod.cloak;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.remote.CloakService;
import net.lanbevel.mod.item.RemoteItemService;
import net.lanbevel.mod.itemstore.ItemStoreEntry;
import net.lanbevel.mod.itemstore.ItemStoreUnloadEvent;
import net.lanbevel.protocol.item.ItemType;

@Init
@Singleton
public final class CloakRegistry implements InitListener {

  /**
   * Concurrent map because lookups from rendering and completions of asynchronous loads can run on
   * different threads.
   */
  @Getter
  private final Map<Integer, Cloak> cloaksByIdMap = new ConcurrentHashMap<>();

  private final CloakService cloakService;
  private final RemoteItemService remoteItemService;

  @Override
  public void onModInit(LanbeVel api, ListenerChannel channel) {
    channel.registerListener(this);
  }

  @EventHandler
  public void onCloakUnload(ItemStoreUnloadEvent itemStoreUnloadEvent) {
    // Unload events for other item types are ignored.
    if(!itemStoreUnloadEvent.getItemType().equals(ItemType.CAPE)) {
      return;
    }
    ItemStoreEntry entry = itemStoreUnloadEvent.getEntry();
    int registryId = entry.getRegistryId();
    if(!cloaksByIdMap.containsKey(registryId)) {
      return;
    }
    Cloak cloak = cloaksByIdMap.get(registryId);
    cloak.unloadTextures();
  }

  public void put(int id, Cloak cloak) {

  }

  public boolean hasCloak(int id) {
    return cloaksByIdMap.containsKey(id);
  }

  public Cloak getCloak(int id) {
    // The placeholder is stored before loading starts, so later calls get the same instance
    // instead of starting a second load.
    if (!cloaksByIdMap.containsKey(id) && remoteItemService.containsItem("CAPE", id)) {
      Cloak cloakToLoad = Cloak.builder().build();

      cloaksByIdMap.put(id, cloakToLoad);

      CompletableFuture<Void> load = cloakService.load(id, cloakToLoad);
      // fullyLoaded is set only when the load succeeds; if it fails, the cloak stays in the map
      // but never becomes renderable.
      load.thenAccept(unused -> cloakToLoad.setFullyLoaded(true));

      return cloakToLoad;
    }

    return cloaksByIdMap.get(id);
  }

  @Inject
  public CloakRegistry(CloakService cloakService, RemoteItemService remoteItemService) {
    this.cloakService = cloakService;
    this.remoteItemService = remoteItemService;
  }
}
