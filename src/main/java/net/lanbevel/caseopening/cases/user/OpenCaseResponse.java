/*
 * Reports the outcome of opening a case as a state, an optional won item and a fallbackJewels
 * count. write sends the state's enum ordinal as a varint, then a boolean saying whether an item
 * follows. It then sends the item's encoding if there is one, and finally fallbackJewels. read
 * consumes the same fields in the same order. The boolean is what lets the reader know whether
 * item bytes come next in this variable-length layout.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import net.lanbevel.caseopening.cases.DefaultCaseItem;

@PacketId(107)
@Authenticated
public class OpenCaseResponse extends Response {

  private OpenCaseState caseState;
  private DefaultCaseItem wonItem;
  private int fallbackJewels;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The ordinal is used as an index into values(), so OpenCaseState's declaration order is part
    // of the wire format. A number outside 0 to 3 throws ArrayIndexOutOfBoundsException. For
    // example, NO_SUCH_CASE travels as 1.
    this.caseState = OpenCaseState.values()[packetBuffer.readVarInt()];
    boolean contains = packetBuffer.readBoolean();

    // When the flag is false, wonItem is not assigned, so on a freshly constructed instance it
    // stays null.
    if(contains) {
      this.wonItem = new DefaultCaseItem();
      this.wonItem.read(packetBuffer);
    }

    this.fallbackJewels = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    // caseState must be non-null here, since ordinal() is called on it.
    packetBuffer.writeVarInt(this.caseState.ordinal());
    packetBuffer.writeBoolean(this.wonItem != null);

    if(this.wonItem != null)
      this.wonItem.write(packetBuffer);

    // Written last so that it follows any item bytes, matching where read expects it.
    packetBuffer.writeVarInt(this.fallbackJewels);
  }

  public static OpenCaseResponseBuilder builder() {
    return new OpenCaseResponseBuilder();
  }

  public OpenCaseState getCaseState() {
    return this.caseState;
  }

  public DefaultCaseItem getWonItem() {
    return this.wonItem;
  }

  public int getFallbackJewels() {
    return this.fallbackJewels;
  }

  public void setCaseState(OpenCaseState caseState) {
    this.caseState = caseState;
  }

  public void setWonItem(DefaultCaseItem wonItem) {
    this.wonItem = wonItem;
  }

  public void setFallbackJewels(int fallbackJewels) {
    this.fallbackJewels = fallbackJewels;
  }

  public OpenCaseResponse() {
  }

  public OpenCaseResponse(OpenCaseState caseState, DefaultCaseItem wonItem, int fallbackJewels) {
    this.caseState = caseState;
    this.wonItem = wonItem;
    this.fallbackJewels = fallbackJewels;
  }

  public static class OpenCaseResponseBuilder {

    private OpenCaseState caseState;
    private DefaultCaseItem wonItem;
    /**
     * Defaults to 0 when fallbackJewels(...) is never called before build().
     */
    private int fallbackJewels;

    OpenCaseResponseBuilder() {
    }

    public OpenCaseResponseBuilder caseState(OpenCaseState caseState) {
      this.caseState = caseState;
      return this;
    }

    public OpenCaseResponseBuilder wonItem(DefaultCaseItem wonItem) {
      this.wonItem = wonItem;
      return this;
    }

    public OpenCaseResponseBuilder fallbackJewels(int fallbackJewels) {
      this.fallbackJewels = fallbackJewels;
      return this;
    }

    public OpenCaseResponse build() {
      return new OpenCaseResponse(caseState, wonItem, fallbackJewels);
    }

    public String toString() {
      return "OpenCaseResponse.OpenCaseResponseBuilder(caseState="
          + this.caseState
          + ", wonItem="
          + this.wonItem
          + ", fallbackJewels="
          + this.fallbackJewels
          + ")";
    }
  }
}
