/*
 * Mutable Lombok data holder for one conversation entry: target UUID, name, latest message text, a
 * numeric timestamp and a read flag.
 */
package net.lanbevel.mod.profile.internal.conversation.elements.group;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public final class ConversationGroup {
  private UUID targetId;
  private String name;
  private String latestMessage;
  private long timestamp;

  private boolean readed;
}
