/*
 * An empty keep-alive request packet, tied by its generic type to CheckUserKeepAliveResponse as
 * the reply. It has no fields, so read and write exchange nothing beyond the packet's identity,
 * and the builder only ever yields a fresh empty instance.
 */
package net.lanbevel.protocol.user.keepalive;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(46)
public class CheckUserKeepAliveRequest extends Request<CheckUserKeepAliveResponse> {
  @Override
  public void read(PacketBuffer packetBuffer) {}

  @Override
  public void write(PacketBuffer packetBuffer) {}

  public static CheckUserKeepAliveRequestBuilder newBuilder() {
    return new CheckUserKeepAliveRequestBuilder();
  }

  /**
   * There is nothing to copy, so this returns the same blank builder as newBuilder.
   */
  public CheckUserKeepAliveRequestBuilder toBuilder() {
    return new CheckUserKeepAliveRequestBuilder();
  }

  public static class CheckUserKeepAliveRequestBuilder {
    CheckUserKeepAliveRequestBuilder() {}

    public CheckUserKeepAliveRequest build() {
      return new CheckUserKeepAliveRequest();
    }

    public String toString() {
      return "CheckUserKeepAliveRequest.CheckUserKeepAliveRequestBuilder()";
    }
  }
}
