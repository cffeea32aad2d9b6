// Replacement for hydra's Packet (de.datasecs.hydra, outside code not served): a message that writes and reads its own body.
package de.datasecs.hydra.shared.protocol.packets;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

/**
 * A packet class needs a {@link PacketId} and a no-argument constructor, through which the
 * receiving side creates it before calling read.
 */
public abstract class Packet {

  public abstract void read(PacketBuffer packetBuffer);

  public abstract void write(PacketBuffer packetBuffer);
}
