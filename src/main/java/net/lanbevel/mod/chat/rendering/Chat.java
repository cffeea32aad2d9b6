/*
 * Abstract base for one chat window: it keeps the window's wrapped lines (newest at index 0),
 * scroll position and last render results, and leaves size and position to subclasses. drawChat
 * paints the lines of the selected category from the bottom upward, with a tick-based fade, a
 * slide-in animation driven by lastChatLineAdded and a clip to the window. scroll clamps
 * scrollOffset against the height that getFullChatHeight computes from the same filtered lines.
 * removeOldChatLines caps how many entries each category keeps, and clearLines and removeLines
 * drop lines.
 */
package net.lanbevel.mod.chat.rendering;

import com.google.inject.Injector;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.minecraft.IMinecraftTextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.ChatTextHolder;
import net.lanbevel.mod.chat.category.ChatCategory;
import net.lanbevel.mod.chat.category.ChatCategoryConfig;
import net.lanbevel.mod.chat.filter.FilterConfig;
import net.lanbevel.mod.chat.filter.HighlightType;
import net.lanbevel.mod.chat.rendering.line.ChatLine;
import net.lanbevel.mod.chat.rendering.type.ChatType;
import net.lanbevel.mod.chat.tabs.ChatTabHandler;
import net.lanbevel.mod.chat.tabs.impl.SymbolTab;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.util.MathHelper;

public abstract class Chat {

  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss");

  @Getter
  protected final ChatCategoryConfig chatCategoryConfig;
  @Getter
  protected final IGLUtil glUtil;
  @Getter
  protected final IDrawHelper drawHelper;
  @Getter
  protected final ModConfig modConfig;
  @Getter
  private final MathHelper mathHelper;
  @Getter
  private final FilterConfig filterConfig;
  @Getter
  private final ChatTabHandler chatTabHandler;

  @Getter @Setter
  private List<ChatMessage> chatMessages = new CopyOnWriteArrayList<>();
  /**
   * Newest line first, because addDrawnChatLine inserts at index 0; drawChat and
   * removeOldChatLines depend on that order.
   */
  @Getter @Setter
  private List<ChatLine> drawnChatLines = new CopyOnWriteArrayList<>();
  /**
   * Distance scrolled up from the newest line; scroll keeps it between 0 and the content height
   * minus the window height.
   */
  @Getter @Setter
  private int scrollOffset;
  @Getter
  private float lastRenderedHeight;
  @Getter
  private int lastRenderedWidth;
  /**
   * Start time of the slide-in animation that drawChat derives from System.currentTimeMillis().
   */
  @Getter @Setter
  private long lastChatLineAdded = System.currentTimeMillis();
  @Getter
  private ChatLine hoveredChatLine;
  @Getter
  private double animationYOffset;

  /**
   * Every dependency comes from the global injector, so it must be built before any subclass is
   * created.
   */
  public Chat() {
    Injector injector = LanbeVel.getInjector();
    this.chatCategoryConfig = injector.getInstance(ChatCategoryConfig.class);
    this.glUtil = injector.getInstance(IGLUtil.class);
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.mathHelper = injector.getInstance(MathHelper.class);
    this.filterConfig = injector.getInstance(FilterConfig.class);
    this.modConfig = injector.getInstance(ModConfig.class);
    this.chatTabHandler = injector.getInstance(ChatTabHandler.class);
  }

  public abstract int getWidth(ChatGui chatGui);

  public abstract int getHeight(ChatGui chatGui);

  /**
   * During the slide-in animationYOffset is negative, so this shrinks the last height by the part
   * that has not yet moved in, capped at the window height.
   */
  public float getActualRenderedHeight(ChatGui chatGui) {
    return (float) Math.min(getLastRenderedHeight() + getAnimationYOffset(), getHeight(chatGui));
  }

  public abstract void setWidth(ChatGui chatGui, int width);

  public abstract void setHeight(ChatGui chatGui, int height);

  public abstract int getX(int screenWidth);

  public abstract boolean isRightBound();

  public abstract boolean isMouseWithin(ChatGui chatGui, int mouseX, int mouseY);

  /**
   * Looks up the type from the runtime subclass, so each subclass maps to its own ChatType.
   */
  public ChatType getChatType() {
    return ChatType.getChatTypeByChat(this.getClass());
  }

  /**
   * Resets hoveredChatLine each frame and sets it again only if the mouse is over a drawn line;
   * the last matching line wins.
   */
  public void drawChat(ChatGui chatGui, ChatCategory selectedCategory, final int updateCounter,
      final int screenWidth, final int screenHeight,
      final int mouseX,
      final int mouseY
  ) {
    this.hoveredChatLine = null;
    List<ChatLine> linesToDraw = this.getLinesToDraw(selectedCategory);
    boolean openedChat = false;
    int drawableLines = linesToDraw.size();
    // Maps chat opacity 0..1 to 0.1..1.0; for example, 0.5 gives 0.55, so text never goes fully
    // transparent through this setting.
    float settingsOpacity = chatGui.getChatOpacity() * 0.9F + 0.1F;
    // Returns before pushMatrix and prepareScissor, so no GL state is left to unwind.
    if (drawableLines == 0) {
      this.lastRenderedHeight = 0;
      return;
    } else if (chatGui.isOpenedChat()) {
      openedChat = true;
    }
    final float scale = chatGui.getTheScale();
    final int width = getWidth(chatGui);
    final float scaledWidth = ((float) width) / scale;
    final double lineHeight = 10F * scale;

    // Counts from -lineHeight while the animation runs: at scale 1, lineHeight is 10, so 0 ms
    // after a line is added gives -10, 100 ms gives -5 and 200 ms gives 0. It only runs when the
    // chat is closed or scrolled to the bottom.
    this.animationYOffset =
        this.modConfig.isAnimatedChat() && (!openedChat || this.scrollOffset == 0)
            ? (System.currentTimeMillis() - lineHeight * 20.0D - this.lastChatLineAdded) / 20.0D
            : 0.0D;

    // Taken before the clamp below. It runs from 1 to 0 over the animation (-10 gives 1, -5 gives
    // 0.5) and turns negative afterwards, which disables both fade branches.
    final double animationAlpha = (-this.animationYOffset) / 10;

    if (this.animationYOffset > 0) {
      this.animationYOffset = 0;
    }

    glUtil.pushMatrix();
    // Everything after this is in scaled units, so pixel values are divided by scale.
    glUtil.translate(0.0F, 20.0F, 0.0F);
    glUtil.scale(scale, scale, 1.0F);

    this.lastRenderedWidth = width;
    this.lastRenderedHeight = 0;

    final int chatHeight = this.getHeight(chatGui);

    // Lines whose top passes above this negative y are outside the window; y grows downward from
    // the bottom edge.
    float chatTop = -chatHeight * (1 / scale);

    int lineSpacing = modConfig.getLineSpacing();

    IMinecraftTextField textField = ChatTextHolder.CHAT_FIELD.get();
    String currentText = textField == null ? "" : textField.getFieldText();

    boolean currentTabIsSymbols = chatTabHandler.getCurrentTab() instanceof SymbolTab
        || (modConfig.isChatPreview() && currentText.contains("&"));

    // Leaves room for a tab bar at the bottom: 13 when symbols are shown (symbol tab, or preview
    // with '&' typed), 3 otherwise, 0 when tabs are not on the bottom.
    int offset = modConfig.isChatTabOnBottom() ? currentTabIsSymbols ? 13 : 3 : 0;

    // Starts below the origin by the pending slide-in plus the scroll distance, so newer lines are
    // passed over until they are inside the visible area.
    float yOffset = (float) (-this.animationYOffset) + (this.scrollOffset - offset) * (1 / scale);

    // Sentinel so the first line is never treated as the start of a new message; lineIndex != 0
    // also guards this.
    double lastMessageIdentifier = Double.MAX_VALUE;

    // Clips to the window rectangle that ends 28 pixels plus the tab offset above the screen
    // bottom.
    glUtil.prepareScissor(0, (screenHeight - 28 - offset) - chatHeight, screenWidth, chatHeight);

    for (int lineIndex = 0; lineIndex < linesToDraw.size(); ++lineIndex) {
      ChatLine chatline = linesToDraw.get(lineIndex);
      if(chatline == null) {
        continue;
      }

      // A change of message identifier between neighbouring lines marks a message boundary, which
      // gets a lineSpacing gap.
      boolean newLine =
          chatline.getMessageIdentifier() != lastMessageIdentifier && lineIndex != 0;

      if (newLine) {
        yOffset -= lineSpacing;
      }

      // Lines only move upward from here, so once one is wholly above the top, the remaining lines
      // are too.
      if (yOffset + chatline.getHeight() + lineSpacing < chatTop) {
        break;
      }

      lastMessageIdentifier = chatline.getMessageIdentifier();


      final float newYOffset = (yOffset - (float) chatline.getHeight());
      // A line that still ends below the origin is scrolled off the bottom: it uses up space but
      // is not drawn.
      if (newYOffset > 0) {
        yOffset = newYOffset;
      } else {
        boolean isFirstLine = lineIndex == 0;

        // True for the line within 18 units of the top edge, which non-main chats fade out during
        // the animation.
        boolean isLastLine = yOffset - 18 <= chatTop;
        // Drops a filter that is no longer active so its highlight colour stops being drawn.
        if (
            chatline.getMessageFilter() != null
                && !filterConfig.getActiveFilter()
                .contains(chatline.getMessageFilter())
        ) {
          chatline.setMessageFilter(null);
        }

        // Drops a category that was removed from the config (the main category is exempt); after
        // that the line no longer matches getLinesToDraw.
        if (
            chatline.getChatCategory() != null
                && !ChatCategory.MAIN_CATEGORY.equals(chatline.getChatCategory())
                && !chatCategoryConfig
                .getChatCategories()
                .contains(chatline.getChatCategory())
        ) {
          chatline.setChatCategory(null);
        }

        int updateCounterDifference = updateCounter - chatline.getUpdateCounterCreated();
        // Closed chat shows lines for 200 ticks: alpha = clamp((1 - diff/200) * 10, 0, 1) squared.
        // For example, diff 190 gives 0.05 * 10 = 0.5, so 0.25. Anything under 180 stays at 1.
        if (updateCounterDifference < 200 || openedChat) {
          double lineAlpha = openedChat ? 1 : ((double) updateCounterDifference / 200D);

          if (!openedChat) {
            lineAlpha = 1 - lineAlpha;
            lineAlpha *= 10;
            lineAlpha = this.mathHelper.clamp_double(lineAlpha, 0.0D, 1.0D);
            lineAlpha *= lineAlpha;
          }

          int textAlpha = (int) (255 * lineAlpha * settingsOpacity);
          int backgroundAlpha = (int) (255 * lineAlpha * chatGui.getBackgroundOpacity());
          // The newest line fades in as animationAlpha falls from 1 to 0.
          if (animationAlpha > 0 && isFirstLine) {
            textAlpha = (int) (textAlpha * (1 - animationAlpha));
            backgroundAlpha = (int) (backgroundAlpha * (1 - animationAlpha));
          }

          if (this.getChatType() != ChatType.MAIN && animationAlpha > 0D && isLastLine) {
            textAlpha = (int) (textAlpha * animationAlpha);
            backgroundAlpha = (int) (backgroundAlpha * animationAlpha);
          }

          // Lines with alpha 3 or less are skipped entirely, and they do not count toward
          // lastRenderedHeight.
          if (textAlpha > 3) {
            int x = this.getX(screenWidth);

            float backgroundLeft = x / scale;
            float backgroundRight = x / scale + scaledWidth + 4 / scale;
            // In screen pixels rather than scaled units, because the hover test below works in
            // screen coordinates.
            float backgroundRightHover = x + width + 4;

            // Uses the filter's highlight colour only for CHAT-type highlights; the background
            // alpha goes in the top byte unless the background is hidden.
            drawHelper.drawRect(
                backgroundLeft,
                newYOffset,
                backgroundRight,
                yOffset,
                ((chatline.getMessageFilter() == null || !chatline.getMessageFilter().isHighlight()
                    || !chatline.getMessageFilter().getHighlightType()
                    .equals(HighlightType.CHAT))
                    ? 0
                    : chatline.getMessageFilter().getColor())
                    + ((!modConfig.isHideChatBackground()) ? (backgroundAlpha << 24) : (0))
            );

            // Fills the spacing gap between this message and the newer one below it, so the
            // background has no holes.
            if (newLine && !modConfig.isHideChatBackground()) {
              drawHelper.drawRect(
                  backgroundLeft,
                  yOffset, backgroundRight, yOffset + lineSpacing, backgroundAlpha << 24
              );
            }

            // Converts the line's scaled y range back to screen pixels (28 above the bottom plus y
            // times scale) before testing the mouse.
            if (drawHelper.isInBounds(
                x, screenHeight - 28 + ((yOffset - chatline.getHeight()) * scale),
                backgroundRightHover, screenHeight - 28 + (yOffset * scale),
                mouseX, mouseY
            )) {
              hoveredChatLine = chatline;
            }

            glUtil.enableBlend();

            // 16777215 is 0xFFFFFF (white), with textAlpha in the top byte.
            chatGui.renderChatLine(chatline, x / scale,
                chatline.getYPosition(yOffset),
                16777215 + (textAlpha << 24)
            );

            glUtil.disableAlpha();
            glUtil.disableBlend();
            // Counted in screen pixels, including the gap for a new message;
            // getActualRenderedHeight reads it.
            this.lastRenderedHeight += (chatline.getHeight() + (newLine ? lineSpacing : 0)) * scale;
          }

          yOffset = newYOffset;
        }
      }
    }

    glUtil.endScissor();
    glUtil.popMatrix();
  }

  public void addDrawnChatLine(ChatLine chatLine) {
    drawnChatLines.add(0, chatLine);
  }

  /**
   * Counts entries in list order: each configured category has its own count, and null or
   * unconfigured categories share one global count. Any entry past getMaxChatLines in its count is
   * removed. With a maximum of 100 and 150 lines in one category, the last 50 in the list go; for
   * a newest-first list like drawnChatLines, these are the oldest. The list passed in must be
   * mutable.
   */
  public void removeOldChatLines(List<? extends ChatEntity> chatLines) {
    Map<ChatCategory, Integer> messageCounts = new HashMap<>();

    this.chatCategoryConfig.getChatCategories()
        .forEach(category -> messageCounts.put(category, 0));

    int globalCount = 0;

    List<ChatEntity> linesToRemove = new ArrayList<>();

    for (ChatEntity chatLine : chatLines) {
      if (chatLine.getChatCategory() != null) {
        if (chatLine.getChatCategory() != null
            && messageCounts.containsKey(chatLine.getChatCategory())) {
          int count = messageCounts.getOrDefault(chatLine.getChatCategory(), 0) + 1;

          if (count > modConfig.getMaxChatLines()) {
            linesToRemove.add(chatLine);
          }

          messageCounts.put(chatLine.getChatCategory(), count);
          continue;
        }

        globalCount++;

        if (globalCount > modConfig.getMaxChatLines()) {
          linesToRemove.add(chatLine);
        }
        continue;
      }

      globalCount++;

      if (globalCount > modConfig.getMaxChatLines()) {
        linesToRemove.add(chatLine);
      }
    }

    // Removal happens after the loop so the list is not changed while it is being iterated.
    for (ChatEntity chatEntity : linesToRemove) {
      chatLines.remove(chatEntity);
    }
  }

  public void clearLines(boolean clearCachedLines) {
    this.drawnChatLines.clear();
    this.scrollOffset = 0;

    // Only the drawn lines are always cleared; the stored messages survive unless asked for, so
    // lines can be rebuilt from them.
    if (clearCachedLines) {
      this.chatMessages.clear();
    }
  }

  public void scroll(ChatGui chatGui, int amount, final ChatCategory chatCategory) {
    // Each scroll step moves 9 pixels.
    this.scrollOffset += amount * 9;
    final float fullChatHeight = this.getFullChatHeight(chatGui, chatCategory);
    final int chatHeight = this.getHeight(chatGui);
    // Example: content 300 and window 180 give 120; a scroll that reaches 180 is clamped to 120.
    final int maxScrollOffset = (int) Math.floor(fullChatHeight - chatHeight);

    if (this.scrollOffset > maxScrollOffset) {
      this.scrollOffset = maxScrollOffset;
    }
    // Checked last so that content shorter than the window, which gives a negative maximum, ends
    // at 0.
    if (this.scrollOffset <= 0) {
      this.scrollOffset = 0;
    }
  }

  /**
   * Sum of line heights plus one lineSpacing between neighbouring messages, times scale. For
   * example, three 9-pixel lines in two messages with spacing 2 give (27 + 2) * scale.
   */
  private float getFullChatHeight(ChatGui chatGui, ChatCategory selectedCategory) {
    List<ChatLine> linesToDraw = this.getLinesToDraw(selectedCategory);

    int messageCount = 0;
    double lastMessageIdentifier = Double.MAX_VALUE;

    for (ChatLine chatLine : linesToDraw) {
      if (chatLine.getMessageIdentifier() != lastMessageIdentifier) {
        lastMessageIdentifier = chatLine.getMessageIdentifier();
        messageCount++;
      }
    }
    return (linesToDraw.stream().mapToInt(ChatLine::getHeight).sum() + Math.max(0, messageCount - 1) * modConfig.getLineSpacing()) * chatGui.getTheScale();
  }

  /**
   * Returns a new list, so callers can't change drawnChatLines through it. A null category gives
   * an empty list, and lines with no category are never returned.
   */
  public List<ChatLine> getLinesToDraw(ChatCategory selectedCategory) {
    return this.drawnChatLines.stream()
        .filter(line -> selectedCategory != null && selectedCategory.equals(line.getChatCategory()))
        .collect(Collectors.toList());
  }

  /**
   * A null category removes nothing, because a line's category is only compared when it is
   * non-null.
   */
  public void removeLines(ChatCategory chatCategory) {
    this.drawnChatLines.removeIf(chatLine -> chatLine.getChatCategory() != null
        && chatLine.getChatCategory().equals(chatCategory));
  }
}
