/*
 * Receives jewel-amount pushes from the Hydra connection and hands each amount to the economy
 * listener, which animates the shown count toward it.
 */
package net.lanbevel.mod.economy;

import com.google.inject.Inject;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import net.lanbevel.economy.api.UpdateUserJuwelsAmountPacket;

public class EconomyPacketListener implements HydraPacketListener {

  private final EconomyListener economyListener;

  @PacketHandler
  public void updateJewelsAmount(UpdateUserJuwelsAmountPacket packet, Session session) {
    // Each packet restarts the count animation from the currently shown value.
    this.economyListener.setJewels(packet.getAmount());
  }

  @Inject
  public EconomyPacketListener(EconomyListener economyListener) {
    this.economyListener = economyListener;
  }
}
