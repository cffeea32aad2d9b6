/*
 * One case as carried inside BatchCaseResponse: id, name, resource url and SHA-1 string pairs,
 * metadata and item list. write and read walk the fields in one fixed order with no tags, so any
 * field added or moved must change both methods identically.
 */
package net.lanbevel.caseopening.cases;

import de.datasecs.hydra.shared.protocol.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;

@NoArgsConstructor
@Accessors(fluent = true, chain = true)
@AllArgsConstructor
@Builder
@Getter
@Setter
public class DefaultCase {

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

  private DefaultMetadatas defaultMetadatas;
  private List<DefaultCaseItem> caseItems;

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeVarInt(caseId);
    packetBuffer.writeString(name);
    packetBuffer.writeString(defaultCaseUrl);

    packetBuffer.writeString(defaultCaseSha1);

    packetBuffer.writeBoolean(hasCaseAnimation);
    // When false, the animation url and hash are skipped entirely, so read must check the same
    // flag before reading them.
    if (hasCaseAnimation) {
      packetBuffer.writeString(caseAnimationUrl);
      packetBuffer.writeString(caseAnimationSha1);
    }

    packetBuffer.writeString(caseCartUrl);
    packetBuffer.writeString(caseCartSha1);

    packetBuffer.writeString(caseCartHoveredUrl);
    packetBuffer.writeString(caseCartHoveredSha1);

    // defaultMetadatas and caseItems must be non-null, or write throws after earlier fields are
    // already in the buffer.
    defaultMetadatas.write(packetBuffer);

    packetBuffer.writeVarInt(caseItems.size());

    for (DefaultCaseItem caseItem : caseItems) {
      caseItem.write(packetBuffer);
    }
  }

  public void read(PacketBuffer packetBuffer) {
    caseId = packetBuffer.readVarInt();
    name = packetBuffer.readString();
    defaultCaseUrl = packetBuffer.readString();
    defaultCaseSha1 = packetBuffer.readString();

    // When no animation is sent, caseAnimationUrl and caseAnimationSha1 are left untouched.
    boolean hasAnimation = packetBuffer.readBoolean();
    hasCaseAnimation = hasAnimation;
    if (hasAnimation) {
      caseAnimationUrl = packetBuffer.readString();
      caseAnimationSha1 = packetBuffer.readString();
    }

    caseCartUrl = packetBuffer.readString();
    caseCartSha1 = packetBuffer.readString();

    caseCartHoveredUrl = packetBuffer.readString();
    caseCartHoveredSha1 = packetBuffer.readString();

    defaultMetadatas = new DefaultMetadatas();
    defaultMetadatas.read(packetBuffer);

    // Filled locally and assigned only after every item is read, so a failing item read leaves the
    // previous caseItems in place.
    List<DefaultCaseItem> caseItems = new ArrayList<>();
    int capacity = packetBuffer.readVarInt();
    for (int index = 0; index < capacity; index++) {
      DefaultCaseItem defaultCaseItem = new DefaultCaseItem();
      defaultCaseItem.read(packetBuffer);

      caseItems.add(defaultCaseItem);
    }

    this.caseItems = caseItems;
  }
}
