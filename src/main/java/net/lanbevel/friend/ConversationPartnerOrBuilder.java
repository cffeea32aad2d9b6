package net.lanbevel.friend;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * This is the read-only view shared by ConversationPartner and its Builder. Code that only reads
 * fields can accept either one. For uuid, getUuid and getUuidBytes expose the same value as text
 * or as UTF-8 bytes.
 */
public interface ConversationPartnerOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * user's uuid as string.
   * </pre>
   *
   * <code>string uuid = 1;</code>
   * @return The uuid.
   */
  String getUuid();
  /**
   * <pre>
   * user's uuid as string.
   * </pre>
   *
   * <code>string uuid = 1;</code>
   * @return The bytes for uuid.
   */
  ByteString
      getUuidBytes();

  /**
   * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
   * @return The enum numeric value on the wire for onlineState.
   */
  int getOnlineStateValue();
  /**
   * <code>.lanbevel.friend.ConversationPartner.VisibleOnlineState onlineState = 2;</code>
   * @return The onlineState.
   */
  net.lanbevel.friend.ConversationPartner.VisibleOnlineState getOnlineState();

  /**
   * <pre>
   * Whether this user only allows messages from friends.
   * </pre>
   *
   * <code>bool onlyAllowsFriendMessages = 3;</code>
   * @return The onlyAllowsFriendMessages.
   */
  boolean getOnlyAllowsFriendMessages();

  /**
   * <code>bool unreadMessages = 4;</code>
   * @return The unreadMessages.
   */
  boolean getUnreadMessages();
}
