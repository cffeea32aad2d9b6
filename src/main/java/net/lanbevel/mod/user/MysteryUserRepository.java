/*
 * Keeps one MysteryUser per UUID in an insertion-ordered map capped at 1000 entries, creating the
 * record on first lookup. At init it registers itself as a listener. It empties the map whenever
 * the in-game flag seen on a tick changes, and whenever a brand payload arrives under either
 * channel name.
 */
package net.lanbevel.mod.user;

import com.google.inject.Singleton;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.event.packet.PayloadReceiveEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Singleton
@Init
public class MysteryUserRepository implements InitListener {

  private final Map<UUID, MysteryUser> users =
      Collections.synchronizedMap(
          new LinkedHashMap<UUID, MysteryUser>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<UUID, MysteryUser> eldest) {
              // Checked after each insert: once the map reaches 1001 entries, the oldest inserted
              // entry is dropped, so it never holds more than 1000.
              return this.size() > 1000;
            }
          });
  private boolean prevIngame;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  public MysteryUser getUser(UUID uuid) {
    // Never returns null. An unknown UUID gets a fresh, empty record that is stored, and storing
    // it can evict the oldest entry.
    return users.computeIfAbsent(uuid, key -> new MysteryUser());
  }

  private void clearUsers() {
    users.clear();
  }

  @EventHandler
  public void onTick(GameTickEvent event) {
    if (prevIngame != event.isIngame()) {
      clearUsers();
      prevIngame = event.isIngame();
    }
  }

  @EventHandler
  public void onPayloadReceive(PayloadReceiveEvent event) {
    if (event.getChannel().equals("MC|Brand") || event.getChannel().equals("minecraft:brand")) {
      clearUsers();
    }
  }
}
