/*
 * Packet with no body: read and write do nothing, so the receiver sees only the packet id.
 */
package net.lanbevel.protocol.action;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;

@PacketId(0x53)
public class PacketResetAction extends Packet {
  @Override
  public void read(PacketBuffer packetBuffer) {

  }

  @Override
  public void write(PacketBuffer packetBuffer) {

  }
}
