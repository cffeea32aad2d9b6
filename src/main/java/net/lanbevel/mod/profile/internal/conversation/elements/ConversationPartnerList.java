/*
 * A collapsible sidebar group that lists conversation partner cards sharing one online state,
 * under a title bar with a count, a state name and a rotating arrow. Adding and removing partners
 * keeps the cards sorted by display name and re-runs the layout once a position exists. The layout
 * stacks the cards below the title bar and stretches the element's bottom by the fade progress,
 * which draw advances from the expanded flag, re-running the layout while the fade animates. A
 * right-click on a card opens a context menu, other clicks go to the cards, and a click on the
 * title bar toggles expansion. The title bar area is only built in onPositionChange, so a position
 * must be set before draw or mouseClicked run.
 */
package net.lanbevel.mod.profile.internal.conversation.elements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.GuiElement;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.ConversationOverlay;
import net.lanbevel.mod.profile.internal.conversation.VisibleOnlineState;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.IConversationPartner;
import net.lanbevel.mod.profile.internal.conversation.overlay.FriendInteractOverlay;
import net.lanbevel.mod.profile.internal.conversation.service.ConversationFriendHelper;
import net.lanbevel.mod.profile.internal.conversation.service.FriendService;
import net.lanbevel.mod.profile.internal.conversation.service.NewConversationService;
import net.lanbevel.mod.profile.internal.guest.GuestService;
import net.lanbevel.mod.profile.internal.settings.SettingsService;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.FadeInOutHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.protocol.user.UserInfo;

import org.apache.commons.lang3.Validate;

/**
 * Each instance holds only partners whose online state equals the one given to the constructor;
 * services are resolved once, from the injector, when the class loads.
 */
public class ConversationPartnerList extends GuiElement {
  private static final ConversationFriendHelper CONVERSATION_FRIEND_HELPER =
      LanbeVel.getInjector().getInstance(ConversationFriendHelper.class);
  private static final FriendService FRIEND_SERVICE =
      LanbeVel.getInjector().getInstance(FriendService.class);
  private static final NewConversationService CONVERSATION_SERVICE =
      LanbeVel.getInjector().getInstance(NewConversationService.class);
  private static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector().getInstance(IGuiFactory.class);
  private static final OverlayRepository OVERLAY_REPOSITORY = LanbeVel.getInjector()
          .getInstance(OverlayRepository.class);
  private static final GuestService GUEST_SERVICE = LanbeVel.getInjector()
          .getInstance(GuestService.class);
  private static final SettingsService SETTINGS_SERVICE = LanbeVel.getInjector()
          .getInstance(SettingsService.class);
  private static final UserService USER_SERVICE = LanbeVel.getInjector().getInstance(UserService.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
          .getInstance(MessageRepository.class);
  private static final UnreadMessages UNREAD_MESSAGES = LanbeVel.getInjector()
          .getInstance(UnreadMessages.class);
  private final static ResourceLocation ARROW_DOWN = new ResourceLocation(
          "lanbevel:textures/profile/icons/conversation/down_arrow.png"
  );

  private ProfileGui profileGui;
  private VisibleOnlineState onlineState;
  private List<ConversationPartnerCard> conversationPartners;
  private boolean expanded;
  /**
   * Fades over 350 with a sine ease; its value is used as the open progress, where 0 means fully
   * collapsed and the cards are neither laid out nor drawn.
   */
  private FadeInOutHelper fadeInOutHelper;
  /**
   * Built in onPositionChange; stays null until a position has been set.
   */
  private Cuboid titleBarCuboid;

  public ConversationPartnerList(ProfileGui profileGui, VisibleOnlineState onlineState) {
    this.profileGui = profileGui;
    this.onlineState = onlineState;
    this.conversationPartners = new ArrayList<>();
    this.fadeInOutHelper = new FadeInOutHelper(EasingFunction.IN_OUT_SINE,350);
    this.expanded = true;
  }

  /**
   * Adds a new element to the conversation partner list
   *
   * The conversation partner must have the same online state as the list
   *
   * @param partner The conversation partner to add
   */
  public void addPartner(IConversationPartner partner) {
    // Throws IllegalArgumentException when the partner's state differs from this list's state, so
    // a partner can never appear under the wrong heading.
    Validate.isTrue(partner.getOnlineState().equals(onlineState));
    conversationPartners.add(new ConversationPartnerCard(partner, profileGui,
      () -> {
        ConversationOverlay conversationOverlay
            = (ConversationOverlay) profileGui.getSidebarElement().selectedOverlay().abstractOverlay();
        // Opens the conversation only when none is open or a different UUID is open, so clicking
        // the card of the current conversation does not reopen it.
        if (conversationOverlay.getConversationPartner() == null
            || !conversationOverlay.getConversationPartner().getMinecraftUUID()
            .equals(partner.getMinecraftUUID())) {
          conversationOverlay.openConversation(partner);
        }
      }));
    // Sorting after every add keeps the order by display name; adding "Cleo" to "Ada, Zed" yields
    // "Ada, Cleo, Zed".
    conversationPartners.sort(Comparator.comparing(o -> o.conversationPartner.getDisplayName()));
    // Position is null until the element is first placed; without this check the layout would
    // dereference it.
    if(position != null) {
      onPositionChange(position);
    }
  }

  public void setProfileGui(ProfileGui profileGui) {
    this.profileGui = profileGui;
    // Cards hold their own reference, so each must be updated too.
    this.conversationPartners.forEach(
        conversationPartnerCard -> conversationPartnerCard.setProfileGui(profileGui));
  }

  
  /**
   * Removes the conversation partner from the list based on the UUID
   *
   * @param uuid The UUID to remove the conversation partner
   */
  public void removePartner(UUID uuid) {
    // Removes every card with that UUID and does nothing when none matches.
    conversationPartners.removeIf(
        conversationPartnerCard -> conversationPartnerCard.getConversationPartner()
            .getMinecraftUUID()
            .equals(uuid));
    if(position != null) {
      onPositionChange(position);
    }
  }

  /**
   * Clears the list
   */
  public void clear() {
    // Unlike add and remove, clearing does not re-run the layout.
    this.conversationPartners.clear();
  }

  @Override
  public void onPositionChange(Cuboid oldPosition) {
    super.onPositionChange(oldPosition);

    final float titleBarHeight = 9;
    this.titleBarCuboid = Cuboid.builder()
        .left(position.left())
        .top(position.top())
        .right(position.right())
        .bottom(position.top() + titleBarHeight)
        .build();
    // The element first collapses to the title bar; the loop below grows it again in proportion to
    // the open progress.
    position.bottom(titleBarCuboid.bottom());

    float openProgress = fadeInOutHelper.getValue();
    if (openProgress > 0.0F) {
      float offset = titleBarHeight;
      final float cartHeight = 17;
      for (ConversationPartnerCard card : conversationPartners) {
        card.setPosition(Cuboid.builder()
            .left(position.left())
            .top(position.top() + offset)
            .bottom(position.top() + offset + cartHeight)
            .right(position.right())
            .build());
        // Each pass overwrites the bottom, so the last card decides it; with top 0, cards span 9
        // to 26 and 27 to 44, and at progress 0.5 the bottom becomes 9 + (44 - 9) * 0.5 = 26.5.
        position.bottom(titleBarCuboid.bottom()
            + (card.getPosition().bottom() - titleBarCuboid.bottom()) * openProgress);
        // Adds the card height plus one unit of spacing between cards.
        offset += cartHeight + 1;
      }
      for (ConversationPartnerCard card : conversationPartners) {
        // Cards fade in over the last 10 units of visible space; with bottom 26.5, the card ending
        // at 26 gets (26.5 - 26 + 17) / 10 = 1.75, clamped to 1, and the one ending at 44 gets
        // -0.05, clamped to 0.
        float transparency = (position.bottom()-card.getPosition().bottom() + cartHeight) / 10f;
        transparency = Math.min(1,Math.max(0,transparency));
        card.setTransparency(transparency);
      }
    }
  }

  @Override
  public void draw(int mouseX, int mouseY) {
    final float margin = 3;
    final float fontScale = 0.5F;
    // The fade target follows the expanded flag every frame, so setExpanded and title bar clicks
    // take effect on the next draw.
    this.fadeInOutHelper.setActive(this.expanded);
    float openProgress = fadeInOutHelper.getValue();
    if(this.fadeInOutHelper.isAnimating()) {
      // Re-laying out on each animation frame makes the element's height and the card
      // transparencies follow the fade.
      this.onPositionChange(position);
    }

    this.DRAW_HELPER.drawRect(this.titleBarCuboid, -0x1000000);

    float titleBarHeight = 9;
    float arrowSize = titleBarHeight / 2f;
    this.DRAW_HELPER.bindTexture(ARROW_DOWN);
    // The arrow is unrotated when fully open and turned 180 degrees when collapsed, rotating in
    // between with the progress.
    this.DRAW_HELPER.drawTexturedRectRotated(
            titleBarCuboid.right() - arrowSize * 1.5f,
            titleBarCuboid.middleOfHeight() - arrowSize / 2,
            arrowSize,
            arrowSize,
            (1-openProgress) * 180
    );

    // The count shows every partner, even while the list is collapsed.
    ProfileGui.FONT.drawVerticallyCenteredScaledString(String.format("(%d)", conversationPartners.size()),
            titleBarCuboid.left() + margin,
            titleBarCuboid.middleOfHeight(),
            -1,
            fontScale
    );
    ProfileGui.FONT.drawCenteredScaledStringNew(this.onlineState.getFancyName(),
      this.titleBarCuboid.middleOfWidth(), this.titleBarCuboid.middleOfHeight(),
      -1, fontScale);

    if (openProgress > 0) {
      for (ConversationPartnerCard partner : this.conversationPartners) {
        partner.draw(mouseX, mouseY);
      }
    }
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Card clicks are ignored once collapsing starts, because expanded flips at once while the
    // fade still runs.
    if (this.expanded) {
      for (ConversationPartnerCard card : this.conversationPartners) {
        if(card == null || card.getPosition() == null) continue;
        // Only mouse button 1 opens the context menu; other buttons fall through to the card
        // itself.
        if (card.getPosition().isInArea(mouseX, mouseY) && mouseButton == 1) {
          // Mouse coordinates are scaled by the GUI scale ratio before being handed to the
          // overlay.
          FriendInteractOverlay overlay = new FriendInteractOverlay(
                  mouseX * (float) profileGui.getScaleHelper().getRatioToOriginal(),
                  mouseY * (float) profileGui.getScaleHelper().getRatioToOriginal(),
                  card.getDisplayName()
          );

          ContextMenu contextMenu = overlay.getContextMenu();

          contextMenu.addEntry(new ContextMenu.Entry(new ResourceLocation("lanbevel:textures/friend/profile.png"),
                  MESSAGE_REPOSITORY.find("friends-menu-to-profile"), () -> {
            // This local shadows the field; the profile screen is fetched afresh from the
            // injector, while the last step clears the overlay on the list's own GUI.
            ProfileGui profileGui = LanbeVel.getInjector().getInstance(ProfileGui.class);
            GUI_FACTORY.displayGui(profileGui);
            GUEST_SERVICE.create(card.getConversationPartner().getMinecraftUUID());

            OVERLAY_REPOSITORY.setClickedUserProfile(card.getConversationPartner().getMinecraftUUID());
            UserInfo userInfo = USER_SERVICE.createUserInfo(card.getConversationPartner().getMinecraftUUID());
            OVERLAY_REPOSITORY.setSettingsElements(SETTINGS_SERVICE.list(card.getConversationPartner().getMinecraftUUID()));
            OVERLAY_REPOSITORY.setClickedUserData(userInfo);
            // The clicked user's data, settings and guest entry are all stored before switching
            // mode, so the target profile view finds them when initGui0 runs.
            OVERLAY_REPOSITORY.switchMode(OverlayMode.TARGET_PROFILE);
            profileGui.initGui0();
            this.profileGui.setCurrentOverlay(null);
          }));


          // Friends get a remove-friend entry; strangers instead get entries to close the chat and
          // to send a friend request.
          if(!card.conversationPartner.getOnlineState().equals(VisibleOnlineState.STRANGER)) {
            contextMenu.addEntry(new ContextMenu.Entry(new ResourceLocation("lanbevel:textures/friend/trashcan.png"),
                    MESSAGE_REPOSITORY.find("friends-menu-remove-friend"), () -> {
              FRIEND_SERVICE.removeFriend(card.conversationPartner.getMinecraftUUID());
              UNREAD_MESSAGES.setHasUnreadMessages(card.conversationPartner.getMinecraftUUID(), false);
              // Clears the unread flag first, then removes the card, which also re-runs the
              // layout.
              removePartner(card.conversationPartner.getMinecraftUUID());
              profileGui.setCurrentOverlay(null);
            }));
          } else {
            contextMenu.addEntry(new ContextMenu.Entry(new ResourceLocation("lanbevel:textures/friend/trashcan.png"),
                    MESSAGE_REPOSITORY.find("friends-menu-close-chat"), () -> {
              removePartner(card.conversationPartner.getMinecraftUUID());
              CONVERSATION_SERVICE.closeChatWithNonFriend(card.conversationPartner.getMinecraftUUID());
              profileGui.setCurrentOverlay(null);
            }));
            contextMenu.addEntry(new ContextMenu.Entry(new ResourceLocation("lanbevel:textures/friend/profile.png"),
                    MESSAGE_REPOSITORY.find("friends-menu-send-friendrequest"), () -> {
              CONVERSATION_FRIEND_HELPER.sendFriendRequest(card.conversationPartner.getMinecraftUUID());
              profileGui.setCurrentOverlay(null);
            }));
          }

          // The menu is shown only after all its entries are added, and the click counts as
          // handled.
          profileGui.setCurrentOverlay(overlay);
          return true;
        } else if (card.mouseClicked(mouseX, mouseY, mouseButton)) {
          return true;
        }
      }
    }

    // The title bar is tested after the cards, so it toggles only when no card took the click.
    if (titleBarCuboid.isInArea(mouseX, mouseY)) {
      expanded = !expanded;
      return true;
    }
    return false;
  }

  /**
   * Returns the backing list itself, so changes made through it skip the sorting and layout that
   * addPartner and removePartner perform.
   */
  public List<ConversationPartnerCard> getConversationPartners() {
    return conversationPartners;
  }

  /**
   * Only sets the flag; the fade and layout catch up on the next draw.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpanded() {
    return this.expanded;
  }
}
