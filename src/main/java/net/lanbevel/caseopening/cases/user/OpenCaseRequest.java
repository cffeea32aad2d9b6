/*
 * Asks to open the case identified by one int, caseId, which is the entire payload. write emits it
 * as a varint and read restores it. The reply type is OpenCaseResponse.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;

@PacketId(106)
@Authenticated
public class OpenCaseRequest extends Request<OpenCaseResponse> {

  private int caseId;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // Must match write in type and order, since each side decodes the other's bytes.
    this.caseId = packetBuffer.readVarInt();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(this.caseId);
  }

  public static OpenCaseRequestBuilder builder() {
    return new OpenCaseRequestBuilder();
  }

  public int getCaseId() {
    return this.caseId;
  }

  public void setCaseId(int caseId) {
    this.caseId = caseId;
  }

  public OpenCaseRequest() {
  }

  public OpenCaseRequest(int caseId) {
    this.caseId = caseId;
  }

  public static class OpenCaseRequestBuilder {

    /**
     * Starts at 0, so build() without a caseId(...) call produces a request for case 0.
     */
    private int caseId;

    OpenCaseRequestBuilder() {
    }

    public OpenCaseRequestBuilder caseId(int caseId) {
      this.caseId = caseId;
      return this;
    }

    public OpenCaseRequest build() {
      return new OpenCaseRequest(caseId);
    }

    public String toString() {
      return "OpenCaseRequest.OpenCaseRequestBuilder(caseId=" + this.caseId + ")";
    }
  }
}
