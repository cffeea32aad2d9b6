/*
 * Contract that takes a callback for LanServer lists in init, with separate tick and close hooks.
 */
package net.lanbevel.mod.multiplayer.lanserver;

import java.util.List;
import java.util.function.Consumer;

public interface LanServerList {

  void init(Consumer<List<LanServer>> callback);

  void tick();

  void close();
}
