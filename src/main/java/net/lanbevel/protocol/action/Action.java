/*
 * Pairs an action type with a raw byte payload and serializes both into a packet buffer, the type
 * as its constant name and then the bytes; fromBuffer reads them back in that same order.
 */
package net.lanbevel.protocol.action;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
public class Action {
  private ActionType actionType;
  private byte[] actionData;

  public void writeToBuffer(PacketBuffer packetBuffer) {
    packetBuffer.writeString(actionType.name());
    packetBuffer.writeByteArray(actionData);
  }

  public static Action fromBuffer(PacketBuffer packetBuffer) {
    // If the name read matches no ActionType constant, valueOf throws IllegalArgumentException.
    ActionType actionType = ActionType.valueOf(packetBuffer.readString());
    byte[] actionData = packetBuffer.readByteArray();

    return new Action(actionType, actionData);
  }
}
