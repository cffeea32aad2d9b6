package net.lanbevel.api.minecraft.packet;

import java.util.List;

/**
 * This {@code IPacketEntityMetadata} class is a class, which helps to get the data of a specific
 * entity, when his metadata should be updated in future.
 */


public interface IPacketEntityMetadata {

  Object getEntity();

  /**
   * Each entry pairs a data index with its value.
   */
  List<DataWatcherEntry> getDataWatcherEntries();

  /**
   * Replaces the value at the given data index of this packet's metadata.
   */
  void setValue(int index, Object value);

}
