/*
 * The empty reply to CheckUserKeepAliveRequest. With no fields, read and write leave the buffer
 * untouched, so the packet conveys only that it arrived, and its builder produces a new blank
 * instance each time.
 */
package net.lanbevel.protocol.user.keepalive;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

@PacketId(47)
public class CheckUserKeepAliveResponse extends Response {
  /**
   * Left empty to match write; adding a field here needs the same field written in write, in the
   * same order.
   */
  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}

  public static CheckUserKeepAliveResponseBuilder newBuilder() {
    return new CheckUserKeepAliveResponseBuilder();
  }

  public CheckUserKeepAliveResponseBuilder toBuilder() {
    return new CheckUserKeepAliveResponseBuilder();
  }

  public static class CheckUserKeepAliveResponseBuilder {
    CheckUserKeepAliveResponseBuilder() {}

    public CheckUserKeepAliveResponse build() {
      return new CheckUserKeepAliveResponse();
    }

    public String toString() {
      return "CheckUserKeepAliveResponse.CheckUserKeepAliveResponseBuilder()";
    }
  }
}
