/*
 * Turns friend and chat actions aimed at one user UUID into server calls, then gives the player
 * feedback. sendFriendRequest waits for the friend request reply, then looks up that user
 * asynchronously so the popup can show their name with a message chosen by the reply's error code.
 * sendChatMessage does the same lookup only when the send reports a nonzero error. On success it
 * adds the returned message to the conversation open in the profile screen. visitChat opens the
 * profile screen on the conversation overlay and hands the sidebar the partner UUID.
 */
package net.lanbevel.mod.profile.internal.conversation.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.UUID;
import java.util.function.Consumer;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.v2.renderer.FriendNotificationPopUpRenderer;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.Conversation;
import net.lanbevel.mod.profile.internal.conversation.ConversationOverlay;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.ConversationsSidebar;
import net.lanbevel.mod.profile.overlay.Overlay;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.UserInfo;

@Init
@Singleton
public class ConversationFriendHelper {

  private final MessageRepository messageRepository;
  private final NewConversationService conversationService;
  private final FriendService friendService;
  private final UserService userService;

  /**
   * The name lookup only starts after the friend reply arrives, so the popup text and its failure
   * flag both come from that one reply.
   */
  public void sendFriendRequest(UUID userId) {

    friendService
        .sendFriendRequest(userId)
        .thenAccept(
            outgoingFriendRequestResponse -> {
              userService
                  .createUserInfoAsync(userId)
                  .thenAccept(
                      new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo userInfo) {
                          String message;
                          // Error 0 picks the sent text, and 1 and 2 each pick their own failure
                          // text. Any other code, such as the -1 built into FriendService's
                          // fallback response, shows the literal text Unhandled.
                          switch (outgoingFriendRequestResponse.getError()) {
                            case 0:
                              message =
                                  messageRepository.find(
                                      "friends-popup-request-sent", userInfo.getName());
                              break;
                            case 1:
                              message =
                                  messageRepository.find(
                                      "friends-popup-request-fail-1", userInfo.getName());
                              break;
                            case 2:
                              message =
                                  messageRepository.find(
                                      "friends-popup-request-fail-2", userInfo.getName());
                              break;
                            default:
                              message = "Unhandled";
                              break;
                          }

                          // The flag is true only for a positive error, so codes 1 and 2 show as
                          // failures while 0 and any negative code do not.
                          FriendNotificationPopUpRenderer.show(
                              userInfo.getUuid(),
                              message,
                              outgoingFriendRequestResponse.getError() > 0);
                        }
                      });
            })
        .exceptionally(
            throwable -> {
              // Failures in the outer chain are printed and turned into a null result, so callers
              // of this void method never see them.
              throwable.printStackTrace();
              return null;
            });
  }

  public void sendChatMessage(UUID userId, String message) {

    conversationService
        .sendMessage(userId, message)
        .thenAccept(
            writeChatMessagesResponse -> {
              // Any nonzero error shows a failure popup named after the partner and returns early,
              // so the open conversation only gains messages the server sent back.
              if (writeChatMessagesResponse.getError() != 0) {

                userService
                    .createUserInfoAsync(userId)
                    .thenAccept(
                        userInfo ->
                            FriendNotificationPopUpRenderer.show(
                                userId,
                                messageRepository.find("friends-popup-send-fail-0", userInfo.getName()),
                                true));
                return;
              }

              // The GUI is checked when the reply arrives, not when the message was sent, so the
              // update applies only if the profile screen is still the current mod GUI then.
              IGuiFactory guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
              if (guiFactory.getCurrentModGui() instanceof ProfileGui) {
                ProfileGui profileGui = (ProfileGui) guiFactory.getCurrentModGui();
                OverlayRepository overlayRepository =
                    profileGui.getSidebarElement().overlayRepository();
                // The conversation overlay is taken as the second-to-last entry in the overlay
                // list, the same slot visitChat selects; with three overlays, size 3 gives index
                // 1.
                Overlay overlay = overlayRepository.getOverlays().get(overlayRepository.getOverlays().size() - 2);
                if (overlay != null && overlay.abstractOverlay() != null) {
                  // The cast relies on that slot holding the conversation overlay.
                  ConversationOverlay conversationOverlay =
                      (ConversationOverlay) overlay.abstractOverlay();
                  Conversation conversation = conversationOverlay.getSelectedConversation();
                  if (conversation != null) {
                    // The server's copy of the message is appended at the end, then the same
                    // conversation is selected again so the overlay works from the updated list.
                    conversation.getChatMessages().add(writeChatMessagesResponse.getMessage());
                    conversationOverlay.selectConversation(conversation, false);
                  }
                }
              }
            });
  }

  /**
   * The order matters. The profile GUI must be displayed before getCurrentModGui is cast to
   * ProfileGui, and the overlay selected before the selected overlay is read. initGui0 runs before
   * the conversation sidebar is fetched and given the UUID.
   */
  public void visitChat(UUID userId) {
    IGuiFactory guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
    guiFactory.displayGui(ProfileGui.class);
    ProfileGui profileGui = (ProfileGui) guiFactory.getCurrentModGui();
    OverlayRepository overlayRepository =
        profileGui.getSidebarElement().overlayRepository();
    Overlay overlay = overlayRepository.getOverlays().get(overlayRepository.getOverlays().size() - 2);
    overlayRepository.selectOverlay(overlay);
    ConversationOverlay selectedOverlay =
        (ConversationOverlay) profileGui.getSidebarElement().overlayRepository().getSelectedOverlay().abstractOverlay();
    profileGui.initGui0();
    ConversationsSidebar sidebarElement = selectedOverlay.getSidebarElement();
    sidebarElement.setUuidToOpenWhenReady(userId);
  }

  /**
   * Guice supplies all four services, which stay for the life of this singleton.
   */
  @Inject
  public ConversationFriendHelper(
      MessageRepository messageRepository,
      NewConversationService conversationService,
      FriendService friendService,
      UserService userService) {
    this.messageRepository = messageRepository;
    this.conversationService = conversationService;
    this.friendService = friendService;
    this.userService = userService;
  }
}
