package net.lanbevel.api.event.packet;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.minecraft.packet.PacketBuffer;
import net.lanbevel.api.event.Event;

/**
 * Posted for a custom payload (plugin channel message) from the server.
 */
@Getter
@RequiredArgsConstructor
public class PayloadReceiveEvent extends Event {

  private final String channel;
  private final PacketBuffer packetBuffer;

}
