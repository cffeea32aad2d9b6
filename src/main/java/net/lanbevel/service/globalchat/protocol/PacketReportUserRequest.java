package net.lanbevel.service.globalchat.protocol;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Request;
import lombok.Builder;
import lombok.Generated;

@PacketId(23)
@Authenticated
public final class PacketReportUserRequest extends Request<PacketReportUserResponse> {

  private String userName;
  private String category;
  private String reason;

  @Override
  public void read(PacketBuffer packetBuffer) {
    this.userName = packetBuffer.readString();
    this.category = packetBuffer.readString();
    this.reason = packetBuffer.readString();
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(this.userName);
    packetBuffer.writeString(this.category);
    packetBuffer.writeString(this.reason);
  }
  @Builder
  public PacketReportUserRequest(String userName, String category, String reason) {
    this.userName = userName;
    this.category = category;
    this.reason = reason;
  }

  @Generated
  public PacketReportUserRequest() {}

  @Generated
  public String getUserName() {
    return this.userName;
  }

  @Generated
  public String getCategory() {
    return this.category;
  }

  @Generated
  public String getReason() {
    return this.reason;
  }
}
