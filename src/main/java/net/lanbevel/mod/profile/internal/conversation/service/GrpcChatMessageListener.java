/*
 * Reacts to protobuf messages pushed by the server once registered on the listener channel.
 * UpdateUsers only refreshes the partner list of an open conversations sidebar. A ChatMessage from
 * the partner of the conversation on screen is added there directly. Any other ChatMessage is
 * flagged unread, plays the receive sound and may queue a reply popup. If the sender is not yet in
 * an open sidebar, a non-friend chat is opened first.
 */
package net.lanbevel.mod.profile.internal.conversation.service;

import com.google.inject.Inject;

import java.util.UUID;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.protobuf.ProtobufMessageEvent;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.friend.ChatMessage;
import net.lanbevel.friend.UpdateUsers;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.ConversationOverlay;
import net.lanbevel.mod.profile.internal.conversation.elements.UnreadMessages;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.ConversationsSidebar;
import net.lanbevel.mod.profile.internal.conversation.render.MessageAnswerPopup;
import net.lanbevel.mod.sound.SoundTranslation;

@Init
public class GrpcChatMessageListener implements InitListener {

  /**
   * These static fields resolve when the class is first initialized, so the injector must be ready
   * before then.
   */
  private static final UnreadMessages UNREAD_MESSAGES =
      LanbeVel.getInjector().getInstance(UnreadMessages.class);
  protected static final ModConfig MOD_CONFIG =
      LanbeVel.getInjector().getInstance(ModConfig.class);
  private static final MessageAnswerPopup POPUP =
      LanbeVel.getInjector().getInstance(MessageAnswerPopup.class);
  private static final SoundHandler SOUND_HANDLER =
      LanbeVel.getInjector().getInstance(SoundHandler.class);

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel channel) {
    // The listener registers itself so that its @EventHandler method receives events.
    channel.registerListener(this);
  }

  @EventHandler
  public void onMessage(ProtobufMessageEvent event) {
    // Dispatch compares the event's class name string with each generated message class's full
    // name, then casts the payload; every other message type is ignored.
    if (event.getClassName().equals(ChatMessage.class.getName())) {
      handle((ChatMessage) event.message());
    } else if (event.getClassName().equals(UpdateUsers.class.getName())) {
      handle((UpdateUsers) event.message());
    }
  }

  private void handle(UpdateUsers updateUsers) {
    // Nothing happens when no sidebar is open.
    ConversationsSidebar conversationsSidebar = ConversationsSidebar.GetIfOpen();
    if (conversationsSidebar != null) {
      conversationsSidebar.fetchPartners();
    }
  }

  private void handle(ChatMessage chatMessage) {
    IGui currentGui = LanbeVel.getInjector().getInstance(IGuiFactory.class).getCurrentModGui();
    // All three checks must pass before the cast below: the profile GUI is current, an overlay is
    // selected, and that overlay is a conversation overlay. Otherwise the code drops straight to
    // the unread, sound and popup handling.
    if(currentGui instanceof ProfileGui && ((ProfileGui) currentGui).getSidebarElement().selectedOverlay() != null && ((ProfileGui) currentGui).getSidebarElement().selectedOverlay().abstractOverlay() instanceof ConversationOverlay) {
      ConversationOverlay conversationOverlay = ((ConversationOverlay) ((ProfileGui) currentGui).getSidebarElement().selectedOverlay().abstractOverlay());

      // A message from the selected partner is inserted at index 0 and the method returns, so a
      // conversation already on screen gets no unread flag, sound or popup.
      if(conversationOverlay.getSelectedConversation() != null && conversationOverlay.getSelectedConversation().getPartnerID().equals(UUID.fromString(chatMessage.getSenderId()))) {
        conversationOverlay.getSelectedConversation().getChatMessages().add(0, chatMessage);
        conversationOverlay.selectConversation(conversationOverlay.getSelectedConversation(), false);
        return;
      }

      ConversationsSidebar conversationsSidebar = ConversationsSidebar.GetIfOpen();
      if(conversationsSidebar != null) {
        // A sender missing from the sidebar gets a non-friend chat opened on the server, and the
        // sidebar refetches users once that call completes. The response itself is not inspected.
        if(!conversationsSidebar.hasConversationPartner(UUID.fromString(chatMessage.getSenderId()))) {
          LanbeVel.getInjector().getInstance(NewConversationService.class).openChatWithNonFriend(UUID.fromString(chatMessage.getSenderId())).thenAccept(openChatWithNonFriendResponse -> {
            ConversationsSidebar.FetchUsersIfOpen(UUID.fromString(chatMessage.getSenderId()));
          });
        }
      }
    }

    // This is reached by every message not shown in the selected conversation, including the
    // non-friend case above, which has not finished opening yet.
    UNREAD_MESSAGES.setHasUnreadMessages(UUID.fromString(chatMessage.getSenderId()), true);
    SOUND_HANDLER.playSound(
        new ResourceLocation(SoundTranslation.getTranslatedSound(MOD_CONFIG.getMsgRecvSound())),
        1,
        MOD_CONFIG.getMsgRecvSound().getVolumeModifier());
    // The sound always plays, but the popup depends on the config flag.
    if (MOD_CONFIG.isAllowMsgPopup())
      POPUP.addToQueue(UUID.fromString(chatMessage.getSenderId()), chatMessage.getMessage(), true, false);
  }

  @Inject
  public GrpcChatMessageListener() {}
}
