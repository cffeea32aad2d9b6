package net.lanbevel.economy.api;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.PacketId;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Pushed by the server when the user's jewel amount changes; carries the new amount.
 */
@PacketId(-115)
@Authenticated
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class UpdateUserJuwelsAmountPacket extends Packet {

  private int amount;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.amount = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.amount);
  }
}
