// Replacement for hydra's HydraSessionListener (de.datasecs.hydra, outside code not served): told when a session connects, closes or fails.
package de.datasecs.hydra.shared.handler.listener;

import de.datasecs.hydra.shared.handler.Session;

/**
 * onDisconnected is also called when the connect itself fails. After exceptionCaught the session
 * is closed, so onDisconnected follows.
 */
public interface HydraSessionListener {

  void onConnected(Session session);

  void onDisconnected(Session session);

  void exceptionCaught(Session session, Throwable cause);
}
