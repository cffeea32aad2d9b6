package net.lanbevel.api.minecraft.packet;

import java.util.List;

/**
 * A specific interface for accessing the data of player list packets.
 */
public interface IPacketAccessor {


  /**
   * Implementations must return true before the other two methods are called with the same object.
   */
  boolean isPlayerListPacket(Object packet);

  List<?> getPlayerListPlayers(Object packet);

  PlayerInfoAction getPlayerListAction(Object packet);

}
