package net.lanbevel.api.minecraft.packet;

import java.util.List;
import java.util.UUID;

/**
 * A specific interface for a Minecraft PacketPlayInfo object.
 */
public interface IPacketPlayerInfo {

  /**
   * The action tells how the listed players should be applied.
   */
  PlayerInfoAction getAction();

  List<UUID> getPlayers();

}
