// Replacement for hydra's HydraRequestListener (de.datasecs.hydra, outside code not served): a listener whose @RequestHandler methods answer requests.
package de.datasecs.hydra.shared.protocol.packets.listener;

public interface HydraRequestListener {
}
