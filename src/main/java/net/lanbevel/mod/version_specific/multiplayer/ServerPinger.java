package net.lanbevel.mod.version_specific.multiplayer;

import java.net.UnknownHostException;

import net.minecraft.class_1074;
import net.minecraft.class_642;
import net.minecraft.class_644;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerPinger;
import net.lanbevel.mod.multiplayer.lanserver.LanServerList;

/**
 * Pings through the host's pinger; each instance has its own connections and LAN search.
 */
public class ServerPinger implements IServerPinger {

  private final class_644 pinger = new class_644();
  private final LanServerList lanServerList = new LanServerDetectorList();

  /**
   * The answer fills the entry as it comes in; an address that does not resolve marks the entry
   * as not found, any other failure as not reached (ping -1).
   */
  @Override
  public void ping(IServerData serverData) {
    class_642 serverInfo = (class_642) serverData;
    serverData.setNoSuchServer(false);
    try {
      this.pinger.method_3003(serverInfo, () -> {});
    } catch (UnknownHostException exception) {
      serverInfo.field_3758 = -1L;
      serverData.setNoSuchServer(true);
    } catch (Exception exception) {
      serverInfo.field_3758 = -1L;
      serverData.setMotd("§4" + class_1074.method_4662("multiplayer.status.cannot_connect"));
    }
  }

  @Override
  public void pingPendingNetworks() {
    this.pinger.method_3000();
  }

  @Override
  public void clearNetworks() {
    this.pinger.method_3004();
  }

  @Override
  public LanServerList getLanServerList() {
    return this.lanServerList;
  }
}
