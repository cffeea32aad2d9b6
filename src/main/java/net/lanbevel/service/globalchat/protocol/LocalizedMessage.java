package net.lanbevel.service.globalchat.protocol;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.Generated;

import java.util.ArrayList;
import java.util.List;

public final class LocalizedMessage {
  private final String messageKey;
  private final List<String> replacements;

  public static LocalizedMessage forPacketBuffer(PacketBuffer packetBuffer) {
    String key = packetBuffer.readString();
    int replacementAmount = packetBuffer.readVarInt();
    List<String> replacements = new ArrayList<>();
    for (int i = 0; i < replacementAmount; i++) replacements.add(packetBuffer.readString());

    return create(key, replacements);
  }

  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeString(messageKey);
    packetBuffer.writeVarInt(replacements.size());
    for (String replacement : replacements) packetBuffer.writeString(replacement);
  }

  @Generated
  public String getMessageKey() {
    return this.messageKey;
  }

  @Generated
  public List<String> getReplacements() {
    return this.replacements;
  }

  @Generated
  private LocalizedMessage(String messageKey, List<String> replacements) {
    this.messageKey = messageKey;
    this.replacements = replacements;
  }

  @Generated
  public static LocalizedMessage create(String messageKey, List<String> replacements) {
    return new LocalizedMessage(messageKey, replacements);
  }
}
