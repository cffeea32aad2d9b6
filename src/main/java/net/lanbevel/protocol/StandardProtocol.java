package net.lanbevel.protocol;

import de.datasecs.hydra.shared.protocol.impl.HydraProtocol;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.Request;
import de.datasecs.hydra.shared.protocol.packets.Response;

public class StandardProtocol extends HydraProtocol {

  public StandardProtocol() {

    // Every matching class under net.lanbevel is registered here, so new packet types need no
    // manual listing.
    for (Class<?> aClass : ClassFinder.find("net.lanbevel")) {
      if (Request.class.isAssignableFrom(aClass)
          || Packet.class.isAssignableFrom(aClass)
          || Response.class.isAssignableFrom(aClass)) {
        this.registerPacket((Class<? extends Packet>) aClass);
      }
    }
  }
}
