// Replacement for hydra's Response (de.datasecs.hydra, outside code not served): the answer to a Request.
package de.datasecs.hydra.shared.protocol.packets;

public abstract class Response extends Packet {
}
