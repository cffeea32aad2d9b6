/*
 * Carries a list of DefaultCase objects as a count-prefixed sequence. write emits the list size as
 * a varint and then each case in list order. read reverses this: it reads the count and then
 * decodes that many cases. The constructor, the setter and the builder each store the list
 * reference they are given.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.caseopening.cases.DefaultCase;

@PacketId(103)
@Authenticated
public class GetUserCasesResponse extends Response {

  private List<DefaultCase> userCases;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Cases are gathered in a local list and assigned only after the loop. If a nested read fails,
    // userCases keeps its previous value instead of a partly filled list.
    List<DefaultCase> cases = new ArrayList<>();
    int capacity = packetBuffer.readVarInt();

    // A count of zero yields an empty list, not null.
    for (int index = 0; index < capacity; index++) {
      DefaultCase customUserCase = new DefaultCase();
      customUserCase.read(packetBuffer);
      cases.add(customUserCase);
    }

    this.userCases = cases;
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // userCases must be set before write, because size() is called on it directly. An empty list
    // sends only a zero count.
    packetBuffer.writeVarInt(this.userCases.size());

    for(DefaultCase userCase : this.userCases)
      userCase.write(packetBuffer);
  }

  public static GetUserCasesResponseBuilder builder() {
    return new GetUserCasesResponseBuilder();
  }

  public List<DefaultCase> getUserCases() {
    return this.userCases;
  }

  public void setUserCases(List<DefaultCase> userCases) {
    this.userCases = userCases;
  }

  public GetUserCasesResponse() {
  }

  public GetUserCasesResponse(List<DefaultCase> userCases) {
    this.userCases = userCases;
  }

  public static class GetUserCasesResponseBuilder {

    private List<DefaultCase> userCases;

    GetUserCasesResponseBuilder() {
    }

    public GetUserCasesResponseBuilder userCases(List<DefaultCase> userCases) {
      this.userCases = userCases;
      return this;
    }

    public GetUserCasesResponse build() {
      // Hands the builder's list reference straight to the constructor, so a builder never given
      // userCases(...) builds a response with a null list.
      return new GetUserCasesResponse(userCases);
    }

    public String toString() {
      return "GetUserCasesResponse.GetUserCasesResponseBuilder(userCases="
          + this.userCases
          + ")";
    }
  }
}
