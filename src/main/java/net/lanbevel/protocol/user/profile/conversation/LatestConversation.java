/*
 * Serializable value describing one conversation entry: two names and ids, a long timestamp, the
 * message text and a read flag. Lombok supplies fluent accessors such as targetName() and
 * targetName(value), a public newBuilder() whose setters are named withTargetName and so on, and
 * toBuilder() for copies. Equality and hash code take every field into account.
 */
package net.lanbevel.protocol.user.profile.conversation;

import java.io.Serializable;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(fluent = true)
@Builder(toBuilder = true, access = AccessLevel.PUBLIC, builderClassName = "LatestConversationBuilder", builderMethodName = "newBuilder", setterPrefix = "with")
@NoArgsConstructor
@EqualsAndHashCode
@AllArgsConstructor
public class LatestConversation implements Serializable {
  private String targetName;
  private UUID targetId;
  private String conversationTargetName;
  private UUID conversationTargetId;
  private long timestamp;
  private String message;
  private boolean readMessage;
}
