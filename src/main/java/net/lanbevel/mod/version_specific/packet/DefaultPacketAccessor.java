/*
 * Maps class_2703 packets onto IPacketAccessor. The getters cast without checking, so callers must
 * first confirm the type with isPlayerListPacket.
 */
package net.lanbevel.mod.version_specific.packet;

import java.util.List;

import net.minecraft.class_2703;
import net.lanbevel.api.minecraft.packet.IPacketAccessor;
import net.lanbevel.api.minecraft.packet.PlayerInfoAction;

public class DefaultPacketAccessor implements IPacketAccessor {
  @Override
  public boolean isPlayerListPacket(Object packet) {
    return packet instanceof class_2703;
  }

  @Override
  public List<?> getPlayerListPlayers(Object packet) {
    class_2703 playerListPacket = (class_2703) packet;
    return playerListPacket.method_46329();
  }

  @Override
  public PlayerInfoAction getPlayerListAction(Object packet) {
    class_2703 playerListPacket = (class_2703) packet;
    // Maps only the first action, by ordinal, so PlayerInfoAction must list its constants in the
    // same order as class_2703.class_5893. An empty action set yields null.
    for (class_2703.class_5893 action : playerListPacket.method_46327()) {
      return PlayerInfoAction.values()[action.ordinal()];
    }

    return null;
  }
}
