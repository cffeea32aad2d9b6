/*
 * Adapts a protocol ConversationPartner, or a bare UUID with a state, to IConversationPartner. The
 * display name is always the UUID string, and the subtitle starts empty. Online state and subtitle
 * can be changed later through setters.
 */
package net.lanbevel.mod.profile.internal.conversation.elements.sidebar;

import java.util.UUID;

import lombok.Setter;
import net.lanbevel.friend.ConversationPartner;
import net.lanbevel.mod.profile.internal.conversation.VisibleOnlineState;

public class RemoteConversationPartner implements IConversationPartner {

  private UUID userId;
  private String userName;
  @Setter private VisibleOnlineState onlineState;
  @Setter private String belowNameInfo;
  private boolean bCanSendMessage;

  /**
   * The online state is mapped by enum constant name. valueOf throws IllegalArgumentException if
   * VisibleOnlineState has no constant with that name.
   */
  public RemoteConversationPartner(final ConversationPartner conversationPartner) {
    this.userId = UUID.fromString(conversationPartner.getUuid());
    this.userName = conversationPartner.getUuid().toString();
    this.onlineState = VisibleOnlineState.valueOf(conversationPartner.getOnlineState().toString());
    this.belowNameInfo = "";
    // Messaging is refused only for a STRANGER who allows friend messages only. Any other state
    // may always be messaged.
    this.bCanSendMessage = !onlineState.equals(VisibleOnlineState.STRANGER) || !conversationPartner.getOnlyAllowsFriendMessages();
  }

  /**
   * For a partner known only by UUID. Messaging is always allowed here.
   */
  public RemoteConversationPartner(UUID userId, final VisibleOnlineState onlineState) {
    this.userId = userId;
    this.onlineState = onlineState;
    this.userName = userId.toString();
    this.belowNameInfo = "";
    this.bCanSendMessage = true;
  }


  @Override
  public UUID getMinecraftUUID() {
    return userId;
  }

  @Override
  public String getDisplayName() {
    return userName;
  }

  @Override
  public VisibleOnlineState getOnlineState() {
    return onlineState;
  }
  @Override
  public String getBelowNameInfo() {
    return belowNameInfo;
  }

  @Override
  public boolean canSendMessage() {
    return bCanSendMessage;
  }

}
