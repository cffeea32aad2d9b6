/*
 * On an OrderReceivedPacket, opens the in-game shop's success pop-up if that shop is the current
 * mod GUI; otherwise the packet has no effect.
 */
package net.lanbevel.mod.connection.listener;

import com.google.inject.Inject;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import lombok.RequiredArgsConstructor;

import net.lanbevel.api.gui.IGui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.protocol.shop.OrderReceivedPacket;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class OrderReceivedPacketListener implements HydraPacketListener {

  private final IGuiFactory guiFactory;

  @PacketHandler
  public void handleOrderReceived(OrderReceivedPacket orderReceivedPacket, Session session) {
    // Read on the thread delivering the packet; instanceof also yields false when no mod GUI is
    // open.
    IGui currentGui = this.guiFactory.getCurrentModGui();
    if(currentGui instanceof GuiIngameShop) {
      ((GuiIngameShop) currentGui).openSuccessfulPopup();
    }
  }

}
