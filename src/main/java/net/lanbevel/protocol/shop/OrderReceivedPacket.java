/*
 * Defines a packet with no payload under packet id 127. read and write touch nothing in the
 * buffer, so the id alone carries the message, and the builder only creates new empty instances.
 */
package net.lanbevel.protocol.shop;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;

@PacketId(127)
public class OrderReceivedPacket extends Packet {

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The packet carries no payload.
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // The packet carries no payload.
  }
  public static OrderReceivedPacketBuilder builder(){
    return new OrderReceivedPacketBuilder();
  }


  public static class OrderReceivedPacketBuilder {

    OrderReceivedPacketBuilder() {
    }

    public OrderReceivedPacket build() {
      return new OrderReceivedPacket();
    }

    @Override
    public String toString() {
      return "OrderReceivedPacket.OrderReceivedPacketBuilder()";
    }
  }
}
