/*
 * Reacts to PacketPlayAction packets, ignoring every action type except UPDATE_COSMETICS, for
 * which it calls loadItems on the player entity when the connection is authenticated.
 */
package net.lanbevel.mod.connection.listener;

import com.google.inject.Inject;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import lombok.RequiredArgsConstructor;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.protocol.action.ActionType;
import net.lanbevel.protocol.action.PacketPlayAction;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class PacketPlayActionListener implements HydraPacketListener {

  private final ModServerConnection modServerConnection;
  private final IMinecraft minecraft;

  @PacketHandler
  public void handlePacketPlayAction(PacketPlayAction packetPlayAction, Session session) {
    // The early return keeps all other action types away from the reload.
    if (packetPlayAction.getActionType() != ActionType.UPDATE_COSMETICS) {
      return;
    }
    // isAuthenticated already implies isConnected; in game the local player's items are reloaded.
    if (this.modServerConnection.isConnected() && this.modServerConnection.isAuthenticated()
        && this.minecraft.isIngame()) {
      // Runs on the packet thread; getEntityPlayer is called only after isIngame returned true.
      this.minecraft.getEntityPlayer().loadItems();
    }
  }
}
