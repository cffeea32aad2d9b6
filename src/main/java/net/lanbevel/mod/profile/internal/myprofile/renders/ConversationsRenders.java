/*
 * Renders the conversations info box. On the first render after construction or an overlay switch,
 * it adds an "all conversations" button and starts an asynchronous load of the latest messages.
 * For each message it resolves the sender's user info and rebuilds the ConversationsElement that
 * later frames draw. A left click on a hovered conversation opens the profile GUI on its
 * conversation overlay and asks that overlay's sidebar to open the sender. The static services are
 * fetched from the global injector when the class is initialized, so that injector must exist
 * before this class is first used.
 */
package net.lanbevel.mod.profile.internal.myprofile.renders;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.friend.ChatMessage;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.elements.ConversationsElement;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.elements.ProfileButton;
import net.lanbevel.mod.profile.internal.conversation.ConversationOverlay;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.ConversationsSidebar;
import net.lanbevel.mod.profile.internal.conversation.service.NewConversationService;
import net.lanbevel.mod.profile.overlay.Overlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.profile.conversation.LatestConversation;

public final class ConversationsRenders extends InfoBoxElement.ElementRenderer {

  private final MessageRepository messageRepository;
  /**
   * Cleared by overlaySwitched; while it is false, the next render adds the button and reloads the
   * conversations.
   */
  private boolean initialized;
  /**
   * Stays null until the first sender's user info has resolved. It is written from the
   * asynchronous callback and read by render and mouseClicked.
   */
  private ConversationsElement conversationsElement;

  private static final NewConversationService CONVERSATION_SERVICE =
      LanbeVel.getInjector().getInstance(NewConversationService.class);
  private static final IMinecraft MINECRAFT =
      LanbeVel.getInjector().getInstance(IMinecraft.class);
  private static final OverlayRepository OVERLAY_REPOSITORY =
      LanbeVel.getInjector().getInstance(OverlayRepository.class);
  private static final UserService USER_SERVICE =
      LanbeVel.getInjector().getInstance(UserService.class);

  @Override
  public void render(double mouseX, double mouseY) {
    super.render(mouseX, mouseY);

    if (!initialized) {
      // The button is placed relative to the box's bottom-right corner. With bottom 164, right 392
      // and scale factor 2: top is (int)(164 - 18.5 + 7.3) = 152, left is (int)(392 - 87.6 + 34) =
      // 338, and the text scale is 0.7 - 0.25 = 0.45.
      addProfileButton(
          ProfileButton.builder()
              .label(messageRepository.find("profile-gui-myprofile-conversation-all"))
              .top((int) (bottom - 18.5 + 3.65 * getScaleFactor()))
              .bottom(bottom - 1.5)
              .right(right - 3)
              .left((int) (right - 87.6 + 17.0 * getScaleFactor()))
              .textScale((float) (0.7F - 0.125 * getScaleFactor()))
              .middle(1.5)
              .clicked(OpenAllMessagesOverlay.create(overlay().getGui()))
              .build());

      // Synchronized because the user-info callbacks add to this list off the render thread, while
      // ConversationsElement holds the same list.
      List<LatestConversation> conversations = Collections.synchronizedList(new ArrayList<>());
      // render does not wait for this chain; the element appears in a later frame once the first
      // sender resolves.
      CONVERSATION_SERVICE
          .listLatestMessages()
          .thenAccept(
              getLatestMessageResponse -> {
                for (ChatMessage chatMessage :
                    getLatestMessageResponse.getMessagesList()) {
                  // join blocks the message callback until this sender has been added, so messages
                  // are processed one at a time in response order.
                  USER_SERVICE
                      .createUserInfoAsync(
                          UUID.fromString(
                              chatMessage.getSenderId()))
                      .thenAccept(
                          userInfo -> {
                            // The sender id fills both the sender and the target of the entry, and
                            // the target name is a fixed literal.
                            conversations.add(
                                new LatestConversation(
                                    userInfo.getName(),
                                    UUID.fromString(
                                        chatMessage.getSenderId()),
                                    "conversationTargetName",
                                    UUID.fromString(
                                        chatMessage.getSenderId()),
                                    chatMessage.getTimestamp(),
                                    chatMessage.getMessage(),
                                    true));
                            // The element is rebuilt after every addition, so the box fills in as
                            // names arrive. If the response has no messages, the element stays
                            // null and nothing is drawn.
                            conversationsElement = ConversationsElement.of(this, conversations);
                          })
                      .join();
                }
              });

      // Set right away rather than when the load finishes, so frames rendered while it is still
      // running do not start a second load or add a second button.
      initialized = true;
    }

    // Drawn only once at least one conversation has been added.
    if (conversationsElement != null) conversationsElement.draw(mouseX, mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    super.mouseClicked(mouseX, mouseY, mouseButton);

    // Only the left button (0) opens a conversation, and only once the element exists.
    if (mouseButton == 0 && conversationsElement != null) {
      LatestConversation latestConversation =
          conversationsElement.getHoveredConversation(mouseX, mouseY);

      if (latestConversation != null) {
        openConversations(latestConversation.targetId());
      }
    }
  }

  @Override
  public void overlaySwitched() {
    // Only the flag is reset; the next render repeats the full setup.
    initialized = false;
  }

  /**
   * Shows the ProfileGui and selects the second-to-last registered overlay, casting it to
   * ConversationOverlay; that position must hold a ConversationOverlay or the cast throws.
   * initGui0 runs before the sidebar is read, so the sidebar can exist. If the sidebar is null or
   * the target is null, nothing is queued.
   */
  private void openConversations(UUID target) {
    IGuiFactory guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
    guiFactory.displayGui(ProfileGui.class);

    ProfileGui profileGui = (ProfileGui) guiFactory.getCurrentModGui();
    OverlayRepository overlayRepository =
        profileGui.getSidebarElement().overlayRepository();
    // With five overlays registered, this picks index 5 - 2 = 3.
    overlayRepository.selectOverlay(
        overlayRepository.getOverlays().get(overlayRepository.getOverlays().size() - 2));

    ConversationOverlay conversationOverlay =
        (ConversationOverlay) profileGui.getSidebarElement().overlayRepository()
            .getSelectedOverlay()
            .abstractOverlay();
    profileGui.initGui0();
    ConversationsSidebar sidebarElement = conversationOverlay.getSidebarElement();

    if (sidebarElement == null || target == null) return;
    sidebarElement.setUuidToOpenWhenReady(target);
  }

  @Inject
  public ConversationsRenders(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }

  /**
   * Click handler for the "all conversations" button. It switches the shared overlay repository to
   * SELF_PROFILE mode and sets the clicked user data and profile to the current session's user. It
   * then selects the same second-to-last overlay used by openConversations and reinitializes the
   * given gui so the change is displayed.
   */
  public static class OpenAllMessagesOverlay implements Consumer<ProfileButton> {

    private static final OverlayRepository OVERLAY_REPOSITORY =
        LanbeVel.getInjector().getInstance(OverlayRepository.class);
    private static final IMinecraft MINECRAFT =
        LanbeVel.getInjector().getInstance(IMinecraft.class);
    private static final UserService USER_SERVICE =
        LanbeVel.getInjector().getInstance(UserService.class);

    private final Gui gui;

    @Override
    public void accept(ProfileButton profileButton) {
      OVERLAY_REPOSITORY.setActiveMode(OverlayMode.SELF_PROFILE);

      UUID uuid = MINECRAFT.getCurrentSession().getSessionProfile().getId();
      // Both the clicked user data and the clicked profile are set before the overlay is selected
      // and the gui is reinitialized.
      OVERLAY_REPOSITORY.setClickedUserData(USER_SERVICE.createUserInfo(uuid));
      OVERLAY_REPOSITORY.setClickedUserProfile(uuid);

      List<Overlay> overlays = OVERLAY_REPOSITORY.getOverlays();
      OVERLAY_REPOSITORY.selectOverlay(overlays.get(overlays.size() - 2));
      gui.initGui0();
    }

    /**
     * Rejects a null gui at button-build time with a NullPointerException from Guava; the public
     * constructor does no such check.
     */
    static OpenAllMessagesOverlay create(Gui gui) {
      Preconditions.checkNotNull(gui);
      return new OpenAllMessagesOverlay(gui);
    }

    public OpenAllMessagesOverlay(Gui gui) {
      this.gui = gui;
    }
  }
}
