/*
 * Receives perk packets from the Hydra connection and passes each to PerkInitializer.handle on the
 * game's main thread. Throttling and listener code therefore run there, not on the thread that
 * delivered the packet.
 */
package net.lanbevel.mod.perk;

import com.google.inject.Inject;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.protocol.perk.HandleServerPerkPacket;

public class PerkPacketListener implements HydraPacketListener {

  private final PerkInitializer initializer;
  private final IMinecraft minecraft;

  @PacketHandler
  public void handlePlayPerk(HandleServerPerkPacket perkPacket, Session session) {
    System.out.println("income handle packet");
    // The lambda captures the packet, which is handled later when the main thread runs the
    // scheduled task.
    minecraft.scheduleMainThreadTask(() -> initializer.handle(perkPacket));
  }

  @Inject
  public PerkPacketListener(PerkInitializer initializer, IMinecraft minecraft) {
    this.initializer = initializer;
    this.minecraft = minecraft;
  }
}
