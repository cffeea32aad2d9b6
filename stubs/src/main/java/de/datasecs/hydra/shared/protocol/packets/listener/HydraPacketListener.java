// Replacement for hydra's HydraPacketListener (de.datasecs.hydra, outside code not served): a listener whose @PacketHandler methods take pushed packets.
package de.datasecs.hydra.shared.protocol.packets.listener;

public interface HydraPacketListener {
}
