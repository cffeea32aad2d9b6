/*
 * Takes incoming chat components, filters them, tags them with a category, splits them into lines
 * for one of two chat panes (main and secondary), and draws those panes each frame with a category
 * tab bar, unread-category badges, a settings panel and emote tooltips. drawChat is the per-frame
 * entry point. It stores chatGui, the screen size and the hover state (hoveredCategory,
 * hoveredChatSettings, hoveredEmote), and mouseClicked later reads that state, so clicks act on
 * what the last frame drew. printChatMessage leads to setChatLine, which builds drawn lines and
 * keeps the raw ChatMessage so refreshChat can replay it with displayOnly set.
 * updateSelectableCategories rebuilds the tab list after every message, and static helpers pull
 * player names out of message text.
 */
package net.lanbevel.mod.chat.rendering;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import net.lanbevel.api.event.render.PreChatRenderEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.minecraft.IMinecraftTextField;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.ChatSettingsRenderer;
import net.lanbevel.mod.chat.ChatTextHolder;
import net.lanbevel.mod.chat.category.ChatCategory;
import net.lanbevel.mod.chat.category.ChatCategoryConfig;
import net.lanbevel.mod.chat.event.ChatCategorySetEvent;
import net.lanbevel.mod.chat.event.ChatMouseClickedEvent;
import net.lanbevel.mod.chat.filter.FakeMoneyFilter;
import net.lanbevel.mod.chat.filter.FilterConfig;
import net.lanbevel.mod.chat.filter.MessageFilter;
import net.lanbevel.mod.chat.filter.PlotFilter;
import net.lanbevel.mod.chat.menu.ChatMenu;
import net.lanbevel.mod.chat.rendering.line.ChatLine;
import net.lanbevel.mod.chat.rendering.line.DefaultChatLine;
import net.lanbevel.mod.chat.rendering.line.EmoteImageChatLineEntry;
import net.lanbevel.mod.chat.rendering.line.ImageChatLine;
import net.lanbevel.mod.chat.rendering.line.ImageChatLineEntry;
import net.lanbevel.mod.chat.rendering.type.ChatType;
import net.lanbevel.mod.chat.tabs.ChatTabHandler;
import net.lanbevel.mod.chat.tabs.impl.SymbolTab;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.config.Sound;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.connection.subservice.globalchat.GlobalChatCategories;
import net.lanbevel.mod.emoticons.AddEmoticonOverlay;
import net.lanbevel.mod.emoticons.BTTVEmote;
import net.lanbevel.mod.emoticons.EditEmoticonOverlay;
import net.lanbevel.mod.emoticons.EmoticonsConfig;
import net.lanbevel.mod.emoticons.EmoticonsGui;
import net.lanbevel.mod.globalchat.GlobalChat;
import net.lanbevel.mod.globalchat.menu.GlobalChatPlayerMenu;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.sound.SoundTranslation;
import net.lanbevel.mod.util.MathHelper;
import net.lanbevel.mod.util.Strings;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

@Singleton
public class ChatRenderer {

  /**
   * Settings gear icon drawn at the right end of the tab bar; GEAR_HOVER is used while the mouse
   * is over it.
   */
  private static final ResourceLocation GEAR =
      new ResourceLocation("lanbevel", "textures/switches/settings.png");
  private static final ResourceLocation GEAR_HOVER =
      new ResourceLocation("lanbevel", "textures/switches/settings_hover.png");
  /**
   * Resolved once from the global injector when the class loads and shared statically; the draw
   * methods close it whenever the chat input is not open.
   */
  private static final ChatMenu CHAT_MENU =
      LanbeVel.getInjector().getInstance(ChatMenu.class);
  private static final GlobalChatPlayerMenu GLOBAL_CHAT_MENU =
      LanbeVel.getInjector().getInstance(GlobalChatPlayerMenu.class);
  /**
   * Substrings that isPrivateMessage matches anywhere in the message, ignoring case.
   */
  private static final List<String> PRIVATE_MESSAGE_REQUIREMENTS =
      Arrays.asList(" -> mir", "mir -> ", "du -> ", " -> dir");
  /**
   * Broader substring set used only by the static isPrivateMessageForTrusted, also matched
   * anywhere and ignoring case.
   */
  private static final List<String> PRIVATE_MESSAGE_REQUIREMENTS_SCAMMER = Arrays.asList(" -> dir", " -> mir", "mir -> ",
          "dir -> ", "fake", "[MSG]");
  /**
   * Matched with startsWith, so the marker must open the text exactly, case included.
   */
  private static final List<String> PLOT_MESSAGE_REQUIREMENTS = Collections.singletonList("[Plot-Chat]");
  /**
   * Resolved lazily on the first isGlobalChatSelected call.
   */
  private GlobalChat globalChat;

  /**
   * True as soon as any listed substring occurs, ignoring case; e.g. "Alex -> DIR hi" matches " ->
   * dir".
   */
  public static boolean isPrivateMessageForTrusted(String name) {
    for (String privateMessageRequirement : PRIVATE_MESSAGE_REQUIREMENTS_SCAMMER) {
      if (Strings.containsIgnoreCase(name,
              privateMessageRequirement)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Prefix test only: a leading space or colour code before "[Plot-Chat]" makes this return false.
   */
  public static boolean isPlotChat(String name) {
    for (String plotChatMessageRequirement : PLOT_MESSAGE_REQUIREMENTS) {
      if (name.startsWith(plotChatMessageRequirement)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Tries message formats in a fixed order: a bracketed "a -> b" private message, then a "»"
   * separator, then Plot-Chat with a colon, then getBausuchtName. Any exception is printed and
   * turned into null. Example: "[mir -> Alex] hi" splits into "[mir -> Alex" and " hi"; the sender
   * "[mir" contains "mir", so the partner "Alex" is returned.
   */
  public static String getPlayerName(String message) {
    // Strips these markers first so their closing brackets do not add extra segments to the "]"
    // split below.
    message = message.replace("[G]", "");
    message = message.replace("[§bN§7]", "");

    try {
      // split drops trailing empty strings, so a message ending in "]" with nothing after it, such
      // as "[A -> mir]", gives one part and falls through to the other formats.
      String[] parts = message.split("]");
      if (parts.length > 1) {
        // The second-to-last "]" segment is taken as the "sender -> receiver" header.
        String[] nameParts = parts[parts.length - 2].split(" -> ");
        if (nameParts.length > 1) {
          String sender = nameParts[0];
          String name = sender;
          // If the sender side contains mir, dir or du, the name on the other side of the arrow is
          // used.
          if (sender.toLowerCase().contains("mir")
              || sender.toLowerCase().contains("dir")
              || sender.toLowerCase().contains("du")) {
            name = nameParts[1];
          }
          // Keeps only the last space-separated word, e.g. "VIP Alex" gives "Alex".
          String[] recvNameParts = name.split(" ");
          if (recvNameParts.length > 1) {
            name = recvNameParts[recvNameParts.length - 1];
          }
          return name.replace("[", "");
        }
      }

      // "»" format: the last word before the first "»". "[Rank] Alex » hi" gives "Alex", but "Alex
      // » hi" leaves a single word before the separator and returns null.
      parts = message.split("»", 0);
      if (parts.length > 1) {
        String[] nameParts = parts[0].split(" ");
        if (nameParts.length < 2) {
          return null;
        }
        String namePart = nameParts[nameParts.length - 1];
        if (namePart.isEmpty()) {
          return null;
        }
        return namePart;
      }

      // Plot-Chat format: the last word before the first colon. Text before the colon made only of
      // spaces splits to an empty array, which returns null.
      if (message.contains("Plot-Chat")) {
        parts = message.split(":", 0);
        if (parts.length > 1) {
          String[] nameParts = parts[0].split(" ");
          if (nameParts.length < 1) {
            return null;
          }
          return nameParts[nameParts.length - 1];
        }
      }

      // Last resort: the generic "name: text" form.
      return getBausuchtName(message);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }

  /**
   * Returns the last word before the first colon, e.g. "[Team] Alex: hi" gives "Alex"; returns
   * null when there is no colon.
   */
  public static String getBausuchtName(String message) {
    String[] parts = message.split(":", 0);
    if (parts.length > 1) {
      String[] nameParts = parts[0].split(" ");
      return nameParts[nameParts.length - 1];
    }
    return null;
  }

  /**
   * Every message printed through printChatMessageWithOptionalDeletion is echoed here with a
   * "[CHAT]" prefix.
   */
  private static final Logger LOGGER = LanbeVel.getInjector().getInstance(Logger.class);

  private final MathHelper mathHelper;
  private final Mouse mouse;

  private final FilterConfig filterConfig;
  private final ChatCategoryConfig chatCategoryConfig;

  private final SoundHandler soundHandler;

  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final MessageRepository messageRepository;

  private final PlotFilter plotFilter;
  private final FakeMoneyFilter fakeMoneyFilter;

  private final ModConfig modConfig;
  private final EmoticonsConfig emoticonsConfig;
  private final IMinecraft minecraft;
  private final ChatSettingsRenderer chatSettingsRenderer;

  private final ChatTabHandler chatTabHandler;

  private final IGuiFactory guiFactory;
  private final Injector injector;
  private final MinecraftVersion minecraftVersion;

  /**
   * Cleared and refilled by updateSelectableCategories. The draw methods iterate it, and
   * copy-on-write iteration uses a snapshot, so a rebuild during a loop does not disturb that
   * loop.
   */
  private final List<ChatCategory> selectableCategories = new CopyOnWriteArrayList<>();
  /**
   * Input history; addToSentMessages skips a message equal to the last one stored.
   */
  private final List<String> sentMessages = Lists.newArrayList();
  private final ModServerConnection modServerConnection;
  private final ExecutorService chatExecutor = Executors.newSingleThreadExecutor();

  private final ListenerChannel listenerChannel;

  private final GlobalChatCategories globalChatCategories;

  /**
   * Holds exactly two panes, created when the instance is built. Drawing, scrolling and hit tests
   * iterate the HashMap, so the order between the panes follows the map and not the enum.
   */
  private final Map<ChatType, Chat> chats =
      new HashMap<ChatType, Chat>() {
        {
          put(ChatType.MAIN, ChatType.MAIN.createChat());
          put(ChatType.SECOND, ChatType.SECOND.createChat());
        }
      };

  /**
   * Falls back to the main category in drawChat whenever the configured categories no longer
   * contain it.
   */
  private ChatCategory selectedCategory = ChatCategory.MAIN_CATEGORY;
  /**
   * Cleared every frame before the tab bar is drawn, then set by drawTabBar or
   * drawUnreadCategories; mouseClicked turns it into the selection.
   */
  private ChatCategory hoveredCategory;

  private ChatGui chatGui;
  private int screenWidth;
  private int screenHeight;
  /**
   * Written only when drawTabBar runs, which happens while the chat input is open, and read by
   * mouseClicked to toggle the settings panel.
   */
  private boolean hoveredChatSettings;

  /**
   * Recomputed at the end of each draw; mouseClicked uses it to open the emoticon GUI.
   */
  private EmoteImageChatLineEntry hoveredEmote;

  /**
   * prevOpenedSettings holds the value from the previous frame, so drawChat can detect opening or
   * closing and run initSettings or save the game settings once per change.
   */
  private boolean openedSettings;
  private boolean prevOpenedSettings;

  /**
   * Path for older GL versions. It applies one translation to scaled height - 48 for all chat
   * elements instead of pushing and popping per element, so the emote tooltip has to undo that
   * offset itself.
   */
  private void drawChatLegacy(
          ChatGui chatGui, int updateCounter, int screenWidth, int screenHeight) {
    IMinecraftScreen minecraftScreen = guiFactory.findMinecraftScreen().orElse(null);
    this.glUtil.popMatrix();

    this.listenerChannel.handleEvent(
            PreChatRenderEvent.create(
                    minecraft.getMcPartialTicks(), screenWidth, screenHeight));

    this.glUtil.enableBlend();
    // Colour is blended by source alpha, and the resulting alpha takes the source alpha.
    this.glUtil.tryBlendFuncSeparate(
        GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
    this.glUtil.disableAlpha();
    this.glUtil.pushMatrix();
    this.glUtil.translate(0f, minecraft.getScaledResolution().getScaledHeight() - 48, 0f);

    // Records this frame's value for the transition check at the start of the next drawChat call.
    this.prevOpenedSettings = this.openedSettings;

    this.chatGui = chatGui;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;

    // A category removed from the config cannot stay selected; the main category takes its place.
    if (!ChatCategory.MAIN_CATEGORY.equals(this.selectedCategory)
            && !this.chatCategoryConfig.getChatCategories().contains(this.selectedCategory)) {
      this.selectedCategory = ChatCategory.MAIN_CATEGORY;
    }

    // Fills the tab list on the first frame, before any message has triggered a rebuild.
    if (this.selectableCategories.isEmpty()) {
      updateSelectableCategories();
    }

    if (this.openedSettings) {
      this.chatSettingsRenderer.drawSettings(
              this, chatGui, screenWidth, screenHeight, this.mouse.getX(), this.mouse.getY());
    }

    for (Map.Entry<ChatType, Chat> chatEntry : this.chats.entrySet()) {
      // While the settings panel is open the secondary pane is skipped.
      if (chatEntry.getKey() == ChatType.SECOND && this.openedSettings) {
        continue;
      }

      chatEntry
              .getValue()
              .drawChat(
                      chatGui,
                      this.selectedCategory,
                      updateCounter,
                      screenWidth,
                      screenHeight,
                      this.mouse.getX(),
                      this.mouse.getY());
    }

    // Reset before drawing the tabs so that a hover from an earlier frame cannot be clicked.
    this.hoveredCategory = null;

    if (chatGui.isOpenedChat()) {
      drawTabBar(minecraftScreen);
    }

    // todo extract
    if (!chatGui.isOpenedChat() && CHAT_MENU.isOpen()) {
      CHAT_MENU.close();
    }

    if (this.selectableCategories.size() > 1 && !chatGui.isOpenedChat()) {
      drawUnreadCategories();
    }

    this.hoveredEmote = getHoveredEmote();

    if (this.hoveredEmote != null) {
      this.glUtil.pushMatrix();
      // The tooltip works in screen coordinates, so this cancels the chat translation applied
      // above.
      this.glUtil.translate(0f, -(screenHeight - 48), 0f);

      String name =
              this.hoveredEmote.getBttvEmote().getOriginalName() != null
                      ? this.hoveredEmote.getBttvEmote().getOriginalName()
                      : this.hoveredEmote.getBttvEmote().getName();

      this.drawHelper.drawHoveringText(
              Arrays.asList(
                      "§e" + name,
                      messageRepository.find("emoticons-chat-hover-description-line-1"),
                      messageRepository.find("emoticons-chat-hover-description-line-2")),
              this.screenWidth,
              this.screenHeight,
              mouse.getX(),
              mouse.getY());
      this.glUtil.popMatrix();
    }
  }

  /**
   * Returns the y of the main chat's top edge in screen space: scaled height - 48, plus 32 when
   * tabs are at the bottom, or plus 20 minus the rendered height otherwise. Example: height 240,
   * tabs on top and 90 px rendered gives 240 - 48 + (20 - 90) = 122.
   */
  public float mainChatPos() {
    Chat mainChat = this.chats.get(ChatType.MAIN);
    boolean tabOnBottom = this.modConfig.isChatTabOnBottom();
    return minecraft.getScaledResolution().getScaledHeight()
            - 48
            + (!tabOnBottom ? (20 - mainChat.getActualRenderedHeight(this.chatGui)) : 32);
  }

  /**
   * Per-frame entry point. Settings stay open only while the chat input is open and no chat tab is
   * active. On the frame where that changes, opening initialises the panel and closing saves the
   * game settings.
   */
  public void drawChat(
      ChatGui chatGui, int updateCounter, int screenWidth, int screenHeight) {
    IMinecraftScreen minecraftScreen = guiFactory.findMinecraftScreen().orElse(null);

    this.openedSettings =
        this.openedSettings
            && chatGui.isOpenedChat()
            && this.chatTabHandler.getCurrentTab() == null;
    if (this.prevOpenedSettings != this.openedSettings) {
      if (this.openedSettings) {
        this.chatSettingsRenderer.initSettings(this, chatGui);
      } else {
        minecraft.getIGameSettings().save();
      }
    }
    // Older GL versions take the legacy path. That path also updates prevOpenedSettings, so the
    // transition check above works on both paths.
    if (!LanbeVel.getInstance().getMinecraftVersion().newerGLVersion()) {
      drawChatLegacy(chatGui, updateCounter, screenWidth, screenHeight);
      return;
    }

    this.listenerChannel.handleEvent(
            PreChatRenderEvent.create(
                    minecraft.getMcPartialTicks(), screenWidth, screenHeight));

    // Save if chatsettings were opened before to later determine if the chatsettings-
    // should be opened again

    this.prevOpenedSettings = this.openedSettings;

    this.chatGui = chatGui;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;

    if (!ChatCategory.MAIN_CATEGORY.equals(this.selectedCategory)
        && !this.chatCategoryConfig.getChatCategories().contains(this.selectedCategory)) {
      this.selectedCategory = ChatCategory.MAIN_CATEGORY;
    }

    if (this.selectableCategories.isEmpty()) {
      updateSelectableCategories();
    }

    // render the settings, if the player has opened them
    if (this.openedSettings) {
      // Each element pushes its own translation to (0, screenHeight - 48) and pops it afterwards,
      // so the emote tooltip at the end is drawn in untranslated screen coordinates.
      glUtil.pushMatrix();
      glUtil.translate(0, screenHeight -48, 0);
      this.chatSettingsRenderer.drawSettings(
          this, chatGui, screenWidth, screenHeight, this.mouse.getX(), this.mouse.getY());
      glUtil.popMatrix();
    }

    for (Map.Entry<ChatType, Chat> chatEntry : this.chats.entrySet()) {
      if (chatEntry.getKey() == ChatType.SECOND && this.openedSettings) {
        continue;
      }

      glUtil.pushMatrix();
      glUtil.translate(0, screenHeight -48, 0);
      chatEntry
          .getValue()
          .drawChat(
              chatGui,
              this.selectedCategory,
              updateCounter,
              screenWidth,
              screenHeight,
              this.mouse.getX(),
              this.mouse.getY());
      glUtil.popMatrix();
    }

    this.hoveredCategory = null;

    if (chatGui.isOpenedChat()) {
      glUtil.pushMatrix();
      glUtil.translate(0, screenHeight -48, 0);
      drawTabBar(minecraftScreen);
      glUtil.popMatrix();
    }

    // todo extract
    if (!chatGui.isOpenedChat()) {
      if (CHAT_MENU.isOpen()) {
        CHAT_MENU.close();
      }
      if (GLOBAL_CHAT_MENU.isOpen()) {
        GLOBAL_CHAT_MENU.close();
      }
    }

    if (this.selectableCategories.size() > 1 && !chatGui.isOpenedChat()) {
      glUtil.pushMatrix();
      glUtil.translate(0, screenHeight -48, 0);
      drawUnreadCategories();
      glUtil.popMatrix();
    }
    // Computed after the panes are drawn, so their hovered lines belong to this frame.
    this.hoveredEmote = getHoveredEmote();

    if (this.hoveredEmote != null) {
      glUtil.pushMatrix();
      String name =
          this.hoveredEmote.getBttvEmote().getOriginalName() != null
              ? this.hoveredEmote.getBttvEmote().getOriginalName()
              : this.hoveredEmote.getBttvEmote().getName();

      this.drawHelper.drawHoveringText(
          Arrays.asList(
              "§e" + name,
              messageRepository.find("emoticons-chat-hover-description-line-1"),
              messageRepository.find("emoticons-chat-hover-description-line-2")),
          this.screenWidth,
          this.screenHeight,
          mouse.getX(),
          mouse.getY());
      glUtil.popMatrix();
    }
  }

  /**
   * Draws the open context menus after the screen so they sit on top. It relies on chatGui and the
   * screen size stored by the last drawChat call.
   */
  public void drawPostScreen() {
    // todo extract

    if (CHAT_MENU.isOpen()) {
      if (!this.chatGui.isOpenedChat()) {
        CHAT_MENU.close();
      }
      CHAT_MENU.draw(this.screenHeight, this.screenWidth, mouse.getX(), mouse.getY());
    }

    if (GLOBAL_CHAT_MENU.isOpen()) {
      if (!this.chatGui.isOpenedChat()) {
        GLOBAL_CHAT_MENU.close();
      }
      GLOBAL_CHAT_MENU.draw(this.screenHeight, this.screenWidth, mouse.getX(), mouse.getY());
    }
  }

  private void renderPreview() {
  }

  /**
   * Returns the emote under the mouse in the first pane whose hovered line is an ImageChatLine and
   * whose entry at the pane-local x is an emote. Returns null while the chat input is closed or
   * before the first draw.
   */
  private EmoteImageChatLineEntry getHoveredEmote() {
    if (this.chatGui == null) {
      return null;
    }

    if (!chatGui.isOpenedChat()) {
      return null;
    }

    for (Chat chat : this.chats.values()) {
      if (chat.getChatType() == ChatType.SECOND && this.openedSettings) {
        continue;
      }

      if (chat.getHoveredChatLine() == null) {
        continue;
      }

      // in mouse coordinates
      float mouseX = this.mouse.getX() - chat.getX(this.screenWidth);

      if (mouseX < 0 || mouseX > chat.getWidth(this.chatGui)) {
        continue;
      }

      ChatLine line = chat.getHoveredChatLine();
      if (!(line instanceof ImageChatLine)) {
        continue;
      }

      Optional<ImageChatLineEntry> hoveredChatLineEntry =
          ((ImageChatLine) line).getHoveredEntry(chatGui, mouseX);
      if (hoveredChatLineEntry.isPresent()
          && hoveredChatLineEntry.get() instanceof EmoteImageChatLineEntry) {
        return (EmoteImageChatLineEntry) hoveredChatLineEntry.get();
      }
    }
    return null;
  }

  /**
   * Drawn inside the (0, screenHeight - 48) translation, so every hit test adds yOffset back to
   * compare against raw mouse coordinates.
   */
  private void drawTabBar(IMinecraftScreen minecraftScreen) {
    int mouseX = this.mouse.getX();
    int mouseY = this.mouse.getY();

    Chat mainChat = this.chats.get(ChatType.MAIN);
    boolean tabOnBottom = this.modConfig.isChatTabOnBottom();

    // mainChatTop is the bottom edge of the tab strip. It is 32 with tabs at the bottom; otherwise
    // 20 minus the rendered height, e.g. 90 px rendered gives -70.
    float mainChatTop =
        tabOnBottom ? 32 : 20 - mainChat.getActualRenderedHeight(this.chatGui);

    IMinecraftTextField textField = ChatTextHolder.CHAT_FIELD.get();
    String currentText = textField == null ? "" : textField.getFieldText();

    // A preview shows for the symbol tab, or when previews are enabled and the input contains '&'.
    // With tabs at the bottom, the bar moves up 13 px to make room for it.
    boolean showPreview =
        this.chatTabHandler.getCurrentTab() instanceof SymbolTab
            || (modConfig.isChatPreview() && currentText.contains("&"));

    if (tabOnBottom && showPreview) {
      mainChatTop -= 13;
    }

    float mainChatLeft = 2.0F;

    float mainChatRight = 2 + mainChat.getWidth(this.chatGui) + 4;

    // Opacity from 0 to 1 becomes an alpha byte, and shifting it into the top byte gives a black
    // ARGB colour.
    int backgroundAlpha = (int) (255 * this.chatGui.getBackgroundOpacity());

    // The 3 px strip between the tabs and the messages is drawn, and the bar shifted up, only when
    // the main pane rendered some lines.
    if (this.chats.get(ChatType.MAIN).getLastRenderedHeight() > 0) {

      if (!modConfig.isHideChatBackground()) {
        if (!tabOnBottom) {
          drawHelper.drawRect(
                  mainChatLeft,
                  mainChatTop - 3,
                  mainChatRight,
                  mainChatTop,
                  backgroundAlpha << 24);
        } else if (!showPreview) {
          drawHelper.drawRect(mainChatLeft, 17, mainChatRight, 20, backgroundAlpha << 24);
        }
      }

      if (!tabOnBottom) {
        mainChatTop -= 3;
      }
    }

    float tabY = mainChatTop - 12;

    // draw tab bar
    this.drawHelper.drawRect(mainChatLeft, tabY, mainChatRight, mainChatTop, 0x9F000000);

    // Tab width is 70% of the text width plus 6 px padding, matching the 0.7 text scale used
    // below.
    Function<ChatCategory, Float> tabWidthFunction =
        chatCategory ->
            0.7F * this.drawHelper.getStringWidth(chatCategory.getDisplayName(messageRepository))
                + 6;

    // 12 px are kept free for the gear. If the natural widths do not fit, every tab gets an equal
    // share, left-aligned and clipped; otherwise maxTabWidth stays -1 and tabs are centred at
    // natural width. Example: pane width 320 gives right 326 and a limit of 312, so five tabs
    // needing 400 get 62.4 each.
    float maxTabsWidth = mainChatRight - mainChatLeft - 12.0F;
    float combinedTabsWidth =
        (float)
            this.selectableCategories.stream()
                .mapToDouble(tabWidthFunction::apply)
                .sum();

    float maxTabWidth = combinedTabsWidth > maxTabsWidth
                    ? maxTabsWidth / this.selectableCategories.size()
                    : -1;
    float tabX = 2;
    // Converts tab-bar coordinates back to screen coordinates for the hover test and the scissor
    // box.
    int yOffset = this.screenHeight - 48;
    for (ChatCategory chatCategory : this.selectableCategories) {
      boolean centered = maxTabWidth == -1;
      float tabWidth =
          !centered ? maxTabWidth : tabWidthFunction.apply(chatCategory);

      float tabHeight = 12;

      String displayName = chatCategory.getDisplayName(messageRepository);

      boolean selected = chatCategory.equals(this.selectedCategory);
      // Hover also needs a screen with no overlay, so tabs under an overlay do not react.
      boolean hovered =
          this.drawHelper.isInBounds(
                  tabX,
                  tabY + yOffset,
                  tabX + tabWidth,
                  tabY + yOffset + tabHeight,
                  mouseX,
                  mouseY)
              && minecraftScreen != null
              && !minecraftScreen.getCurrentOverlay().isPresent();

      float textX = centered ? tabX + tabWidth / 2 : tabX + 3;
      float textY = tabY + 3;

      // draw the tab background if it is hovered or selected
      if (hovered || selected) {
        this.drawHelper.drawRect(
            tabX,
            tabY,
            tabX + tabWidth,
            tabY + tabHeight,
            selected ? 0x77000000 : 0x33000000);
      }

      if (!centered) {
        // Clips the text 3 px short of the tab's right edge, using screen coordinates, hence
        // yOffset.
        glUtil.prepareScissor((int) tabX, (int) tabY + yOffset, (int) maxTabWidth - 3, (int) tabHeight);
      }

      // Colour code: yellow while hovered, white when selected, grey otherwise.
      this.drawHelper.drawScaledString(
          (hovered ? "§e" : selected ? "§f" : "§7") + displayName,
          textX,
          textY,
          -1,
          0.7F,
          false,
          centered);

      if (!centered) {
        glUtil.endScissor();
      }

      // Stored so the next mouseClicked can select this tab.
      if (chatGui.isOpenedChat() && hovered) {
        this.hoveredCategory = chatCategory;
      }

      tabX += tabWidth;
    }

    // The 10x10 gear sits 1 px inside the right edge of the bar, and its hover state is kept for
    // mouseClicked.
    this.hoveredChatSettings =
        this.drawHelper.drawHoverableTexture(
            mainChatRight - 11,
            tabY + 1,
            10,
            10,
            this.drawHelper.isInBounds(
                    mainChatRight - 11,
                    tabY + 1 + yOffset,
                    mainChatRight - 1,
                    tabY + 11 + yOffset,
                    mouseX,
                    mouseY)
                && minecraftScreen != null
                && !minecraftScreen.getCurrentOverlay().isPresent(),
            GEAR,
            GEAR_HOVER);
  }

  /**
   * Drawn while the chat input is closed and more than one tab exists. A small badge is laid out
   * left to right, 2 px apart, at y 39 of the translated area for each category whose unread count
   * is not zero.
   */
  private void drawUnreadCategories() {
    float tabX = 1.0F;
    int tabY = 39;

    if(selectableCategories == null) {
      return;
    }

    for (ChatCategory chatCategory : this.selectableCategories) {
      if(chatCategory == null || chatCategory.getUnreadMessages() == 0 || chatCategory.getName() == null) {
        continue;
      }
      boolean selected = chatCategory.equals(this.selectedCategory == null ? "" : this.selectedCategory);

      // The main category's name is localised through the message repository.
      String name = chatCategory.getName().equals("main-chat")
                      ? messageRepository.find("main-chat")
                      : chatCategory.getName();
      if (chatCategory.getUnreadMessages() > 0) {
        name += " §a[" + chatCategory.getUnreadMessages() + "]";
      }

      // Badge width is 70% of the text width plus 2 px.
      float tabWidth = 0.7F * this.drawHelper.getStringWidth(name) + 2;
      float tabHeight = 8;
      int yOffset = this.screenHeight - 48;

      boolean hovered =
          this.drawHelper.isInBounds(
                  tabX,
                  tabY + yOffset,
                  tabX + tabWidth,
                  tabY + yOffset + tabHeight,
                  this.mouse.getX(),
                  this.mouse.getY())
              && this.chatGui.isOpenedChat();

      // draw tab
      this.drawHelper.drawRect(tabX, tabY, tabX + tabWidth, tabY + tabHeight, 0x90000000);

      float textX = tabX + 1;
      float textY = tabY + 2;
      // Translate, scale, then translate back, so the text shrinks toward (textX, textY) rather
      // than toward the origin.
      glUtil.pushMatrix();
      glUtil.translate(textX, textY, 0);
      glUtil.scale(0.7F, 0.7F, 0.7F);
      glUtil.translate(-textX, -textY, 0);
      this.drawHelper.drawString(
          (hovered ? "§e" : selected ? "§f" : "§7") + name, textX, textY, -1);
      glUtil.popMatrix();

      if (hovered) {
        this.hoveredCategory = chatCategory;
      }

      tabX += tabWidth + 2;
    }
  }

  /**
   * Empties the input history and both panes' drawn lines and stored messages, then rebuilds the
   * tabs so categories kept only by their lines disappear.
   */
  public void clearChatMessages() {
    this.sentMessages.clear();

    for (Chat chat : this.chats.values()) {
      chat.getDrawnChatLines().clear();
      chat.getChatMessages().clear();
    }

    updateSelectableCategories();
  }

  /**
   * Clears one pane only; the tabs and the input history are left as they are.
   */
  public void clearChatByChatType(ChatType chatType) {
    Chat chat = chats.get(chatType);
    chat.getDrawnChatLines().clear();
    chat.getChatMessages().clear();
  }

  /**
   * Entry point for new messages. Id 0 means no existing line is replaced. Blank text is dropped
   * when empty spaces are disabled.
   */
  public void printChatMessage(
      ChatGui chatGui,
      ChatComponent chatComponent,
      String unformattedComponent,
      int updateCounter) {
    if ((unformattedComponent.isEmpty() || StringUtils.isBlank(unformattedComponent))
        && modConfig.isDisableEmptySpaces()) {
      return;
    }

    printChatMessageWithOptionalDeletion(
        chatGui, chatComponent, unformattedComponent, updateCounter, 0);
  }

  /**
   * A non-zero chatLineId first removes drawn lines with that id, so the message replaces them.
   * The text is logged after the line is added.
   */
  public void printChatMessageWithOptionalDeletion(
      ChatGui chatGui,
      ChatComponent chatComponent,
      String unformattedComponent,
      int updateCounter,
      int chatLineId) {
    if ((unformattedComponent.isEmpty() || StringUtils.isBlank(unformattedComponent))
        && modConfig.isDisableEmptySpaces()) {
      return;
    }

    setChatLine(chatGui, chatComponent, chatLineId, updateCounter, false);
    LOGGER.info("[CHAT] " + unformattedComponent);
  }

  /**
   * Order matters: replace the old id, find the filter, add the private-message suggestion, drop
   * hidden messages, run side effects for new messages only, choose the pane and category, split
   * and add lines, trim, store the message, and rebuild the tabs.
   */
  private void setChatLine(
      ChatGui chatGui,
      ChatComponent chatComponent,
      int chatLineId,
      int updateCounter,
      boolean displayOnly) {
    if (chatLineId != 0) {
      deleteChatLine(chatLineId);
    }

    Optional<MessageFilter> messageFilter =
        this.filterConfig.findFilter(chatGui.getUnformattedString(chatComponent));

    // Attaches a "/msg name " suggestion using the same bracket-and-arrow parsing as
    // getPlayerName's first branch. This happens before the hide checks below.
    if(isPrivateMessage(chatGui.getUnformattedString(chatComponent))) {
      String[] parts = chatGui.getUnformattedString(chatComponent).split("]");
      if (parts.length > 1) {
        String[] nameParts = parts[parts.length - 2].split(" -> ");
        if (nameParts.length > 1) {
          String sender = nameParts[0];
          String name = sender;
          if (sender.toLowerCase().contains("mir")
              || sender.toLowerCase().contains("dir")
              || sender.toLowerCase().contains("du")) {
            name = nameParts[1];
          }
          String[] recvNameParts = name.split(" ");
          if (recvNameParts.length > 1) {
            name = recvNameParts[recvNameParts.length - 1];
          }
          chatGui.suggestCommand(chatComponent, "/msg " + name.replace("[", "") + " ", name.replace("[", ""));
        }
      }
    }

    // Hidden messages return before they are stored, so refreshChat never replays them.
    if (messageFilter.isPresent() && messageFilter.get().isHideMessage()) {
      return;
    }
    // Plot messages matched by the filter are dropped unless the config turns that filtering off.
    if (this.plotFilter.matches(chatGui.getUnformattedString(chatComponent)) && !modConfig.isNotFilterPlotWelcomeMessages()) {
      return;
    }

    // Skipped on replay (displayOnly), so a refresh does not repeat sounds or fake-money notices.
    if (!displayOnly) {
      if (modConfig.isFakeMoneyCheck()) {
        boolean transactionMessage = chatGui.transactionMessage(chatComponent, modConfig);
        // Marked invalid when the filter calls it fake money, or when it fits the transaction
        // pattern but chatGui does not treat it as a transaction. The valid notice appears only
        // for real transactions.
        if (this.fakeMoneyFilter.isFakeMoney(chatGui.getUnformattedString(chatComponent))
            || (!transactionMessage
                && this.fakeMoneyFilter.transactionPatternValid(
                    chatGui.getUnformattedString(chatComponent)))) {
          this.minecraft.addChatMessage(
                  messageRepository.find("fake-money-check-invalid-chat-message"));
        } else if (transactionMessage) {
          this.minecraft.addChatMessage(
                  messageRepository.find("fake-money-check-valid-chat-message"));
        }
      }

      if (messageFilter.isPresent() && messageFilter.get().isPlaySound()) {
        ResourceLocation soundLocation = new ResourceLocation(messageFilter.get().getSound());
        soundHandler.playSound(soundLocation, 1);
      }

      if (isPrivateMessage(chatGui.getUnformattedString(chatComponent))
          && modConfig.isSoundOnPrivateMessages()) {
        Sound sound = modConfig.getSoundOnPrivateMessage();

        if (sound != Sound.NONE) {
          String translatedSound = SoundTranslation.getTranslatedSound(sound);

          if (!translatedSound.isEmpty()) {
            ResourceLocation soundLocation = new ResourceLocation(translatedSound);
            soundHandler.playSound(soundLocation, 1);
          } else {
            System.out.println("cannot find the sound for: " + sound.name());
          }
        }
      }
    }

    // A filter can route a message to the secondary pane; everything else goes to the main pane.
    Chat chat = this.chats.get(messageFilter.isPresent() && messageFilter.get().isSendToSecondary() ? ChatType.SECOND : ChatType.MAIN);

    // A category set by a listener on the event wins over config matching on the unformatted text.
    ChatCategorySetEvent categorySetEvent = ChatCategorySetEvent.create(chatGui.getFormattedString(chatComponent));
    this.listenerChannel.handleEvent(categorySetEvent);
    Optional<ChatCategory> chatCategory =
        (categorySetEvent.getChatCategory() != null)
            ? Optional.of(categorySetEvent.getChatCategory())
            : this.chatCategoryConfig.findMatchingCategory(chatGui.getUnformattedString(chatComponent));

    // New messages in a category other than the selected one raise its unread count; in the
    // selected category they update the pane's last-added time instead.
    if (!displayOnly) {
      ChatCategory category = chatCategory.orElse(ChatCategory.MAIN_CATEGORY);
      if (!category.equals(this.selectedCategory)) {
        category.setUnreadMessages(category.getUnreadMessages() + 1);
      } else {
        chat.setLastChatLineAdded(System.currentTimeMillis());
      }
    } else {
      if (!displayOnly && ChatCategory.MAIN_CATEGORY.equals(this.selectedCategory)) {
        chat.setLastChatLineAdded(System.currentTimeMillis());
      }
    }

    // Width in unscaled units, floored: e.g. a 320 px pane at scale 0.5 gives 640.
    int width = this.mathHelper.floor_float(chat.getWidth(chatGui) / chatGui.getTheScale());
    List<ChatLine> list =
        chatGui.splitText(
            chatComponent, width, chatLineId, updateCounter, Math.random());
    // On newer versions an empty split becomes one empty DefaultChatLine, so the message still
    // takes up a line.
    if (this.minecraftVersion.isNewVersion() && list.isEmpty()) {
      list = Collections.singletonList(new DefaultChatLine(updateCounter, null, chatLineId, Math.random()));
    }

    for (ChatLine chatLine : list) {
      messageFilter.ifPresent(chatLine::setMessageFilter);
      chatLine.setChatCategory(
          chatCategory.orElse(ChatCategory.MAIN_CATEGORY));

      chat.addDrawnChatLine(chatLine);
      // While the chat input is open and scrolled up, each added line scrolls by one so the view
      // stays on the same lines.
      if (!chatGui.isOpenedChat() || chat.getScrollOffset() <= 0) {
        continue;
      }

      chat.scroll(chatGui, 1, this.selectedCategory);
    }

    // Trims drawn lines, then stored messages. Messages are inserted at index 0, newest first,
    // which is why refreshChat walks the list from the end.
    chat.removeOldChatLines(chat.getDrawnChatLines());

    if (!displayOnly && chat.getChatMessages() != null) {
      chat.getChatMessages().add(0, new ChatMessage(updateCounter, chatComponent, chatLineId));
      chat.removeOldChatLines(chat.getChatMessages());
    }

    updateSelectableCategories();
  }

  /**
   * Touches drawn lines only; the stored ChatMessage with that id stays for later refreshes.
   */
  public void deleteChatLine(int id) {
    for (Chat chat : this.chats.values()) {
      chat.getDrawnChatLines().removeIf(chatLine -> chatLine.getChatLineID() == id);
      chat.getDrawnChatLines().removeIf(chatLine -> chatLine.getChatLineID() == id);
    }
  }

  /**
   * Does nothing until drawChat has stored a chatGui.
   */
  public void refreshChat() {
    if(this.chatGui == null) {
      return;
    }
    refreshChat(this.chatGui);
  }

  /**
   * Resets scrolling, clears each pane's lines and replays its stored messages oldest first with
   * displayOnly set. They are re-split at the current width and re-tagged without sounds, unread
   * counting or being stored again. Each replayed message goes to the pane its filter picks now.
   */
  public void refreshChat(ChatGui chatGui) {
    this.resetScroll();

    for (Chat chat : this.chats.values()) {
      chat.clearLines(false);

      for (int i = chat.getChatMessages().size() - 1; i >= 0; --i) {
        ChatMessage chatMessage = chat.getChatMessages().get(i);

        this.setChatLine(
            chatGui,
            chatMessage.getMessageComponent(),
            chatMessage.getChatLineID(),
            chatMessage.getUpdateCounterCreated(),
            true);
      }
    }
  }

  /**
   * Scrolls only the first pane in map order that contains the mouse.
   */
  public void scroll(ChatGui chatGui, int amount) {
    for (Chat chat : this.chats.values()) {
      if (!chat.isMouseWithin(chatGui, this.mouse.getX(), this.mouse.getY())) {
        continue;
      }

      chat.scroll(chatGui, amount, this.selectedCategory);
      break;
    }
  }

  public void resetScroll() {
    for (Chat chat : this.chats.values()) {
      chat.setScrollOffset(0);
    }
  }

  /**
   * Tabs are rebuilt from the configured categories. One is kept if it is server-side and enabled,
   * or if any drawn line in either pane carries it; e.g. a disabled category stays while one of
   * its lines is still shown.
   */
  public void updateSelectableCategories() {
    this.selectableCategories.clear();

    List<ChatCategory> categories = new ArrayList<>(this.chatCategoryConfig.getChatCategories());
    categories.removeIf(
        category ->
            (!category.isServerSide() || !category.isEnabled())
                && this.chats.values().stream()
                    .flatMap(chat -> chat.getDrawnChatLines().stream())
                    .noneMatch(
                        line ->
                            line.getChatCategory() != null
                                && line.getChatCategory().equals(category)));

    // todo refactor
    categories.add(0, ChatCategory.MAIN_CATEGORY);
    // The main category was inserted at index 0 just above, so it leads the list.
    this.selectableCategories.addAll(categories);

    // Global chat categories are appended when their name is not already present, or removed when
    // global chat is hidden.
    if(!modConfig.isHideGlobalChat()) {
      for (ChatCategory globalChatCategory : globalChatCategories.getGlobalChatCategories()) {
        try {
          if(globalChatCategory == null) {
            continue;
          }
          if (selectableCategories.stream()
                  .filter(Objects::nonNull)
                  .filter(chatCategory -> chatCategory.getName() != null)
                  .noneMatch(
                          chatCategory -> chatCategory.getName().equals(globalChatCategory.getName()))) {
            this.selectableCategories.add(globalChatCategory);
          }
        } catch (NullPointerException e) {
          e.printStackTrace();
        }
      }
    } else {
      this.selectableCategories.removeAll(this.globalChatCategories.getGlobalChatCategories());
    }
  }

  public List<String> getSentMessages() {
    return sentMessages;
  }

  /**
   * Only consecutive duplicates are skipped: "hi", "hi" stores one entry, while "hi", "yo", "hi"
   * stores three.
   */
  public void addToSentMessages(String message) {
    if (sentMessages.isEmpty()
        || !sentMessages.get(sentMessages.size() - 1).equals(message)) {
      this.sentMessages.add(message);
    }
  }

  /**
   * Right-click (button 1) fires the click event. Clicking a username clears the current tab and
   * opens the chat menu there; otherwise the chat menu may close. The checks below run in priority
   * order: emote click, gear icon, settings panel, then left-click on a tab.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (this.chatGui == null) {
      return false;
    }

    // The click event carries the component under the mouse. Other buttons only try to close both
    // menus.
    if (mouseButton == 1) {
      this.listenerChannel.handleEvent(
              ChatMouseClickedEvent.create(
                      this.chatGui.getModChatComponent(mouseX, mouseY),
                      mouseX,
                      mouseY));

      final String username = this.chatGui.getClickedUsername(mouseX, mouseY, mouseButton);
      if (username != null) {
        this.chatTabHandler.setCurrentTab(null);
        CHAT_MENU.open(username, mouseX, mouseY);
      } else {
        CHAT_MENU.tryClosing(mouseX, mouseY, mouseButton);
      }
    } else {
      CHAT_MENU.tryClosing(mouseX, mouseY, mouseButton);
      GLOBAL_CHAT_MENU.tryClosing(mouseX, mouseY, mouseButton);
    }

    // Clicking a hovered emote opens the emoticon GUI. A saved emote with the same id is opened
    // for editing; otherwise an add overlay is filled with a copy that prefers the original name.
    if (this.chatGui.isOpenedChat() && this.hoveredEmote != null) {
      EmoticonsGui emoticonsGui = this.injector.getInstance(EmoticonsGui.class);

      BTTVEmote seenEmote = this.hoveredEmote.getBttvEmote();

      // Check if emote already exists
      Optional<BTTVEmote> existingEmote =
              this.emoticonsConfig.getSavedEmotes().values().stream()
                      .filter(emote -> emote.getId().equals(seenEmote.getId()))
                      .findFirst();

      if (existingEmote.isPresent()) {
        // Edit existing emote
        EditEmoticonOverlay editEmoticonOverlay =
                this.injector.getInstance(EditEmoticonOverlay.class);
        editEmoticonOverlay.setEmote(existingEmote.get());

        emoticonsGui.setCurrentOverlay(editEmoticonOverlay);
      } else {
        // The copy keeps the id, name and image type; the third field is left empty.
        BTTVEmote emote =
                new BTTVEmote(
                        seenEmote.getId(),
                        seenEmote.getOriginalName() != null
                                ? seenEmote.getOriginalName()
                                : seenEmote.getName(),
                        "",
                        seenEmote.getImageType());

        AddEmoticonOverlay addEmoticonOverlay =
                this.injector.getInstance(AddEmoticonOverlay.class);
        addEmoticonOverlay.setSelectedEmote(emote);
        addEmoticonOverlay.setAddingSeenEmote(true);
        addEmoticonOverlay.setFoundEmotes(new BTTVEmote[] {emote});
        addEmoticonOverlay.setCurrentState(null);

        emoticonsGui.setCurrentOverlay(addEmoticonOverlay);
      }

      this.guiFactory.displayGui(emoticonsGui);

      return true;
    }

    // Clicking the gear clears the chat tab and toggles the panel; the next drawChat sees the
    // change and initialises the panel or saves settings.
    if (this.hoveredChatSettings) {
      this.chatTabHandler.setCurrentTab(null);
      this.openedSettings = !this.openedSettings;
      return true;
    }

    // While the panel is open it takes any click it handles before the tabs do.
    if (this.openedSettings
        && this.chatSettingsRenderer.mouseClicked(mouseX, mouseY, mouseButton)) {
      return true;
    }

    // Only the left button selects tabs.
    if (mouseButton != 0) {
      return false;
    }

    if (this.hoveredCategory == null) {
      return false;
    }

    // Selecting a tab or unread badge resets its unread count.
    this.selectedCategory = this.hoveredCategory;
    this.selectedCategory.setUnreadMessages(0);
    return true;
  }

  /**
   * Never consumes a release.
   */
  public boolean mouseReleased(int mouseX, int mouseY, int mouesButton) {
    return false;
  }

  /**
   * Uses the same hit test as getHoveredEmote for one pane and returns the line's component at the
   * pane-local x. Returns null while the chat input is closed, the pane is hidden by settings, no
   * line is hovered or the mouse is outside the pane width.
   */
  public Object getHoveredComponent(Chat chat) {
    if (this.chatGui == null) {
      return null;
    }

    if(this.chatGui.isOpenedChat()) {
      if (this.chatGui == null) {
        return null;
      }

      if (chat.getChatType() == ChatType.SECOND && this.openedSettings) {
        return null;
      }

      if (chat.getHoveredChatLine() == null) {
        return null;
      }

      // in mouse coordinates
      float mouseX = this.mouse.getX() - chat.getX(this.screenWidth);

      if (mouseX < 0 || mouseX > chat.getWidth(this.chatGui)) {
        return null;
      }

      ChatLine line = chat.getHoveredChatLine();
      return line.getHoveredComponent(this.chatGui, mouseX);
    }
    return null;
  }

  /**
   * Empty text and messages containing "[Booster]" (case-sensitive) are excluded before the
   * case-insensitive substring match.
   */
  private boolean isPrivateMessage(String name) {
    if(name.isEmpty()) {
      return false;
    }

    if(name.contains("[Booster]")) {
      return false;
    }

    for (String privateMessageRequirement : PRIVATE_MESSAGE_REQUIREMENTS) {
      if (Strings.containsIgnoreCase(name,
          privateMessageRequirement)) {
        return true;
      }
    }
    return false;
  }

  /**
   * These overloads read text through the chatGui stored by the last drawChat call.
   */
  public boolean isPrivateMessageForTrusted(ChatComponent chatComponent) {
    return isPrivateMessageForTrusted(chatGui.getUnformattedString(chatComponent));
  }

  public boolean isPlotChat(ChatComponent chatComponent) {
    return isPlotChat(chatGui.getUnformattedString(chatComponent));
  }

  /**
   * Returns null until a frame has been drawn.
   */
  public String getPlayerName(ChatComponent chatComponent) {
    if(this.chatGui == null) {
      return null;
    }

    return getPlayerName(chatGui.getUnformattedString(chatComponent));
  }

  public ChatCategory getSelectedCategory() {
    return selectedCategory;
  }

  /**
   * True only when the selected tab is a global chat category and GlobalChat recognises the
   * message as a global one.
   */
  public boolean isGlobalChatSelected(ChatComponent chatComponent) {
    if(globalChat == null) {
      globalChat = LanbeVel.getInjector().getInstance(GlobalChat.class);
    }
    return this.globalChatCategories.getGlobalChatCategories().contains(this.selectedCategory)
            && globalChat.globalChatMessage(chatComponent.getUnformatted());
  }

  @Inject
  public ChatRenderer(
      MathHelper mathHelper,
      Mouse mouse,
      FilterConfig filterConfig,
      ChatCategoryConfig chatCategoryConfig,
      SoundHandler soundHandler,
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      MessageRepository messageRepository,
      PlotFilter plotFilter,
      FakeMoneyFilter fakeMoneyFilter,
      ModConfig modConfig,
      EmoticonsConfig emoticonsConfig,
      IMinecraft minecraft,
      ChatSettingsRenderer chatSettingsRenderer,
      ChatTabHandler chatTabHandler,
      IGuiFactory guiFactory,
      Injector injector,
      MinecraftVersion minecraftVersion,
      ModServerConnection modServerConnection,
      ListenerChannel listenerChannel,
      GlobalChatCategories globalChatCategories) {
    this.mathHelper = mathHelper;
    this.mouse = mouse;
    this.filterConfig = filterConfig;
    this.chatCategoryConfig = chatCategoryConfig;
    this.soundHandler = soundHandler;
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.messageRepository = messageRepository;
    this.plotFilter = plotFilter;
    this.fakeMoneyFilter = fakeMoneyFilter;
    this.modConfig = modConfig;
    this.emoticonsConfig = emoticonsConfig;
    this.minecraft = minecraft;
    this.chatSettingsRenderer = chatSettingsRenderer;
    this.chatTabHandler = chatTabHandler;
    this.guiFactory = guiFactory;
    this.injector = injector;
    this.minecraftVersion = minecraftVersion;
    this.modServerConnection = modServerConnection;
    this.listenerChannel = listenerChannel;
    this.globalChatCategories = globalChatCategories;
  }

  public IMinecraft getMinecraft() {
    return this.minecraft;
  }

  public ChatSettingsRenderer getChatSettingsRenderer() {
    return this.chatSettingsRenderer;
  }

  public Map<ChatType, Chat> getChats() {
    return this.chats;
  }

  /**
   * Not validated here; drawChat switches back to the main category if the config does not contain
   * this one.
   */
  public void setSelectedCategory(ChatCategory selectedCategory) {
    this.selectedCategory = selectedCategory;
  }

  public boolean isHoveredChatSettings() {
    return this.hoveredChatSettings;
  }

  public boolean isOpenedSettings() {
    return this.openedSettings;
  }

  /**
   * drawChat still forces this to false while the chat input is closed or a tab is active. The
   * change takes effect when the next frame's transition check runs.
   */
  public void setOpenedSettings(boolean openedSettings) {
    this.openedSettings = openedSettings;
  }
}
