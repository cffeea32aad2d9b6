package net.lanbevel.economy.api;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import lombok.Getter;
import lombok.NoArgsConstructor;

@PacketId(-116)
@Authenticated
@Getter
@NoArgsConstructor
public class GetJewelResponse extends Response {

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
