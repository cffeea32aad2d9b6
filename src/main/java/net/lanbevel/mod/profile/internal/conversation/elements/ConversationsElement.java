/*
 * Renders a conversation's history as a scrollable list of day-grouped chat bubbles, clipped to
 * the element's rectangle. init turns the raw conversations into chains with
 * ChatMessageChainFactory, sizes the scrollbar from computeScrollbarTotalHeight, scrolls to the
 * newest messages and may re-initialise the overlay's sidebar. draw clips to the bounds and walks
 * every chain, drawing a date title and then each message, advancing a vertical offset by the
 * height drawChatMessage returns. computeScrollbarTotalHeight repeats the same wrapping and
 * spacing, so any change to the layout in the drawing methods must be made there too or the scroll
 * range will no longer match what is drawn.
 */
package net.lanbevel.mod.profile.internal.conversation.elements;

import com.mojang.authlib.GameProfile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.ISession;
import net.lanbevel.friend.ChatMessage;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.ChatMessageChain;
import net.lanbevel.mod.profile.internal.conversation.ChatMessageChainFactory;
import net.lanbevel.mod.profile.internal.conversation.ConversationOverlay;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.IConversationPartner;
import net.lanbevel.mod.profile.internal.conversation.service.NewConversationService;
import net.lanbevel.mod.profile.overlay.OverlayRepository;

/**
 * Lombok adds accessors and both constructors; the nested builder class is written out in full, so
 * its build call fixes which field goes to which constructor argument.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public final class ConversationsElement {

  /**
   * These dependencies are looked up when the class is first initialised, so the injector must
   * already be ready at that point.
   */
  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final NewConversationService CONVERSATION_SERVICE =
      LanbeVel.getInjector().getInstance(NewConversationService.class);
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final OverlayRepository OVERLAY_REPOSITORY =
      LanbeVel.getInjector().getInstance(OverlayRepository.class);

  /**
   * Bounds in GUI coordinates; the layout assumes top is above bottom and left is left of right.
   */
  private int top, bottom;
  private int left, right;
  /**
   * Its UUID decides whether the sidebar is refreshed, and canSendMessage decides whether the
   * no-incoming-messages notice is shown.
   */
  private IConversationPartner conversationPartner;
  private ConversationOverlay overlay;
  /**
   * Rebuilt by init from conversations, so a value given through the builder is replaced there.
   */
  @Setter private List<ChatMessageChain> chains;
  @Setter private List<ChatMessage> conversations;
  @Setter private Scrollbar scrollbar;
  @Setter private ProfileGui profileGui;

  private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  /**
   * Day-level pattern: a chain counts as today when its formatted date equals today's formatted
   * date.
   */
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
  private static final Mouse MOUSE = LanbeVel.getInjector().getInstance(Mouse.class);
  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

  private static final ResourceLocation LEFT_ARROW_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/conversation/left_arrow.png");
  private static final ResourceLocation RIGHT_ARROW_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/conversation/right_arrow.png");

  /**
   * Must run before drawing or scrolling: it creates the chains and the scrollbar that the other
   * methods depend on.
   */
  public void init(final ProfileGui profileGui) {
    this.profileGui = profileGui;
    chains = ChatMessageChainFactory.builder().conversations(conversations).build().createChain();

    // A 5-unit-wide scrollbar along the right edge, spanning the full height.
    scrollbar = new Scrollbar(right - 5, top, 5D, bottom - top);
    scrollbar.initScrollbarByTotalHeight(computeScrollbarTotalHeight());
    // Jump straight to the newest messages, then restore the normal scroll speed
    scrollbar.setScrollWheelMultiplier(Integer.MAX_VALUE);
    scrollbar.mouseScrolled(-1200000D);
    scrollbar.setScrollWheelMultiplier(20);

    // Runs last so it sees the freshly built chains.
    openConversation();
  }

  /**
   * Checks the newest message of the newest chain, and returns quietly if any list is empty or any
   * entry is null.
   */
  private void openConversation() {
    if (chains.isEmpty()) {
      return;
    }
    ChatMessageChain chatMessageChain = chains.get(chains.size() - 1);
    if (chatMessageChain == null) {
      return;
    }

    List<ChatMessage> conversations = chatMessageChain.conversations();
    if (conversations == null || conversations.isEmpty()) {
      return;
    }
    ChatMessage conversation = conversations.get(conversations.size() - 1);
    if (conversation == null) {
      return;
    }

    // Only refresh the sidebar when the partner wrote the latest non-empty message
    if (!conversation
            .getSenderId()
            .toString()
            .equalsIgnoreCase(conversationPartner.getMinecraftUUID().toString())
        || conversation.getMessage().isEmpty()) {
      // Sender and partner are compared as case-insensitive UUID strings.
      return;
    }
    // Re-initialises the overlay's sidebar for the current profile GUI.
    overlay.getSidebarElement().init(profileGui, false);
  }

  /**
   * The scrollbar is drawn before the scissor is set, so only the messages are clipped.
   */
  public void draw(int mouseX, int mouseY) {
    if (scrollbar != null) scrollbar.drawDefault(mouseX, mouseY);

    configureScissor();
    drawConversations();
    endScissor();
  }

  private void configureScissor() {
    // The clip starts 5 units below top and its height ends at bottom; e.g. top 40, bottom 200
    // clips from 45 with a height of 155.
    int top = this.top + 5;
    IGL_UTIL.prepareScissor(left, top, (right - left), (bottom - this.top) - 5, overlay.getScaleHelper().getScaleFactor());
  }

  private void drawConversations() {
    if (chains == null) {
      return;
    }
    if (scrollbar == null) {
      return;
    }
    // The start point moves with the scrollbar offset; the int cast drops any fraction before it
    // is stored as a float.
    float offset = (int) (top + 3 + scrollbar.getOffset());

    for (ChatMessageChain chain : chains) {
      // Each chain takes 2 units before its title and 17 after it, which gives the 19 per chain
      // added in computeScrollbarTotalHeight.
      offset += 2;
      drawChainTitle(chain, (int) offset);
      offset += 17;

      for (ChatMessage conversation : chain.conversations()) {
        // Advances by the bubble's text height plus 6, matching the total-height computation.
        offset += drawChatMessage(conversation, offset);
      }
    }

    // The notice box sits 5 below the last message and is 20 tall, which is why
    // computeScrollbarTotalHeight adds 20 in this case; its width is 100, centred.
    if (!conversationPartner.canSendMessage()) {
      float left = this.left + 80;
      float right = this.right - 80;
      float top = offset + 5;
      float bottom = top + 20;

      float middle = (this.left + this.right) / 2F;
      DRAW_HELPER.drawBorderRect(middle - 50, top, middle + 50, bottom, -2934471, -9435136);
      // The three text lines are placed 5 units apart, at top + 7, + 12 and + 17.
      Fonts.FRANKLIN_GOTHIC_30.renderer().drawCenteredScaledString(MESSAGE_REPOSITORY.find("profil-information-settings-no-incoming-messages-line-1"), middle, top + 7, -1, 0.6f);
      Fonts.FRANKLIN_GOTHIC_30.renderer().drawCenteredScaledString(MESSAGE_REPOSITORY.find("profil-information-settings-no-incoming-messages-line-2"), middle, top + 12, -1, 0.6f);
      Fonts.FRANKLIN_GOTHIC_30.renderer().drawCenteredScaledString(MESSAGE_REPOSITORY.find("profil-information-settings-no-incoming-messages-line-3"), middle, top + 17, -1, 0.6f);
    }
  }

  /**
   * The title box is centred on the element; it is narrower for today (inset 8) than for other
   * dates (inset 5). With middle 200, today gives 191..209 and another date gives 188..212. The
   * label is centred at x = middle and y = offset + 3.
   */
  private void drawChainTitle(ChatMessageChain chain, int offset) {
    long currentTimeMillis = System.currentTimeMillis();
    Date date = new Date(currentTimeMillis);

    String formattedDate = DATE_FORMAT.format(chain.date());
    String actualFormattedDate = DATE_FORMAT.format(date);

    boolean today = formattedDate.equals(actualFormattedDate);

    int middle = (left + right) / 2;
    int boxRight = middle + 17;
    int boxLeft = middle - 17;
    int boxBottom = offset + 12;

    if (!today) {
      DRAW_HELPER.drawBorderRect(boxLeft + 5, offset + 1, boxRight - 5, boxBottom - 4, 0, -11513776);
    } else {
      DRAW_HELPER.drawBorderRect(boxLeft + 8, offset + 1, boxRight - 8, boxBottom - 4, 0, -11513776);
    }

    DRAW_HELPER.drawScaledString(today ? MESSAGE_REPOSITORY.find("profile-gui-conversation-today") : formattedDate, (boxLeft + boxRight) / 2, (boxBottom + offset) / 2 - 3, -11513776 , 0.38f, false, true);
  }

  /**
   * Scrolls only while the pointer is over the element; the total height is recomputed each time,
   * so new messages extend the range.
   */
  public void mouseScrolled(double mouseDeltaY) {
    if (scrollbar == null) {
      return;
    }
    if (!isInBound()) {
      return;
    }
    scrollbar.updateByTotalHeight(computeScrollbarTotalHeight(), mouseDeltaY);
  }

  /**
   * Reads the live mouse position rather than event arguments and converts it through the
   * overlay's scale helper before the bounds test.
   */
  private boolean isInBound() {
    double calculatedX =overlay.getScaleHelper().calculateMouseX(MOUSE.getX());
    double calculatedY = overlay.getScaleHelper().calculateMouseY(MOUSE.getY());

    return DRAW_HELPER.isInBounds(
        left, top, right, bottom, calculatedX, calculatedY);
  }

  /**
   * Only the scrollbar reacts to clicks; messages themselves are not clickable.
   */
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (scrollbar == null) {
      return;
    }

    scrollbar.mouseClick(mouseX, mouseY, mouseButton);
  }

  /**
   * Own messages go in the right half and the partner's in the left half; e.g. left 0 and right
   * 400 give own bubbles 210..385 and partner bubbles 15..185. The text is wrapped to 2.4 times
   * the bubble width, and the height is the number of lines times the font height at 0.4 scale.
   * The returned height + 6 covers the bubble's 2-unit padding above and below plus a 2-unit gap.
   */
  private float drawChatMessage(ChatMessage chatMessage, float offset) {
    ISession currentSession = MINECRAFT.getCurrentSession();
    GameProfile sessionProfile = currentSession.getSessionProfile();
    UUID ownId = sessionProfile.getId();

    // Sender is matched against the current session's profile id as a case-insensitive string.
    boolean hasBeenSended = chatMessage.getSenderId().toString().equalsIgnoreCase(ownId.toString());

    int middle = (left + right) / 2;

    int left = hasBeenSended ? middle + 10 : this.left + 15;
    int right = hasBeenSended ? this.right - 15 : middle - 15;
    int boxLeft = left + 5;
    int lineLength = (int) ((right - left) * 2.4);

    List<String> messagesLines =
        DRAW_HELPER.listFormattedStringToWidth(chatMessage.getMessage(), lineLength, 1.3f);

    float fontHeight = Fonts.ARIAL_ROUNDED.renderer().getFontHeight(0.4f);
    float height = (float) messagesLines.stream().mapToDouble(value -> fontHeight).sum();
    float bottom = height + offset;

    // The arrow tail is 7 tall for multi-line bubbles and 5 tall for single lines, centred
    // vertically. It is placed on the right edge for own messages and just left of the left edge
    // for the partner's.
    if (messagesLines.size() > 1) {
      float heightMiddle = (bottom + offset) / 2F;

      if (hasBeenSended) {
        DRAW_HELPER.bindTexture(RIGHT_ARROW_RESOURCE_LOCATION);
        DRAW_HELPER.drawTexturedRect(right, heightMiddle - 4, 4.2, 7);
      } else {
        DRAW_HELPER.bindTexture(LEFT_ARROW_RESOURCE_LOCATION);
        DRAW_HELPER.drawTexturedRect(left - 4.2, heightMiddle - 4, 4.2, 7);
      }
    } else {
      double heightMiddle = ((bottom + offset) / 2F) + 0.5;

      if (hasBeenSended) {
        DRAW_HELPER.bindTexture(RIGHT_ARROW_RESOURCE_LOCATION);
        DRAW_HELPER.drawTexturedRect(right, heightMiddle - 2.5, 4.2, 5);
      } else {
        DRAW_HELPER.bindTexture(LEFT_ARROW_RESOURCE_LOCATION);
        DRAW_HELPER.drawTexturedRect(left - 4.2, heightMiddle - 2.5, 4.2, 5);
      }
    }

    // The bubble extends 2 units beyond the text on both ends, and its colour depends on who sent
    // the message.
    DRAW_HELPER.drawRect(
        left, offset - 2, right, bottom + 2, hasBeenSended ? -16157935 : -14277082);

    // Text starts 1.5 below the bubble top at x = left + 3.
    float messageOffset = offset + 1.5F;

    for (String messagesLine : messagesLines) {
      Fonts.ARIAL_ROUNDED
          .renderer()
          .drawScaledString(messagesLine, boxLeft - 2, messageOffset, -1, 0.4f);
      messageOffset += Fonts.ARIAL_ROUNDED.renderer().getFontHeight(0.4f);
    }

    // The send time in hours and minutes sits near the bubble's bottom-right corner.
    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawScaledString(
            new SimpleDateFormat("HH:mm").format(new Date(chatMessage.getTimestamp())),
            right - 10,
            bottom - 1,
            -1996488705,
            0.33f);

    return (height + 6);
  }

  private void endScissor() {
    IGL_UTIL.endScissor();
  }

  /**
   * Must produce the same heights the drawing code uses: 10 as a base, 19 per chain, each
   * message's wrapped line count times the font height plus 6, and 20 when the partner cannot
   * receive messages. For example, one chain with two single-line messages and font height h gives
   * 29 + 2(h + 6). It iterates chains without a null check, so chains must be set first.
   */
  public int computeScrollbarTotalHeight() {
    float height = 10;

    for (ChatMessageChain chain : chains) {
      height += 19;

      for (ChatMessage chatMessage : chain.conversations()) {
        // The wrapping width is computed exactly as in drawChatMessage, so own and partner
        // messages wrap identically in both places.
        ISession currentSession = MINECRAFT.getCurrentSession();
        GameProfile sessionProfile = currentSession.getSessionProfile();
        UUID ownId = sessionProfile.getId();

        int middle = (this.left + this.right) / 2;

        boolean hasBeenSended = chatMessage.getSenderId().toString().equalsIgnoreCase(ownId.toString());

        int left = hasBeenSended ? middle + 10 : this.left + 15;
        int right = hasBeenSended ? this.right - 15 : middle - 15;

        int lineLength = (int) ((right - left) * 2.4);

        List<String> messagesLines = DRAW_HELPER.listFormattedStringToWidth(chatMessage.getMessage(), lineLength, 1.3f);

        float bottom =
            (float) messagesLines.stream()
                .mapToDouble(line -> Fonts.ARIAL_ROUNDED.renderer().getFontHeight(0.4f))
                .sum();

        height += bottom + 6;
      }
    }
    if (!conversationPartner.canSendMessage()) {
      height += 20;
    }
    return (int) height;
  }

  /**
   * Collects the fields and hands them to the all-arguments constructor in declaration order.
   */
  public static class ConversationsElementBuilder {
    private int top;
    private int bottom;
    private int left;
    private int right;
    private IConversationPartner conversationPartner;
    private ConversationOverlay overlay;
    private List<ChatMessageChain> chains;
    private List<ChatMessage> conversations;
    private Scrollbar scrollbar;
    private ProfileGui profileGui;

    /**
     * Package-private; callers obtain an instance through the generated builder method.
     */
    ConversationsElementBuilder() {}

    public ConversationsElementBuilder top(int top) {
      this.top = top;
      return this;
    }

    public ConversationsElementBuilder bottom(int bottom) {
      this.bottom = bottom;
      return this;
    }

    public ConversationsElementBuilder left(int left) {
      this.left = left;
      return this;
    }

    public ConversationsElementBuilder right(int right) {
      this.right = right;
      return this;
    }

    public ConversationsElementBuilder conversationPartner(
        IConversationPartner conversationPartner) {
      this.conversationPartner = conversationPartner;
      return this;
    }

    public ConversationsElementBuilder overlay(ConversationOverlay overlay) {
      this.overlay = overlay;
      return this;
    }

    public ConversationsElementBuilder chains(List<ChatMessageChain> chains) {
      this.chains = chains;
      return this;
    }

    public ConversationsElementBuilder conversations(List<ChatMessage> conversations) {
      this.conversations = conversations;
      return this;
    }

    public ConversationsElementBuilder scrollbar(Scrollbar scrollbar) {
      this.scrollbar = scrollbar;
      return this;
    }

    public ConversationsElementBuilder profileGui(ProfileGui profileGui) {
      this.profileGui = profileGui;
      return this;
    }

    public ConversationsElement build() {
      return new ConversationsElement(
          top,
          bottom,
          left,
          right,
          conversationPartner,
          overlay,
          chains,
          conversations,
          scrollbar,
          profileGui);
    }

    /**
     * Lists every collected field for debugging.
     */
    public String toString() {
      return "ConversationsElement.ConversationsElementBuilder(top="
          + this.top
          + ", bottom="
          + this.bottom
          + ", left="
          + this.left
          + ", right="
          + this.right
          + ", conversationPartner="
          + this.conversationPartner
          + ", overlay="
          + this.overlay
          + ", chains="
          + this.chains
          + ", conversations="
          + this.conversations
          + ", scrollbar="
          + this.scrollbar
          + ", profileGui="
          + this.profileGui
          + ")";
    }
  }
}
