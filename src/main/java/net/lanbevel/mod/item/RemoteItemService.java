/*
 * On mod init, starts an asynchronous HTTP GET and, once it completes, replaces the item map with
 * the decoded response. Until then the map is empty, so containsItem returns false.
 */
package net.lanbevel.mod.item;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.SimpleJavaHttp;

@Init
@Singleton
public class RemoteItemService implements InitListener {

  /**
   * Maps an item type to the list of registry ids available for that type; the async callback
   * replaces the whole map.
   */
  private Map<String, List<Double>> availableItems = new HashMap<>();

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    SimpleJavaHttp.getAsync("https://storage.example/api/v1/user/items/", Map.class)
        .thenAccept(map -> this.availableItems = map);
  }

  public boolean containsItem(String type, double registryId) {
    // A type that is not a key returns false before get is called.
    if (!this.availableItems.containsKey(type)) return false;

    // registryId is boxed to a Double, so contains compares the list entries with Double.equals.
    return this.availableItems.get(type).contains(registryId);
  }
}
