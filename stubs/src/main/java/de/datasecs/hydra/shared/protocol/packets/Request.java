// Replacement for hydra's Request (de.datasecs.hydra, outside code not served): a packet answered by one response of type R.
package de.datasecs.hydra.shared.protocol.packets;

public abstract class Request<R extends Response> extends Packet {
}
