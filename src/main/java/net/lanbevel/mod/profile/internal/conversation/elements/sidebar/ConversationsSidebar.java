/*
 * Keeps and renders the list of conversation partners in the profile GUI, grouped into one
 * ConversationPartnerList per VisibleOnlineState. init builds the state once and starts
 * fetchPartners, which queues a service request in preDrawFuturePool. The response handler runs
 * only when draw calls executeAllFinished, so list rebuilding happens during drawing. Each frame,
 * draw stacks the lists top to bottom, sizes the scrollbar to their combined height, and draws
 * them clipped to the sidebar. A UUID queued through FetchUsersIfOpen is opened once no fetch is
 * pending. init must run before draw has any effect, and scrollbar must be set before draw or
 * mouseClicked.
 */
package net.lanbevel.mod.profile.internal.conversation.elements.sidebar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IGui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.ConversationOverlay;
import net.lanbevel.mod.profile.internal.conversation.VisibleOnlineState;
import net.lanbevel.mod.profile.internal.conversation.elements.ConversationPartnerCard;
import net.lanbevel.mod.profile.internal.conversation.elements.ConversationPartnerList;
import net.lanbevel.mod.profile.internal.conversation.elements.UnreadMessages;
import net.lanbevel.mod.profile.internal.conversation.service.NewConversationService;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.Times;
import net.lanbevel.mod.util.future.UnorderedFuturePool;
import net.lanbevel.protocol.user.profile.conversation.LatestConversation;

@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ConversationsSidebar {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final NewConversationService CONVERSATION_SERVICE = LanbeVel.getInjector().getInstance(NewConversationService.class);
  private static final UnreadMessages UNREAD_MESSAGES = LanbeVel.getInjector().getInstance(UnreadMessages.class);
  /**
   * Sidebar bounds in GUI coordinates, used for layout, background, scissor and hit tests.
   */
  @Getter @Setter private int top;
  @Getter @Setter private int bottom;
  @Getter @Setter private int left;
  @Getter @Setter private int right;
  @Getter @Setter private ConversationOverlay overlay;
  @Getter @Setter private boolean initialized;
  /**
   * Pending fetches whose handlers are applied at the start of each draw; null until the first
   * init, which makes draw do nothing.
   */
  @Getter @Setter UnorderedFuturePool preDrawFuturePool;
  @Getter @Setter private List<IConversationPartner> conversationPartners;
  /**
   * Indexed by VisibleOnlineState ordinal, so its length and order match the enum.
   */
  @Getter @Setter private ConversationPartnerList[] sortedConversationPartners;
  /**
   * Partner to open as soon as the pool has no pending futures; cleared after that attempt,
   * whether or not the partner was found.
   */
  @Getter @Setter private UUID uuidToOpenWhenReady;
  @Getter @Setter private Scrollbar scrollbar;
  @Getter @Setter private ProfileGui profileGui;

  /**
   * Opaque near-black in ARGB form.
   */
  private static final int SIDEBAR_BACKGROUND = 0xff101010;
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm");
  private static final DateFormat TODAY_DATE_FORMAT = new SimpleDateFormat("HH:mm");
  /**
   * Day of month only; findValidDatePattern adds the month itself.
   */
  private static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("dd");

  public void init(final ProfileGui profileGui, final boolean updateHeight) {
    this.init(profileGui, updateHeight, () -> {});
  }

  /**
   * Only the first call creates the pool, the lists and the first fetch, so repeated calls keep
   * partners fetched earlier. Every call rebinds profileGui, including on each list.
   */
  public void init(final ProfileGui profileGui, final boolean updateHeight, final Runnable runnable) {
    this.profileGui = profileGui;
    if (!this.initialized) {
      this.initialized = true;
      this.preDrawFuturePool = new UnorderedFuturePool();
      this.conversationPartners = new ArrayList<>();
      this.sortedConversationPartners = new ConversationPartnerList[VisibleOnlineState.values().length];
      for (final VisibleOnlineState state : VisibleOnlineState.values()) {
        sortedConversationPartners[state.ordinal()] = new ConversationPartnerList(profileGui, state);
      }
      this.fetchPartners();
    }
    // Runs on every call so the lists refer to the ProfileGui passed most recently.
    for (final VisibleOnlineState state : VisibleOnlineState.values()) {
      if(sortedConversationPartners[state.ordinal()] != null) sortedConversationPartners[state.ordinal()].setProfileGui(this.profileGui);
    }
  }

  /**
   * The handler clears the flat list and every per-state list before refilling them, so each
   * response fully replaces the previous partner set.
   */
  public void fetchPartners() {
    this.preDrawFuturePool.add(
        CONVERSATION_SERVICE.listPartners(),
        listConversationPartnerResponse -> {
          this.conversationPartners.clear();
          for (final ConversationPartnerList sortedConversationPartner : this.sortedConversationPartners) {
            sortedConversationPartner.clear();
          }
          // Collects the UUIDs from this response so unread markers for users who are no longer
          // partners can be dropped.
          final Set<UUID> allPartners = new HashSet<>();
          listConversationPartnerResponse.getFriendsList().forEach(conversationPartner -> {
            this.addConversationPartner(new RemoteConversationPartner(conversationPartner));
            allPartners.add(UUID.fromString(conversationPartner.getUuid()));
          });
          UNREAD_MESSAGES.getUnreadMessages().removeIf(uuid -> !allPartners.contains(uuid));
          // Refreshes the friend request count only while a ConversationOverlay is the selected
          // overlay.
          if(this.profileGui.getSidebarElement().selectedOverlay() != null && this.profileGui.getSidebarElement().selectedOverlay().abstractOverlay() instanceof ConversationOverlay) {
            ((ConversationOverlay) this.profileGui.getSidebarElement().selectedOverlay().abstractOverlay()).getControlButtons().fetchFriendRequestCount();
          }
        });
  }

  /**
   * Linear scan of the flat list; an empty list gives false.
   */
  public boolean hasConversationPartner(final UUID uuid) {
    for (final IConversationPartner conversationPartner : this.conversationPartners) {
      if (conversationPartner.getMinecraftUUID().equals(uuid)) return true;
    }
    return false;
  }

  /**
   * Searches the lists in VisibleOnlineState order and opens the first matching partner in the
   * selected overlay. It assumes that overlay is a ConversationOverlay, because the cast throws
   * otherwise.
   */
  public boolean selectConversationPartner(final UUID uuid) {
    for (final VisibleOnlineState state : VisibleOnlineState.values()) {
      for (final ConversationPartnerCard conversationPartner : this.sortedConversationPartners[state.ordinal()].getConversationPartners()) {
        if(conversationPartner.getConversationPartner().getMinecraftUUID().equals(uuid)) {
          final ConversationOverlay conversationOverlay = (ConversationOverlay) this.profileGui.getSidebarElement().selectedOverlay().abstractOverlay();
          // If this partner's conversation is already open, the search goes on and may end with
          // false, so the conversation is not reopened.
          if(conversationOverlay.getConversationPartner() != null && conversationOverlay.getConversationPartner().getMinecraftUUID().equals(uuid)) continue;
          conversationOverlay.openConversation(conversationPartner.getConversationPartner());
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A partner goes into the flat list and into the list at its online state's ordinal. Its state
   * at insertion decides its group.
   */
  private void addConversationPartner(final IConversationPartner conversationPartner) {
    this.conversationPartners.add(conversationPartner);
    this.sortedConversationPartners[conversationPartner.getOnlineState().ordinal()].addPartner(conversationPartner);
  }

  /**
   * Places each list 3 px below the previous one, starting at top plus the scrollbar offset.
   * Example: top 20, offset -30 and a first list 50 high put the first list at -10 and the second
   * at 43. The right edge moves in 5 px while the scrollbar is visible.
   */
  private void updateLists() {
    final float right = this.scrollbar.isVisible() ? this.right - 5 : this.right;
    float offset = (float) (this.top + this.scrollbar.getOffset());
    for (final VisibleOnlineState state : VisibleOnlineState.values()) {
      final ConversationPartnerList partnerList = this.sortedConversationPartners[state.ordinal()];
      partnerList.setPosition(Cuboid.builder()
          .left(this.left)
          .top(offset)
          .right(right)
          .build()
      );
      offset += partnerList.getPosition().height() + 3;
    }
  }

  /**
   * Uses the same 3 px gap per list as updateLists. Example: list heights 50, 30 and 0 give a
   * total height of 89.
   */
  private void updateScrollbar() {
    float totalHeight = 0f;
    for (final VisibleOnlineState onlineState : VisibleOnlineState.values()) {
      totalHeight += this.sortedConversationPartners[onlineState.ordinal()].getPosition().height() + 3;
    }
    this.scrollbar.initScrollbarByTotalHeight((int) totalHeight);
  }

  /**
   * Finished fetches are applied first, so a queued UUID is looked up against fresh data and only
   * once nothing is pending. Layout and the scrollbar are then recomputed before drawing.
   */
  public void draw(final double mouseX, final double mouseY) {
    if(this.preDrawFuturePool == null) return;
    this.preDrawFuturePool.executeAllFinished();
    if(this.uuidToOpenWhenReady != null && this.preDrawFuturePool.empty()) {
      this.selectConversationPartner(this.uuidToOpenWhenReady);
      this.uuidToOpenWhenReady = null;
    }
    this.updateLists();
    this.updateScrollbar();

    // The background is drawn before the scissor starts, so it is not clipped. The lists drawn
    // afterwards are clipped.
    this.drawDarkBackground();
    this.configureScissor();
    this.drawSidebarElements(mouseX, mouseY);
    this.endScissor();
  }

  /**
   * Clips to the sidebar width and to its height minus 5 px at the bottom, scaled by the overlay's
   * scale factor.
   */
  private void configureScissor() {
    final int scissorBoxTop = this.top;
    IGL_UTIL.prepareScissor(this.left, scissorBoxTop,
        this.right - this.left, this.bottom - this.top - 5, this.overlay.getScaleHelper().getScaleFactor());
  }

  private void endScissor() {
    IGL_UTIL.endScissor();
  }

  private void drawDarkBackground() {
    DRAW_HELPER.drawRect(this.left, this.top, this.right, this.bottom, SIDEBAR_BACKGROUND);
  }

  /**
   * Each list draws itself at the position updateLists gave it.
   */
  private void drawSidebarElements(final double mouseX, final double mouseY) {
    if (this.scrollbar == null) return;
    float y = 19.f;
    for (final ConversationPartnerList list : this.sortedConversationPartners) {
      list.draw((int) mouseX, (int) mouseY);
    }
  }

  /**
   * Passes the click to each list in state order and stops at the first list that handles it.
   * Lists without a position are skipped.
   */
  public boolean mouseClicked(final double mouseX, final double mouseY, final int mouseButton) {
    final int offset = (int) (this.top + 19 + this.scrollbar.getOffset());
    for (final ConversationPartnerList list : this.sortedConversationPartners) {
      if(list.getPosition() != null && list.mouseClicked((int) mouseX, (int) mouseY, mouseButton)) return true;
    }
    return false;
  }

  /**
   * Hit box about 4 px wide, from right-14 to right-10, and from offset-2.5 to offset+3. For right
   * = 200 it spans x 186 to 190. A hit refreshes the overlay and clears its conversation.
   */
  private boolean hasBeenClickedAtCloseButton(final double mouseX, final double mouseY, final int offset, final LatestConversation conversation) {
    final int left = this.right - 14;
    final int bottom = offset + 4;
    if (DRAW_HELPER.isInBounds(left, offset - 2.5, this.right - 10, bottom - 1, mouseX, mouseY)) {
      this.overlay.update();
      this.overlay.clearConversation();
      return true;
    }
    return false;
  }

  /**
   * Timestamps from today give a time such as "14:05". Older ones give the day of month, a dot,
   * the short month from Times and a dot.
   */
  private String findValidDatePattern(long timestamp) {
    final Date date = new Date(timestamp);
    if (Times.checkTimeIsToday(timestamp)) return TODAY_DATE_FORMAT.format(date);

    final StringBuilder stringBuilder = new StringBuilder();
    final String format = DEFAULT_DATE_FORMAT.format(date);

    return stringBuilder.append(format).append(".").append(Times.findShortMonthFromTimestamp(timestamp)).append(".").toString();
  }

  /**
   * Does nothing unless the current mod GUI is a ProfileGui with a ConversationOverlay selected.
   * The UUID is opened by a later draw after the fetch it triggers has been applied.
   */
  public static void FetchUsersIfOpen(UUID openSpecific) {
    final IGui currentGui = LanbeVel.getInjector().getInstance(IGuiFactory.class).getCurrentModGui();
    if(currentGui instanceof ProfileGui) {
      final ProfileGui profileGui = (ProfileGui) currentGui;
      if(profileGui.getSidebarElement().selectedOverlay() != null && profileGui.getSidebarElement().selectedOverlay().abstractOverlay() instanceof ConversationOverlay) {
        final ConversationOverlay conversationOverlay = (ConversationOverlay) profileGui.getSidebarElement().selectedOverlay().abstractOverlay();
        conversationOverlay.getSidebarElement().fetchPartners();
        conversationOverlay.getSidebarElement().setUuidToOpenWhenReady(openSpecific);
      }
    }
  }
  /**
   * Uses the same lookup as FetchUsersIfOpen and returns null when no conversation overlay is
   * open.
   */
  public static ConversationsSidebar GetIfOpen() {
    final IGui currentGui = LanbeVel.getInjector().getInstance(IGuiFactory.class).getCurrentModGui();
    if(currentGui instanceof ProfileGui) {
      final ProfileGui profileGui = (ProfileGui) currentGui;
      if(profileGui.getSidebarElement().selectedOverlay() != null && profileGui.getSidebarElement().selectedOverlay().abstractOverlay() instanceof ConversationOverlay) {
        final ConversationOverlay conversationOverlay = (ConversationOverlay) profileGui.getSidebarElement().selectedOverlay().abstractOverlay();
        return conversationOverlay.getSidebarElement();
      }
    }
    return null;
  }
}
