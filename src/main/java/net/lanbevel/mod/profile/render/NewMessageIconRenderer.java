package net.lanbevel.mod.profile.render;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.UUID;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.PostDrawScreenEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.elements.UnreadMessages;
import net.lanbevel.mod.profile.internal.conversation.service.ConversationFriendHelper;
import net.lanbevel.mod.util.Cuboid;

/**
 * While a conversation partner has unread messages, a letter icon sits in the top right corner of
 * every screen except the profile itself. A click on it opens the conversation with that partner.
 */
@Init
@Singleton
public class NewMessageIconRenderer implements InitListener {
  private static final ResourceLocation ICON = new ResourceLocation("lanbevel:textures/friend/new_message.png");
  private static final float ICON_SIZE = 16;

  private final IDrawHelper drawHelper;
  private final IGuiFactory guiFactory;
  private final Mouse mouse;
  private final UnreadMessages unreadMessages;
  private final ConversationFriendHelper conversationFriendHelper;
  private Cuboid iconCuboid;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel channel) {
    channel.registerListener(this);
  }

  @EventHandler
  public void onDraw(PostDrawScreenEvent event) {
    if (!isShown()) {
      iconCuboid = null;
      return;
    }
    iconCuboid = Cuboid.builder().left(event.getWidth() - ICON_SIZE - 4).top(4).width(ICON_SIZE).height(ICON_SIZE).build();
    boolean hovered = iconCuboid.isInArea(mouse.getX(), mouse.getY());
    drawHelper.bindTexture(ICON);
    drawHelper.drawTexturedRect(iconCuboid);
    if (hovered) drawHelper.drawRect(iconCuboid, 0x30FFFFFF);
  }

  /** Returns true when the click hit the icon and opened the conversation. */
  public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
    if (iconCuboid == null || mouseButton != 0 || !isShown()) return false;
    if (!iconCuboid.isInArea((int) mouseX, (int) mouseY)) return false;
    UUID partner = unreadMessages.getUnreadMessages().iterator().next();
    conversationFriendHelper.visitChat(partner);
    return true;
  }

  private boolean isShown() {
    return unreadMessages.hasAnyUnreadMessages() && !(guiFactory.getCurrentModGui() instanceof ProfileGui);
  }

  @Inject
  public NewMessageIconRenderer(IDrawHelper drawHelper, IGuiFactory guiFactory, Mouse mouse,
      UnreadMessages unreadMessages, ConversationFriendHelper conversationFriendHelper) {
    this.drawHelper = drawHelper;
    this.guiFactory = guiFactory;
    this.mouse = mouse;
    this.unreadMessages = unreadMessages;
    this.conversationFriendHelper = conversationFriendHelper;
  }
}
