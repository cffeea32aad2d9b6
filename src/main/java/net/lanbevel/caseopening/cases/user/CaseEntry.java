/*
 * Describes one case with an id, a name, URL and hash strings for its images and animation, and an
 * amount. It has no packet id. write and read share one field order, with the animation strings
 * included only when a boolean flag is set.
 */
package net.lanbevel.caseopening.cases.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class CaseEntry {

  private int caseId;
  private String name;
  private String defaultCaseUrl;
  private String defaultCaseSha1;
  private boolean hasCaseAnimation;
  private String caseAnimationUrl;
  private String caseAnimationSha1;
  private String caseCartUrl;
  private String caseCartSha1;
  private String caseCartHoveredUrl;
  private String caseCartHoveredSha1;
  private int amount;

  /**
   * Must match read field for field, because nothing marks where one field ends and the next
   * begins apart from the order.
   */
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(caseId);
    packetBuffer.writeString(name);
    packetBuffer.writeString(defaultCaseUrl);
    packetBuffer.writeString(defaultCaseSha1);
    // The boolean works as a presence flag. When it is false, the two animation strings are
    // skipped, and caseCartUrl follows straight after defaultCaseSha1 on the wire.
    packetBuffer.writeBoolean(hasCaseAnimation);
    if (hasCaseAnimation) {
      packetBuffer.writeString(caseAnimationUrl);
      packetBuffer.writeString(caseAnimationSha1);
    }
    packetBuffer.writeString(caseCartUrl);
    packetBuffer.writeString(caseCartSha1);
    packetBuffer.writeString(caseCartHoveredUrl);
    packetBuffer.writeString(caseCartHoveredSha1);
    packetBuffer.writeVarInt(amount);
  }

  public void read(PacketBuffer packetBuffer) {
    caseId = packetBuffer.readVarInt();
    name = packetBuffer.readString();
    defaultCaseUrl = packetBuffer.readString();
    defaultCaseSha1 = packetBuffer.readString();
    hasCaseAnimation = packetBuffer.readBoolean();
    // When the flag is false, the animation fields are not assigned, so on a reused object they
    // keep whatever they held before.
    if (hasCaseAnimation) {
      caseAnimationUrl = packetBuffer.readString();
      caseAnimationSha1 = packetBuffer.readString();
    }
    this.caseCartUrl = packetBuffer.readString();
    this.caseCartSha1 = packetBuffer.readString();
    this.caseCartHoveredUrl = packetBuffer.readString();
    this.caseCartHoveredSha1 = packetBuffer.readString();
    this.amount = packetBuffer.readVarInt();
  }

}
