/*
 * Shows incoming messages one at a time as a popup in the top-right corner of the screen, with an
 * optional reply field. Callers add entries with addToQueue, and each sender's name is filled in
 * later by an async lookup. On every frame, exactly one of the two render handlers calls draw,
 * depending on whether a GUI is open. draw takes the next queued entry, works out the fade, slide
 * and height, and lays out the head, name, message, reply strip, send arrow and close cross. It
 * stores those areas so that mouseClicked can hit-test against the last drawn frame; the key
 * handlers act only while the reply field has focus.
 */
package net.lanbevel.mod.profile.internal.conversation.render;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.PostDrawScreenEvent;
import net.lanbevel.api.event.render.PreChatRenderEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.CustomFontTextField;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.conversation.elements.BigTextLabel;
import net.lanbevel.mod.profile.internal.conversation.service.ConversationFriendHelper;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.FadeInOutHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.mod.util.future.UnorderedFuturePool;

@Init
@Singleton
public class MessageAnswerPopup implements InitListener {

  /**
   * The error background is chosen instead of this one in draw when the current entry's isError
   * flag is set.
   */
  private static final ResourceLocation BACKGROUND = new ResourceLocation(
      "lanbevel:textures/friend/popup.png");
  private static final ResourceLocation BACKGROUND_ERR = new ResourceLocation(
      "lanbevel:textures/friend/popup_error.png");
  private static final ResourceLocation CORNER_BG = new ResourceLocation(
      "lanbevel:textures/friend/cornered.png");
  private static final ResourceLocation ARROW_RIGHT = new ResourceLocation(
      "lanbevel:textures/friend/right_arrow.png");
  private static final ResourceLocation ARROW_RIGHT_HOVERED = new ResourceLocation(
      "lanbevel:textures/friend/right_arrow_hovered.png");
  private static final ResourceLocation CROSS_NORMAL = new ResourceLocation(
      "lanbevel:textures/friend/cross_normal.png");
  private static final ResourceLocation CROSS_HOVER = new ResourceLocation(
      "lanbevel:textures/friend/cross_hover.png");

  /**
   * Looked up once through the mod's global injector when the class loads, rather than being
   * passed to the constructor.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  private final IMinecraft minecraft;
  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final Mouse mouse;
  private final UserService userService;
  private final ConversationFriendHelper conversationFriendHelper;
  /**
   * Together with the three fields below, this is created in onModInit and not in the constructor,
   * so it stays null until init has run.
   */
  private CustomFontTextField textField;
  private BigTextLabel bigTextField;
  /**
   * Entries waiting to be shown, oldest first; draw removes them from the front.
   */
  private List<Entry> queue = new LinkedList<>();
  private FadeInOutHelper fadeInOutHelper;
  private UnorderedFuturePool futurePool;

  /**
   * Null means no popup is showing, and the next draw takes the head of the queue.
   */
  private Entry currentEntry;
  /**
   * Set by a click on the cross; the next draw then sees it and clears currentEntry.
   */
  private boolean forceRemove = false;
  /**
   * Absolute time in milliseconds at which the popup disappears; typing in the reply field keeps
   * pushing it later.
   */
  private long timeToRemove;
  private long timeSinceStart;
  private boolean isHovered;
  /**
   * Together with the other Cuboid fields, this is rebuilt on each draw; mouseClicked reads the
   * values left by the most recent frame.
   */
  private Cuboid cuboid;
  private Cuboid sendButtonCuboid;
  private boolean sent;
  private Cuboid backgroundCuboid;
  private float targetHeight;
  private float currentHeight;
  private Cuboid crossCuboid;

  /**
   * Registering the listener is what makes the two event handlers below receive render events.
   */
  @Override
  public void onModInit(LanbeVel mod, ListenerChannel channel) {
    channel.registerListener(this);

    // The size and position given here are only initial, because draw repositions and resizes the
    // field every frame.
    this.textField = new CustomFontTextField(0, 0, 95, 10);
    this.bigTextField = new BigTextLabel();
    // Produces a 200 ms eased value that draw uses to animate the popup growing to its expanded
    // height.
    this.fadeInOutHelper = new FadeInOutHelper(EasingFunction.IN_OUT_SINE, 200L);
    this.futurePool = new UnorderedFuturePool();
  }

  public boolean isSelected() {
    return textField.isFocusedTextField();
  }

  /**
   * Silently drops the message once more than 100 entries are pending, so the queue holds at most
   * 101.
   */
  public void addToQueue(UUID uuid, String message, boolean answerTextField, boolean isError) {
    if (this.queue.size() > 100) {
      return;
    }

    // The sender name starts empty, so the popup can show a blank name until the lookup completes.
    Entry entry = new Entry(uuid, "", message, answerTextField, isError);
    this.queue.add(entry);

    // The callback writes into the same Entry object, whether it is still queued or already being
    // drawn.
    this.userService.createUserInfoAsync(uuid)
        .thenAccept((userInfo) -> entry.setMessageSenderName(userInfo.getName()));
  }

  private boolean isFullyIngame() {
    return this.minecraft.isIngame() && !this.minecraft.isGuiOpened();
  }

  /**
   * When no world is loaded or a GUI is open, the popup is drawn after the screen so it sits on
   * top of it.
   */
  @EventHandler
  public void onMessage(PostDrawScreenEvent event) {
    if (!this.isFullyIngame()) {
      this.draw(this.mouse.getX(), this.mouse.getY(), event.getWidth(), event.getHeight());
    }
  }

  /**
   * In game with no GUI open, the popup is drawn before chat instead; the two conditions exclude
   * each other, so only one handler draws.
   */
  @EventHandler
  public void onMessage(PreChatRenderEvent event) {
    if (this.isFullyIngame()) {
      this.draw(this.mouse.getX(), this.mouse.getY(), event.getWidth(), event.getHeight());
    }
  }

  /**
   * Does nothing when the field is empty. After sending, it hides the popup in 500 ms and switches
   * draw to the sent confirmation view.
   */
  private void send() {
    if (!this.textField.getText().isEmpty()) {
      this.conversationFriendHelper
          .sendChatMessage(this.currentEntry.messageSender, this.textField.getFieldText());

      this.textField.setFieldText("");
      this.textField.setFocusedTextField(false);
      this.timeToRemove = System.currentTimeMillis() + 500L;
      this.sent = true;
    }
  }

  private void visit() {
    this.conversationFriendHelper.visitChat(this.currentEntry.messageSender);
  }

  /**
   * True while an entry is being displayed, including during its fade-out.
   */
  public boolean isDrawing() {
    return this.currentEntry != null;
  }

  /**
   * Pulls the next entry when idle, renders it while its deadline holds, and clears it once
   * expired or force-removed.
   */
  private void draw(int mouseX, int mouseY, float width, float height) {
    this.futurePool.executeAllFinished();

    long now = System.currentTimeMillis();

    if (this.currentEntry == null) {
      if (this.queue.isEmpty()) {
        return;
      }
      // Takes the oldest entry and resets all per-popup state so nothing carries over from the
      // previous one.
      this.currentEntry = this.queue.get(0);
      this.queue.remove(0);

      this.timeSinceStart = now;

      this.textField.setText("");
      // Gives each popup 4000 ms on screen unless the reply field extends it.
      this.timeToRemove = this.timeSinceStart + 8000L / 2;
      this.sent = false;

      this.bigTextField.setMaxLines(30);
      this.bigTextField.setText(this.currentEntry.message);
      this.bigTextField.setTextScale(0.75F);

      this.forceRemove = false;
    }

    // While the user is typing or has unsent text, the deadline is kept 2 s ahead, so the popup
    // never expires mid-reply.
    if (this.currentEntry.answerTextField && (this.textField.isFocusedTextField() || !this.textField.getText().isEmpty())) {
      this.timeToRemove = now + 2000L;
    }

    if (this.timeToRemove >= now && !this.forceRemove) {
      float transparencyPercent = 1.0F;

      long fadeTime = 150L;
      // Fades in over the first 150 ms and out over the last 150 ms. For example, 75 ms after
      // start the transparency is 75 / 150 = 0.5.
      if (now - this.timeSinceStart < fadeTime) {
        transparencyPercent = (float)(now - this.timeSinceStart) / (float)fadeTime;
      } else if (this.timeToRemove - now < fadeTime) {
        transparencyPercent = (float)(this.timeToRemove - now) / (float)fadeTime;
      }

      // Puts alpha into the top byte of an ARGB color; 0.5 gives 127 << 24.
      int transparencyBits = (int)(255.0F * transparencyPercent) << 24;

      Cuboid screen = Cuboid.builder().width(width).height(height).build();

      float cuboidWidth = 180.0F;
      float cuboidNormHeight = cuboidWidth * 0.4F;
      // The number of message lines at scale 0.75 that fit in the screen height minus a 100 px
      // margin.
      int linesPossible = (int)((height - 100.0F) / Fonts.ARIAL_ROUNDED.renderer().getFontHeight(0.75F));

      // The message gets all available lines while the field is focused, or when there is no reply
      // field at all; otherwise it is clamped to a two-line preview.
      boolean expand = this.textField.isFocusedTextField() || !this.currentEntry.answerTextField;
      int lineLimit = expand ? linesPossible : 2;

      this.bigTextField.setMaxLines(lineLimit);
      int lines = Math.min(lineLimit, this.bigTextField.getMultilineText().getLines().length);
      float spaceNeeded = (float)lines * Fonts.ARIAL_ROUNDED.renderer().getFontHeight(0.75F);

      // The height is never below 180 × 0.4 = 72. With four lines of height h, it is max(4h + 55,
      // 72).
      float actualHeight = Math.max(spaceNeeded + 55.0F, cuboidNormHeight);
      this.fadeInOutHelper.setActive(isSelected() || !this.currentEntry.answerTextField);
      // Blends from the 72 px base toward the full height using the animated fade value, so
      // expanding and collapsing slide smoothly.
      float hh = cuboidNormHeight + (actualHeight - cuboidNormHeight) * this.fadeInOutHelper.getValue();

      // The offset is 0 when the popup is fully opaque and grows toward 200 as it fades, sliding
      // the popup off to the right.
      float cuboidOffset = (float)(200.0D * (EasingFunction.IN_OUT_SINE.getEasingValue(1.0F - transparencyPercent)));

      this.cuboid = Cuboid.builder()
          .width(cuboidWidth)
          .height(hh)
          .alignRight(screen)
          .alignTop(screen)
          .move(-5.0F + cuboidOffset, 5.0F)
          .build();

      this.isHovered = this.cuboid.isInArea(mouseX, mouseY);

      drawHelper.bindTexture(this.currentEntry.isError ? BACKGROUND_ERR : BACKGROUND);
      drawHelper.drawTexturedGuiBackground(cuboid, 15.0F, 16777215 | transparencyBits);

      if (!this.sent) {
        // With a width of 180, the head is about 32.7 px square and inset 15 px from the top-left
        // corner.
        float headSize = this.cuboid.width() / 5.5F;
        float headMargin = this.cuboid.width() / 12.0F;
        Cuboid headCuboid = Cuboid.builder()
            .left(this.cuboid.left() + headMargin)
            .top(this.cuboid.top() + headMargin)
            .right(this.cuboid.left() + headMargin + headSize)
            .bottom(this.cuboid.top() + headMargin + headSize)
            .build();
        drawHelper.drawPlayerHead(this.currentEntry.messageSender, headCuboid.left(), headCuboid.top(), headCuboid.width(),
            headCuboid.height(), false);
        ProfileGui.FONT.drawScaledString(this.currentEntry.messageSenderName, headCuboid.right() + 5.0F, headCuboid.top() + 1.5F,
            16777215 | transparencyBits, 1.25F);

        // The 15 px high reply strip sits 7.5 px above the popup's bottom edge. mouseClicked also
        // uses it to tell a field click from a click that opens the chat.
        this.backgroundCuboid = Cuboid.builder()
            .left(headCuboid.right() + 2.5F)
            .right(this.cuboid.right() - 15.0F)
            .height(15.0F)
            .alignBottom(this.cuboid)
            .moveAbsolute(0.0F, -7.5F)
            .build();

        if (this.currentEntry.answerTextField) {
          Cuboid textFieldCuboid = Cuboid.builder()
              .left(headCuboid.right() + 2.5F)
              .right(this.cuboid.right() - 5.0F)
              .height(1.0F)
              .centerVertically(backgroundCuboid)
              .moveAbsolute(0.0F, -3.0F)
              .build();

          // The color is masked to its RGB part before the frame's alpha is added.
          drawHelper.drawRect(backgroundCuboid, (460551 & 16777215) | transparencyBits);
          this.textField.setWidgetX(textFieldCuboid.left());
          this.textField.setWidgetY(textFieldCuboid.top());
          // Narrows the field by 60 px so its text stays clear of the send arrow.
          this.textField.setWidgetWidth(textFieldCuboid.width() - 60.0F);
          this.textField.setTextColor(16777215 | transparencyBits);
          this.textField.setShadow(false);
          this.textField.setPlaceholder(MESSAGE_REPOSITORY.find("friends-popup-placeholder-write-back"));
          this.textField.setBackgroundDrawing(false);
          this.textField.setCustomBackgroundColor(0);
          this.textField.setCustomTextColor(10066329 | transparencyBits);
          this.textField.setStringLength(256);
          this.textField.draw(mouseX, mouseY, 0);

          // A square of 15 / 1.75 ≈ 8.6 px, placed at the right end of the reply strip.
          this.sendButtonCuboid = Cuboid.builder()
              .size(this.backgroundCuboid.height() / 1.75F)
              .centerVertically(this.backgroundCuboid)
              .alignRight(this.backgroundCuboid)
              .moveAbsolute(-3.0F, 0.0F)
              .build();

          drawHelper.bindTexture(this.sendButtonCuboid.isInArea(mouseX, mouseY) ? ARROW_RIGHT_HOVERED : ARROW_RIGHT);
          drawHelper.drawTexturedRect(sendButtonCuboid);
        }

        // The bottom is left effectively unbounded; the scissor below does the actual clipping of
        // the message.
        Cuboid messageCuboid = Cuboid.builder()
            .left(headCuboid.right() + 5.0F)
            .top(headCuboid.top() + 15.0F)
            .right(this.cuboid.right() - 15.0F)
            .bottom(999.0F)
            .build();

        this.bigTextField.setPosition(messageCuboid);

        int textColor = 10066329;
        // Entries without a reply field get a different color, picked by the error flag.
        if (!this.currentEntry.answerTextField) {
          textColor = this.currentEntry.isError ? 12346464 : 6011495;
        }

        this.bigTextField.setColor(textColor | transparencyBits);
        // Clips the message to the space between the header and the reply strip, widened by 2 px
        // to the left and top so glyph edges are not cut off.
        Cuboid scissor = Cuboid.builder().copy(messageCuboid).bottom(backgroundCuboid.top())
            .left(messageCuboid.left() - 2.0F).build();
        scissor.top(scissor.top() - 2.0F);
        glUtil.prepareScissor(scissor);
        this.bigTextField.draw(mouseX, mouseY);
        glUtil.endScissor();
      } else {
        Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledStringNew(MESSAGE_REPOSITORY.find("friends-popup-message-sent"), cuboid.middleOfWidth(), cuboid.middleOfHeight(), 1441590 | transparencyBits, 1.5F);
      }

      // A 10 px close button inset 10 px from the popup's top-right corner. It is drawn in both
      // the message and the sent views.
      this.crossCuboid = Cuboid.builder().size(10.0F)
          .alignRight(this.cuboid).alignTop(this.cuboid).moveAbsolute(-10.0F, 10.0F)
          .build();

      this.drawHelper.bindTexture(this.crossCuboid.isInArea(mouseX, mouseY) ? CROSS_HOVER : CROSS_NORMAL);
      this.drawHelper.drawTexturedRect(crossCuboid);

    } else {
      // Ending the entry here lets the next frame pick up the following queued message.
      this.currentEntry = null;
      this.textField.setFocusedTextField(false);
    }
  }


  /**
   * Only the cross is checked for every entry; entries without a reply field ignore all other
   * clicks. For reply entries, a click outside the popup unfocuses the field and is not consumed.
   * A click on the arrow sends, and a click elsewhere outside the strip opens the chat.
   */
  public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
    if (this.crossCuboid != null && this.crossCuboid.isInArea((int) mouseX, (int) mouseY)) {
      this.forceRemove = true;
      return true;
    }

    if (this.currentEntry != null && this.currentEntry.answerTextField) {
      if (!this.cuboid.isInArea((int) mouseX, (int) mouseY)) {
        this.textField.setFocusedTextField(false);
        return false;
      }

      if (this.sendButtonCuboid.isInArea((int) mouseX, (int) mouseY)) {
        this.send();
        return true;
      }

      if (!this.backgroundCuboid.isInArea((int) mouseX, (int) mouseY)) {
        this.visit();
        return true;
      }

      this.textField.mouseClicked((int) mouseX, (int) mouseY, mouseButton);
      return true;
    }
    return false;
  }

  /**
   * Enter sends and Escape only unfocuses the field; every other key goes to the field, whose
   * result is returned.
   */
  public boolean keyTyped(char typedChar, int keyCode) {
    if (this.currentEntry != null && this.currentEntry.answerTextField &&
        this.textField.isFocusedTextField()) {
      if (keyCode == KeyCode.KEY_RETURN.getValue() ||
          keyCode == KeyCode.KEY_NUMPADENTER.getValue()) {
        this.send();
        return true;
      }

      if (keyCode == KeyCode.KEY_ESCAPE.getValue()) {
        this.textField.setFocusedTextField(false);
        return true;
      }
      return this.textField.keyTypedWidget(typedChar, keyCode);
    }
    return false;
  }

  /**
   * The key is always forwarded to the field first. Keys other than Enter and Escape return false
   * even if the field used them.
   */
  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    if (this.currentEntry != null && this.currentEntry.answerTextField &&
        this.textField.isFocusedTextField()) {
      this.textField.keyPressedNewWidget(key, scanCode, modifiers);

      if (key == KeyCode.KEY_RETURN.getValue() ||
          key == KeyCode.KEY_NUMPADENTER.getValue()) {
        this.send();
        return true;
      }

      if (key == KeyCode.KEY_ESCAPE.getValue()) {
        this.textField.setFocusedTextField(false);
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Guice supplies these services, while the widgets are left to onModInit.
   */
  @Inject
  public MessageAnswerPopup(IMinecraft minecraft, IDrawHelper drawHelper,
      IGLUtil glUtil, Mouse mouse,
      UserService userService, ConversationFriendHelper conversationFriendHelper) {
    this.minecraft = minecraft;
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.mouse = mouse;
    this.userService = userService;
    this.conversationFriendHelper = conversationFriendHelper;
  }

  public MessageAnswerPopup.Entry getCurrentEntry() {
    return currentEntry;
  }

  /**
   * Lombok generates the accessors, including the setter the async name lookup in addToQueue uses.
   */
  @Data
  @AllArgsConstructor
  private static class Entry {
    private UUID messageSender;
    private String messageSenderName;
    private String message;
    private boolean answerTextField;
    private boolean isError;
  }
}
