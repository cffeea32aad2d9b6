/*
 * Passes the daily shop item list from each UpdateDailyPoolPacket straight to the injected
 * DailyShopListener, on the thread that delivers the packet.
 */
package net.lanbevel.mod.connection.listener;

import com.google.inject.Inject;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraPacketListener;
import de.datasecs.hydra.shared.protocol.packets.listener.PacketHandler;

import java.util.List;

import lombok.RequiredArgsConstructor;

import net.lanbevel.caseopening.shop.daily.DailyShopItem;
import net.lanbevel.caseopening.shop.daily.UpdateDailyPoolPacket;
import net.lanbevel.mod.shop.gui.DailyShopListener;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class DailyShopUpdatePoolListener implements HydraPacketListener {

  private final DailyShopListener dailyShopListener;

  @PacketHandler
  public void handle(UpdateDailyPoolPacket packet, Session session) {
    List<DailyShopItem> shopItems = packet.getShopItems();
    // The list is forwarded as received, without a copy or null check here.
    this.dailyShopListener.updateShopItems(shopItems);
  }

}
