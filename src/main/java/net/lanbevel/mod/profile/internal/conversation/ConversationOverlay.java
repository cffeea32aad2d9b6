/*
 * Drives the conversations tab of the profile screen: a partner sidebar with control buttons, a
 * tab header, a scrolling message list, and a message bar with a text field. init builds the
 * buttons, future pool and sidebar once per reset, and rebuilds the sidebar scrollbar on every
 * call. openConversation loads a partner's messages asynchronously; the result is applied inside
 * drawOverlay, where finished futures run and selectConversation rebuilds the visible elements.
 * Sending goes through sendMessage, which is reached by throttled Enter or by the message bar,
 * then refreshes via update. clearConversation, overlaySwitched and onClose clear the initialized
 * flag so the next init rebuilds.
 */
package net.lanbevel.mod.profile.internal.conversation;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.gui.elements.CustomFontTextField;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.elements.ConversationControlButtons;
import net.lanbevel.mod.profile.internal.conversation.elements.ConversationsElement;
import net.lanbevel.mod.profile.internal.conversation.elements.MessageBarElement;
import net.lanbevel.mod.profile.internal.conversation.elements.MessageTabElement;
import net.lanbevel.mod.profile.internal.conversation.elements.UnreadMessages;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.ConversationsSidebar;
import net.lanbevel.mod.profile.internal.conversation.elements.sidebar.IConversationPartner;
import net.lanbevel.mod.profile.internal.conversation.service.ConversationFriendHelper;
import net.lanbevel.mod.profile.internal.conversation.service.NewConversationService;
import net.lanbevel.mod.profile.internal.settings.SettingsService;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.Predictable;
import net.lanbevel.mod.util.future.UnorderedFuturePool;

import org.apache.commons.lang3.StringUtils;

/**
 * Declares the tab's title message key, icon textures for the normal, clicked and hovered states,
 * and its priority.
 */
@ProfileOverlay(
    message = "profile-gui-title-friends",
    icon = "lanbevel:textures/profile/icons/conversations.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/conversations.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/conversations.png",
    priority = 7
)
public class ConversationOverlay extends AbstractOverlay {

  /**
   * Resolved from the injector when the class is loaded, so the injector must exist before this
   * class is first used.
   */
  private static final UnreadMessages UNREAD_MESSAGES = LanbeVel.getInjector().getInstance(UnreadMessages.class);
  private static final ConversationFriendHelper CONVERSATION_FRIEND_HELPER = LanbeVel.getInjector().getInstance(ConversationFriendHelper.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final OverlayRepository overlayRepository;
  private final SettingsService settingsService;
  private final MessageRepository messageRepository;
  private final Mouse mouse;

  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

  private static final NewConversationService CONVERSATION_SERVICE = LanbeVel.getInjector()
      .getInstance(NewConversationService.class);

  /**
   * Guards the one-time setup in init; cleared by clearConversation, overlaySwitched and onClose.
   */
  private boolean initialized;
  /**
   * Makes the first draw run update once; this class never clears it.
   */
  private boolean conversationInitialized;
  private ITextField textField;
  /**
   * Text copied into each newly built text field; captured in init and emptied by updateTextField.
   */
  private String currentText;
  private Conversation setNewConversation;
  /**
   * Partner most recently passed to openConversation; used to discard stale responses and as the
   * message bar's target.
   */
  private IConversationPartner conversationPartner;

  /**
   * Created in init; its callbacks run only in drawOverlay, so openConversation needs init to have
   * run first.
   */
  private UnorderedFuturePool futurePool;

  private List<Conversation> conversations;
  @Setter
  @Getter
  private Conversation selectedConversation;

  private ConversationsElement element;
  private MessageBarElement messageBarElement;
  @Getter
  private ConversationControlButtons controlButtons;
  @Getter
  private volatile ConversationsSidebar sidebarElement;

  private MessageTabElement tabElement;

  /**
   * Time of the last send triggered by Enter; zero until the first one.
   */
  private long clickedTimestamp;

  private static final int AWAIT_DURATION = 1;

  @Override
  public void init() {
    // Only the first init after a reset builds components; later calls just rebuild the scrollbar
    // below.
    if (!initialized) {
      if (textField != null) {
        this.currentText = textField.getFieldText();
      }
      controlButtons = new ConversationControlButtons(scaleHelper);
      controlButtons.setPosition(Cuboid.builder().top(30).left(96).right(175).bottom(60).build());
      futurePool = new UnorderedFuturePool();
      // The sidebar sits in the same 96 to 175 column as the control buttons (rows 30 to 60) and
      // runs from row 60 to the overlay's bottom.
      sidebarElement = ConversationsSidebar.builder()
          .top(60)
          .left(96)
          .right(175)
          .bottom(getHeight())
          .overlay(this)
          .build();
      // After overlaySwitched the selection survives, so the conversation is reopened with a full
      // rebuild.
      if (selectedConversation != null) {
        selectConversation(selectedConversation, true);
      }
      initialized = true;
    }
    // Five units wide on the sidebar's right edge and as tall as the sidebar; for example, top 60
    // and bottom 300 give a height of 240.
    Scrollbar scrollbar =
        new Scrollbar(sidebarElement.getRight() - 5,
            sidebarElement.getTop(),
            5,
            sidebarElement.getBottom() - sidebarElement.getTop());

    // The predicate is true while the scaled mouse position lies inside the sidebar bounds.
    addScrollbar(scrollbar, isInBox());

    sidebarElement.setScrollbar(scrollbar);
    sidebarElement.init(((ProfileGui) gui), true);
  }

  public void openConversation(IConversationPartner conversationPartner) {
    this.conversationPartner = conversationPartner;
    // The callback runs later, from drawOverlay, not when the request completes.
    futurePool.add(
        CONVERSATION_SERVICE.listMessages(conversationPartner.getMinecraftUUID(), Integer.MAX_VALUE - 1000),
        listChatMessagesResponse -> {
          // Identity check that drops responses for a partner who is no longer current; for
          // example, if A and then B are clicked quickly, A's late result is ignored.
          if (this.conversationPartner != conversationPartner) {
            return;
          }
          // Builds a fresh conversation from the response and selects it with a full rebuild of
          // the tab, text field and message bar.
          Conversation conversation = new Conversation(conversationPartner.getMinecraftUUID());
          conversation.getChatMessages().addAll(listChatMessagesResponse.getMessagesList());
          selectConversation(conversation, true);
          UNREAD_MESSAGES.setHasUnreadMessages(conversationPartner.getMinecraftUUID(), false);
        });

  }

  private Predictable isInBox() {
    // Evaluated on each query and reads sidebarElement at that moment, so it follows the sidebar's
    // current bounds.
    return () -> {

      double calculatedX = scaleHelper.calculateMouseX(mouse.getX());
      double calculatedY = scaleHelper.calculateMouseY(mouse.getY());

      return drawHelper.isInBounds(
              sidebarElement.getLeft(), sidebarElement.getTop(),
              sidebarElement.getRight(), sidebarElement.getBottom(),
              calculatedX, calculatedY
      );
    };
  }

  @Override
  public void drawOverlay(int mouseX, int mouseY) {
    // Nothing is drawn until init has built the sidebar, or after onClose or clearConversation has
    // dropped it.
    if (sidebarElement == null) {
      return;
    }
    // Applies completed async results on the draw thread before anything is drawn.
    futurePool.executeAllFinished();
    drawModBackgroundWithDarkCenter(96, 30, getWidth(), getHeight());
    if (selectedConversation != null) {
      // Builds the message bar lazily when a conversation is selected without one. With a scale of
      // 1, width 400 and height 300, the field is at x 177, y 284, width 223 - 22 = 201, and
      // height 11.
      if (messageBarElement == null) {
        int left = 177;
        int right = getWidth();
        int length = right - left;

        textField = new CustomFontTextField((int) (177 * getScaleFactor()), (int) ((getHeight() - 16 / getScaleFactor()) * getScaleFactor()),
            (int) (length * getScaleFactor()) - 22, (int) (14 - 3 / getScaleFactor()));

        ((CustomFontTextField) textField).configureFont(Fonts.ARIAL_ROUNDED);
        textField.setCustomTextColor(0xFF3A3A3A);
        textField.setCustomBackgroundColor(0xFF999999);
        textField.setPlaceholder(
            messageRepository.find("profile-gui-conversation-write-text"));
        // Caps typed input at 512 characters.
        textField.setStringLength(512);
        textField.setFocusedTextField(true);
        // Registering the field with the GUI is what the check below looks for.
        addWidget(textField);
        if (currentText != null) {
          textField.setFieldText(currentText);
        }
        // The bar spans from x 175 to the overlay's width and starts 19/scale above the bottom;
        // its write action calls sendMessage directly.
        messageBarElement = MessageBarElement.builder()
            .top((int) (getHeight() - 19 / getScaleFactor()))
            .bottom(getHeight())
            .left(175)
            .right(getWidth())
            .abstractOverlay(this)
            .textField(textField)
            .target(conversationPartner)
            .onWriteMessageClick(this::sendMessage)
            .build();
        messageBarElement.init();
      }

      // When the GUI's widget list no longer holds the bar's field, a new field is built, restored
      // from currentText, and handed to the existing bar.
      if (!gui.getWidgets().contains(messageBarElement.getTextField())) {
        int left = 177;
        int right = getWidth();
        int length = right - left;

        textField = new CustomFontTextField((int) (177 * getScaleFactor()), (int) ((getHeight() - 16 / getScaleFactor()) * getScaleFactor()),
            (int) (length * getScaleFactor()) - 22, (int) (14 - 3 / getScaleFactor()));

        ((CustomFontTextField) textField).configureFont(Fonts.ARIAL_ROUNDED);
        textField.setCustomTextColor(0xFF000000);
        textField.setCustomBackgroundColor(0xFF999999);
        textField.setPlaceholder(
            messageRepository.find("profile-gui-conversation-write-text"));
        textField.setStringLength(512);
        textField.setFocusedTextField(true);
        addWidget(textField);
        if (currentText != null) {
          textField.setFieldText(currentText);
        }
        messageBarElement.setTextField(textField);
      }
    }
    if (!conversationInitialized) {
      update();
      conversationInitialized = true;
    }

    // The tab header and message bar are drawn only when both exist.
    if (messageBarElement != null && tabElement != null) {
      tabElement.draw(mouseX, mouseY);
      messageBarElement.draw(mouseX, mouseY);
    }
    if (sidebarElement != null) {
      sidebarElement.draw(mouseX, mouseY);
      controlButtons.draw(mouseX, mouseY);
      drawElement(mouseX, mouseY);
      super.drawOverlay(mouseX, mouseY);
    }

    // A spinner shows while requests are pending: a 7×7 square. With button bounds right 175 and
    // bottom 60, it spans 177 to 184 horizontally and 52 to 59 vertically.
    if (!futurePool.empty()) {
      float loadingIconSize = 7.0F;
      Cuboid loadingIconCuboid = Cuboid.builder()
          .left(controlButtons.getPosition().right() + 2)
          .top(controlButtons.getPosition().bottom() - 8)
          .build();
      loadingIconCuboid.right(loadingIconCuboid.left() + loadingIconSize);
      loadingIconCuboid.bottom(loadingIconCuboid.top() + loadingIconSize);

      GuiIngameShop.drawSpinner(loadingIconCuboid, true, false);
    }
  }

  private void drawElement(int mouseX, int mouseY) {
    if (element == null) {
      return;
    }
    element.draw(mouseX, mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The parent and the message list always receive the click; after that, the control buttons
    // and then the sidebar can consume it before the bar and tab see it.
    super.mouseClicked(mouseX, mouseY, mouseButton);
    if (element != null) {
      element.mouseClicked(mouseX, mouseY, mouseButton);
    }
    if (controlButtons.mouseClicked(mouseX, mouseY, mouseButton)) {
      return;
    }
    if (sidebarElement != null && sidebarElement.mouseClicked(mouseX, mouseY, mouseButton)) {
      return;
    }
    if (messageBarElement != null) {
      // Callback given to the bar: it empties the text field and refreshes the conversation.
      messageBarElement.mouseClicked(mouseX, mouseY, () -> {
        updateTextField();
        update();
      });
    }
    if (tabElement != null) {
      tabElement.mouseClicked(mouseX, mouseY);
    }
  }

  public void updateSidebar() {

  }

  /**
   * Sets the selection and clears its unread flag. With remove true it also rebuilds the tab
   * header, settings elements, text field and message bar. It always rebuilds the message list and
   * keeps the scroll position relative to the bottom.
   */
  public void selectConversation(Conversation latestConversation, boolean remove) {
    this.selectedConversation = latestConversation;
    UNREAD_MESSAGES.setHasUnreadMessages(selectedConversation.getPartnerID(), false);
    if (remove) {
      UUID uuid = latestConversation.getPartnerID();
      tabElement =
          MessageTabElement.builder()
              .left(175)
              .right(getWidth())
              .top(30)
              .bottom(50)
              .targetId(uuid)
              .abstractOverlay(this)
              .build();
      tabElement.init();
      overlayRepository.setSettingsElements(
          settingsService.list(latestConversation.getPartnerID()));
      // Removes the old field before adding the new one, so only one input field stays registered.
      gui.getWidgets().remove(textField);
      int left = 177;
      int right = getWidth();
      int length = right - left;

      textField = new CustomFontTextField((int) (177 * getScaleFactor()), (int) ((getHeight() - 16 / getScaleFactor()) * getScaleFactor()),
          (int) (length * getScaleFactor()) - 22, (int) (14 - 3 / getScaleFactor()));

      ((CustomFontTextField) textField).configureFont(Fonts.ARIAL_ROUNDED);
      textField.setCustomTextColor(0xFF000000);
      textField.setCustomBackgroundColor(0xFF999999);
      textField.setPlaceholder(
          messageRepository.find("profile-gui-conversation-write-text"));
      textField.setStringLength(512);
      textField.setFocusedTextField(true);
      addWidget(textField);
      if (currentText != null) {
        textField.setFieldText(currentText);
      }
      messageBarElement =
          MessageBarElement.builder()
              .top((int) (getHeight() - 19 / getScaleFactor()))
              .bottom(getHeight())
              .left(175)
              .right(getWidth())
              .abstractOverlay(this)
              .textField(textField)
              .target(conversationPartner)
              .onWriteMessageClick(this::sendMessage)
              .build();
      messageBarElement.init();
    }

    if (latestConversation == null) {
      return;
    }

    // Stores the distance from the bottom as total height plus offset. For example, total 500 and
    // offset -400 store 100; if the new total is 520, the offset becomes -520 + 100 = -420.
    Double oldOffset = element != null ? element.getScrollbar().getTotalHeight() + element.getScrollbar().getOffset() : null;
    element = ConversationsElement.builder()
        .bottom((int) (getHeight() - 19 / getScaleFactor() ))
        .left(175)
        .right(getWidth())
        .top(50)
        .conversationPartner(conversationPartner)
        .overlay(this)
        .build();
    element.setConversations(latestConversation.getChatMessages());
    // Needs a built sidebar, because the profile GUI is taken from it.
    element.init(sidebarElement.getProfileGui());

    if (element == null) return;
    if (element.getScrollbar() == null) return;
    if (oldOffset != null) {
      element.getScrollbar().setOffset(-element.getScrollbar().getTotalHeight() + oldOffset);
    }
  }

  /**
   * Also empties currentText, so fields rebuilt later start blank.
   */
  public void updateTextField() {
    if (textField != null) {
      textField.setFieldText("");
      this.currentText = "";
    }
  }

  /**
   * Rebuilds only the message list for the current selection (remove false), then re-initializes
   * the sidebar with false, whereas init passes true.
   */
  public void update() {
    if (selectedConversation != null) {
      selectConversation(selectedConversation, false);
    }

    if (sidebarElement == null) {
      return;
    }
    sidebarElement.init(sidebarElement.getProfileGui(), false);
  }

  /**
   * Drops every built element, the selection and the initialized flag, then re-initializes the
   * GUI; the partner and text field references are kept.
   */
  public void clearConversation() {
    this.tabElement = null;
    this.messageBarElement =null;
    this.selectedConversation = null;
    this.sidebarElement = null;
    this.element = null;
    this.initialized = false;
    this.gui.initGui0();
  }

  /**
   * The selection is kept, so the next init reopens it.
   */
  @Override
  public void overlaySwitched() {
    this.initialized = false;
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    super.keyTyped(typedChar, keyCode);

    // Both Enter keys lead to the same throttled send.
    if (keyCode == KeyCode.KEY_RETURN.getValue() || keyCode == KeyCode.KEY_NUMPADENTER.getValue()) {
      keyTyped();
    }
  }

  @Override
  public void keyTypedNew(int key, int scanCode, int modifiers) {
    super.keyTypedNew(key, scanCode, modifiers);

    if (key == KeyCode.KEY_RETURN.getValue() || key == KeyCode.KEY_NUMPADENTER.getValue()) {
      keyTyped();
    }
  }

  /**
   * Sends only if the partner allows it. The first Enter sends at once; later ones are ignored
   * within AWAIT_DURATION seconds of the last send. For example, after a send at 10000 ms, an
   * Enter at 10600 is ignored (10000 > 9600), and one at 11200 sends.
   */
  private void keyTyped() {
    if (conversationPartner != null && conversationPartner.canSendMessage()) {
      if (clickedTimestamp == 0L) {
        clickedTimestamp = System.currentTimeMillis();
        sendMessage();
        return;
      }

      if (clickedTimestamp > System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(
          AWAIT_DURATION)) {
        return;
      }

      clickedTimestamp = System.currentTimeMillis();
      sendMessage();
    }
  }

  @Override
  public void mouseScrolled(double mouseDeltaY) {
    super.mouseScrolled(mouseDeltaY);
    if (element != null) {
      element.mouseScrolled(mouseDeltaY);
    }
  }

  /**
   * Needs a selected conversation and non-blank text. It sends to the selected partner, then
   * refreshes the list and clears the field.
   */
  private void sendMessage() {
    if (selectedConversation == null) {
      return;
    }
    if (textField.getFieldText().isEmpty()) {
      return;
    }

    if (StringUtils.isBlank(textField.getFieldText())) {
      return;
    }

    CONVERSATION_FRIEND_HELPER.sendChatMessage(selectedConversation.getPartnerID(), textField.getFieldText());

    update();
    updateTextField();
  }

  /**
   * Unlike overlaySwitched, this also drops the selection, so the next init does not reopen a
   * conversation.
   */
  @Override
  public void onClose() {
    this.initialized = false;
    this.element = null;
    this.sidebarElement = null;
    this.messageBarElement = null;
    this.selectedConversation = null;
  }

  /**
   * Guice constructor injection; the other dependencies are static injector lookups.
   */
  @Inject
  public ConversationOverlay(
      OverlayRepository overlayRepository,
      SettingsService settingsService,
      MessageRepository messageRepository,
      Mouse mouse) {
    this.overlayRepository = overlayRepository;
    this.settingsService = settingsService;
    this.messageRepository = messageRepository;
    this.mouse = mouse;
  }

  public IConversationPartner getConversationPartner() {
    return conversationPartner;
  }

}
