/*
 * Request with no payload whose reply type is GetUserCasesResponse. read and write leave the
 * buffer untouched, so sending the packet itself is the whole request. builder().build() takes no
 * settings and gives the same result as the constructor.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(102)
@Authenticated
public class GetUserCasesRequest extends Request<GetUserCasesResponse> {

  @Override
  public void read(PacketBuffer packetBuffer) {
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
  }

  public static GetUserCasesRequestBuilder builder() {
    return new GetUserCasesRequestBuilder();
  }

  public static class GetUserCasesRequestBuilder {

    /**
     * This constructor is package-private, so code outside this package gets a builder only
     * through builder().
     */
    GetUserCasesRequestBuilder() {
    }

    public GetUserCasesRequest build() {
      return new GetUserCasesRequest();
    }

    public String toString() {
      return "GetUserCasesRequest.GetUserCasesRequestBuilder()";
    }
  }
}
