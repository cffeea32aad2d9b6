package net.lanbevel.mod.profile.internal.conversation.elements;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.gui.elements.GuiElement;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.IConversationPartner;
import net.lanbevel.mod.util.Cuboid;

/**
 * One partner in the conversation sidebar: status strip, head, name and the line below it, with a
 * dot while the partner has unread messages. A left click runs the open action.
 */
public class ConversationPartnerCard extends GuiElement {
  private static final UnreadMessages UNREAD_MESSAGES = LanbeVel.getInjector().getInstance(UnreadMessages.class);

  @Getter final IConversationPartner conversationPartner;
  @Setter private ProfileGui profileGui;
  private final Runnable onClick;
  @Setter private float transparency = 1.0F;

  public ConversationPartnerCard(IConversationPartner conversationPartner, ProfileGui profileGui, Runnable onClick) {
    this.conversationPartner = conversationPartner;
    this.profileGui = profileGui;
    this.onClick = onClick;
  }

  public String getDisplayName() {
    return conversationPartner.getDisplayName();
  }

  @Override
  public void draw(int mouseX, int mouseY) {
    if (position == null || transparency <= 0) return;
    int alpha = (int) (transparency * 255) << 24;
    boolean hovered = position.isInArea(mouseX, mouseY);
    DRAW_HELPER.drawRect(position, (hovered ? 0x1E1E1E : 0x111111) | alpha);
    DRAW_HELPER.drawRect(Cuboid.builder().copy(position).width(2).build(),
        (conversationPartner.getOnlineState().getStatusColor() & 0xFFFFFF) | alpha);

    float headSize = position.height() - 4;
    DRAW_HELPER.drawPlayerHead(conversationPartner.getMinecraftUUID().toString(), position.left() + 4,
        position.top() + 2, headSize, headSize, false);

    float textLeft = position.left() + 6 + headSize;
    DEFAULT_FONT.drawScaledString(conversationPartner.getDisplayName(), textLeft, position.top() + 3,
        0xFFFFFF | alpha, 0.5F);
    String below = conversationPartner.getBelowNameInfo();
    if (below != null) {
      DEFAULT_FONT.drawScaledString(below, textLeft, position.top() + 10, 0x9A9A9A | alpha, 0.4F);
    }

    if (UNREAD_MESSAGES.hasUnreadMessages(conversationPartner.getMinecraftUUID())) {
      DRAW_HELPER.drawRect(position.right() - 8, position.middleOfHeight() - 2, position.right() - 4,
          position.middleOfHeight() + 2, 0x29DD1B | alpha);
    }
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (position == null || mouseButton != 0 || !position.isInArea(mouseX, mouseY)) return false;
    UNREAD_MESSAGES.setHasUnreadMessages(conversationPartner.getMinecraftUUID(), false);
    onClick.run();
    return true;
  }
}
