/*
 * Replaces the game's class_338 chat widget with one that hands drawing, scrolling, clearing and
 * sent-message history to a shared ChatRenderer, and answers that renderer's callbacks through the
 * ChatGui interface. Incoming messages pass through method_1812. It drops any message whose plain
 * string the ChatRepository already holds, can prefix a coloured timestamp, keeps an untouched
 * copy as the original component and passes the result to the renderer. The renderer calls back
 * into splitText to wrap a message into lines. WordSplitter cuts each wrapped line into styled
 * words, and a line that gets a trust or scammer tag, a replaced player name or an emote is
 * rebuilt as an ImageChatLine of entries; any other line stays a DefaultChatLine. renderChatLine
 * later draws either kind, and the hover and click helpers read the renderer's hover state to turn
 * a hovered line back into a style, a component or a username.
 */
package net.lanbevel.mod.version_specific.chat;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.class_1659;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_3532;
import net.minecraft.class_408;
import net.minecraft.class_5224;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_7469;
import net.minecraft.class_7591;
import net.minecraft.class_8623;
import net.lanbevel.api.color.ChatColor;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.ChatRepository;
import net.lanbevel.mod.chat.filter.FakeMoneyFilter;
import net.lanbevel.mod.chat.filter.HighlightType;
import net.lanbevel.mod.chat.filter.MessageFilter;
import net.lanbevel.mod.chat.rendering.Chat;
import net.lanbevel.mod.chat.rendering.ChatComponent;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.chat.rendering.line.ChatLine;
import net.lanbevel.mod.chat.rendering.line.CustomImageChatLineEntry;
import net.lanbevel.mod.chat.rendering.line.DefaultChatLine;
import net.lanbevel.mod.chat.rendering.line.EmoteImageChatLineEntry;
import net.lanbevel.mod.chat.rendering.line.ImageChatLine;
import net.lanbevel.mod.chat.rendering.line.ImageChatLineEntry;
import net.lanbevel.mod.config.ChatScammerDisplay;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.config.TablistDisplay;
import net.lanbevel.mod.emoticons.BTTVEmote;
import net.lanbevel.mod.emoticons.EmoticonsProvider;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * Bound as a Guice singleton, so every injection point shares one instance and, with it, the
 * lazily fetched ChatRepository and the single date formatter.
 */
@Singleton
public class GuiNewChatCustom extends class_338 implements net.lanbevel.mod.chat.rendering.ChatGui {

  /**
   * Matches a section sign followed by a hex digit, one of k to o, or r, in either case; for
   * example "§6Alex§r" becomes "Alex", so words and lines can be compared without colour and
   * format codes.
   */
  private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)§[0-9A-FK-OR]");

  private final class_310 minecraft;
  private final ChatRenderer chatRenderer;
  private final ModConfig modConfig;
  private final DateFormat dateFormat;
  private final EmoticonsProvider emoticonsProvider;
  private final TrustedRepository trustedRepository;
  private final ScammerRepository scammerRepository;

  /**
   * Not constructor-injected; chatRepository() fills it on first use, so read it through that
   * method.
   */
  private ChatRepository chatRepository;

  @Inject
  public GuiNewChatCustom(
      ModConfig modConfig,
      class_310 minecraft,
      ChatRenderer chatRenderer,
      EmoticonsProvider emoticonsProvider,
      TrustedRepository trustedRepository,
      ScammerRepository scammerRepository) {
    super(minecraft);
    this.modConfig = modConfig;
    this.minecraft = minecraft;
    this.chatRenderer = chatRenderer;
    // Produces a 24-hour time such as 14:05:09; method_1812 recolours its colons afterwards.
    this.dateFormat = new SimpleDateFormat("HH:mm:ss");
    this.emoticonsProvider = emoticonsProvider;
    this.trustedRepository = trustedRepository;
    this.scammerRepository = scammerRepository;
  }

  /**
   * ANCHOR Render method
   */
  public void method_1805(class_332 guiGraphics, int mouseX, int mouseY, int partialTicks) {
    // When the option read through method_42539 equals class_1659.field_7536, nothing is drawn.
    // Otherwise the renderer draws every chat, given the mouse x and the two values from
    // method_22683.
    if (minecraft.field_1690.method_42539().method_41753() == class_1659.field_7536) {
      return;
    }

    this.chatRenderer.drawChat(
        this, mouseX, minecraft.method_22683().method_4486(), minecraft.method_22683().method_4502());
  }

  /**
   * ANCHOR Clear method
   */
  @Override
  public void method_1808(boolean clearSentMsgHistory) {
    // The flag is read from the injector-provided ModConfig on each call. When it is off, stored
    // chat is kept, and the boolean argument is not consulted either way.
    if (LanbeVel.getInjector().getInstance(ModConfig.class).isClearChatAfterQuit()) {
      this.chatRenderer.clearChatMessages();
    }
  }

  /**
   * ANCHOR Message add start
   */
  public void method_44811(class_2561 chatComponent, @Nullable class_7469 pSignedMessageSignature, @Nullable class_7591 pSignedMessageHeader) {
    // The signature and header arguments are dropped, so signed and unsigned messages take the
    // same path.
    this.method_1812(chatComponent);
  }

  /**
   * Messages are deduplicated by plain string, so a later message with identical text is discarded
   * and shown only once. The text is recorded before any formatting. The ChatComponent casts below
   * need these component objects to implement that interface at runtime, or a ClassCastException
   * is thrown.
   */
  @Override
  public void method_1812(class_2561 chatComponent) {
    if (chatRepository().containsMessage(chatComponent.getString())) {
      return;
    }

    // The field is non-null here because chatRepository() has just set it.
    chatRepository.add(chatComponent.getString());

    // The copy is taken before any date prefix is added, so getOriginalComponent returns the
    // message as received, and checks that read it never see the timestamp.
    class_5250 originalCopy = chatComponent.method_27661();

    if (modConfig.isDateInChatEnabled()) {
      // With 12:34:56 this builds "§8[§612§7:§634§7:§656§8]§f ": a grey bracket, gold digits, grey
      // colons, then white for the message itself.
      String date = "§8[§6"
          + dateFormat.format(new Date(System.currentTimeMillis())).replace(":", "§7:§6")
          + "§8]§f ";

      // A new literal component holds the prefix, and the received component is appended to it as
      // a sibling, so the display reads timestamp then message.
      class_5250 stringTextComponent = class_2561.method_43470(date).method_10852(chatComponent);
      ((ChatComponent) stringTextComponent).setOriginalComponent((ChatComponent) originalCopy);

      chatRenderer.printChatMessage(
              this,
              (ChatComponent) stringTextComponent,
              stringTextComponent.getString(),
              minecraft.field_1705.method_1738());
      return;
    }

    ((ChatComponent) chatComponent).setOriginalComponent((ChatComponent) originalCopy);
    chatRenderer.printChatMessage(
        this, (ChatComponent) chatComponent, chatComponent.getString(), minecraft.field_1705.method_1738());
  }

  /**
   * ANCHOR Refresh method
   */
  public void method_1817() {
    this.chatRenderer.refreshChat(this);
  }

  /**
   * ANCHOR Sent msg history method
   */
  public class_8623<String> method_1809() {
    // Builds a fresh class_8623 on every call, sized to the list and filled from the renderer's
    // sent messages in list order.
    List<String> sendMessages = this.chatRenderer.getSentMessages();
    class_8623<String> deque = new class_8623<>(sendMessages.size());
    deque.addAll(sendMessages);

    return deque;
  }

  /**
   * ANCHOR Add to sentMessageHistory
   */
  public void method_1803(String message) {
    this.chatRenderer.addToSentMessages(message);
  }

  /**
   * ANCHOR Reset scroll
   */
  public void method_1820() {
    this.chatRenderer.resetScroll();
  }

  @Override
  public void method_1802(int posInc) {
    this.chatRenderer.scroll(this, (int) Math.ceil(posInc));
  }

  /**
   * ANCHOR Get style at mouse
   */
  @Override
  @javax.annotation.Nullable
  public class_2583 method_1816(double mouseX, double mouseY) {

    // The mouse coordinates are not used; hover comes from the renderer's per-chat state. The
    // first chat with a hovered class_2583 or class_5250 wins, and any other hovered type is
    // skipped while the search continues.
    for (Chat chat : this.chatRenderer.getChats().values()) {
      Object hoveredComponent = this.chatRenderer.getHoveredComponent(chat);

      if (hoveredComponent != null) {
        if (hoveredComponent instanceof class_2583) {
          return (class_2583) hoveredComponent;
        } else if (hoveredComponent instanceof class_5250) {
          return ((class_5250) hoveredComponent).method_10866();
        }
      }
    }

    return null;
  }

  @Override
  public Object getHoveredComponent(DefaultChatLine defaultChatLine, float mouseX) {
    // Mouse x is divided by the chat scale and passed through class_3532.method_15375 to reach
    // unscaled text units; for example, x 90 at scale 0.5 becomes 180.
    mouseX = class_3532.method_15375(mouseX / this.getTheScale());

    // Any exception from the lookup, such as a line component that is not a class_5481, is
    // swallowed and reported as no hovered component.
    try {
      return this.minecraft.field_1772
              .method_27527()
              .method_30876((class_5481) defaultChatLine.getLineComponent(), (int) mouseX);
    } catch (Exception ignore) {
    }

    return null;
  }

  @Override
  public String getClickedUsername(int x, int y, int button) {
    // The style comes from the chat widget reached through field_1705, and only a click event
    // whose action is field_11745 is read.
    class_338 chatGui = class_310.method_1551().field_1705.method_1743();
    class_2583 style = chatGui.method_1816(x, y);

    if (style != null) {
      class_2558 clickEvent = style.method_10970();

      if (clickEvent != null && clickEvent.method_10845().equals(class_2558.class_2559.field_11745)) {
        String value = clickEvent.method_10844();

        // Strips the prefix and then every space; for example, "/msg Alex " gives "Alex". A value
        // with neither prefix yields null.
        if (value.startsWith("/msg ")) {
          return value.replace("/msg ", "").replace(" ", "");
        } else if (value.startsWith("/tell")) {
          return value.replace("/tell ", "").replace(" ", "");
        }
      }
    }

    return null;
  }

  @Override
  public void suggestCommand(ChatComponent chatComponent, String command, String name) {
    // Walks the sibling tree and attaches the command to every part whose content mentions name.
    this.suggestCommandForSiblings((class_5250) chatComponent, command, name);
  }

  @Override
  public boolean transactionMessage(ChatComponent chatComponent, ModConfig modConfig) {
    // A component that is not a class_5250 is never counted as a transaction.
    if (!(chatComponent instanceof class_5250)) {
      return false;
    }

    boolean transactionMessage = false;
    try {
      class_5250 textComponent = (class_5250) chatComponent.getOriginalComponent();

      // For the first two FakeMoneyFilter patterns, a match alone is not enough: at least one
      // sibling must have exactly class_2583.field_24360 as its style. A match on the third
      // pattern counts outright. Every test reads the original component, so a date prefix cannot
      // affect it.
      if (FakeMoneyFilter.GRIEFER_GAMES_REAL.asPredicate().test(textComponent.getString())
          || FakeMoneyFilter.GRIEFER_GAMES_REAL_MOBILE.asPredicate().test(textComponent.getString())) {
        transactionMessage = textComponent.method_10855().stream()
                .anyMatch(iTextComponent -> iTextComponent != null && iTextComponent.method_10866().equals(class_2583.field_24360));
      } else if (FakeMoneyFilter.BAUSUCHT_REAL.asPredicate().test(textComponent.getString())) {
        transactionMessage = true;
      }
    } catch (Exception ex) {
      class_5250 textComponent = (class_5250) chatComponent.getOriginalComponent();

      if (FakeMoneyFilter.GRIEFER_GAMES_REAL.asPredicate().test(textComponent.getString())
          || FakeMoneyFilter.GRIEFER_GAMES_REAL_MOBILE.asPredicate().test(textComponent.getString())) {
        transactionMessage = textComponent.method_10855().stream()
                .anyMatch(iTextComponent -> iTextComponent != null && iTextComponent.method_10866().equals(class_2583.field_24360));
      } else if (FakeMoneyFilter.BAUSUCHT_REAL.asPredicate().test(textComponent.getString())) {
        transactionMessage = true;
      }
    }

    return transactionMessage;
  }

  @Override
  public ChatComponent getModChatComponent(int mouseX, int mouseY) {
    // The mouse arguments are ignored. The first chat, in the renderer's map order, that has a
    // hovered line supplies its original component, and null means no line is hovered.
    for (Chat chat : chatRenderer.getChats().values()) {
      ChatLine hoveredChatLine = chat.getHoveredChatLine();
      if (hoveredChatLine == null) {
        continue;
      }

      return hoveredChatLine.getChatComponent().getOriginalComponent();
    }

    return null;
  }

  private void suggestCommandForSiblings(class_5250 chatComponent, String command, String name) {
    // Recursion is depth-first: a child's own siblings are processed before the child itself is
    // checked. A matching child gets the style that method_10958 derives from its current style
    // and a new field_11745 click event carrying command.
    chatComponent.method_10855().forEach(component -> {
      if (component.method_10855().size() > 0) {
        this.suggestCommandForSiblings((class_5250) component, command, name);
      }
      if (component.method_10851().toString().contains(name)) {
        class_5250 formattableComponent = (class_5250) component;
        formattableComponent.method_10862(component.method_10866().method_10958(new class_2558(class_2558.class_2559.field_11745, command)));
      }
    });
  }

  @Override
  public Object getDisplayName(String name) {
    // Returns null when no entry exists for that name; otherwise returns the entry's method_2971
    // value.
    class_640 info = class_310.method_1551().method_1562().method_2874(name);

    if (info == null) {
      return null;
    }
    return info.method_2971();
  }

  @Override
  public List<ChatLine> splitText(
      ChatComponent chatComponent,
      int width,
      int chatLineId, int updateCounter, double messageIdentifier) {
    // One ChatLine is produced per wrapped line from method_1728, and each one carries the same
    // id, counter and identifier.
    List<ChatLine> lines = new ArrayList<>();

    // The name the renderer extracts from the message, with colour codes removed; null turns off
    // all name-based work below.
    String playerName = ChatColor.stripColor(chatRenderer.getPlayerName(chatComponent));

    List<class_5481> lineComponents =
        this.minecraft.field_1772.method_1728((class_5348) chatComponent, width);

    for (class_5481 line : lineComponents) {
      List<ImageChatLineEntry> chatLineEntries = new ArrayList<>();

      // Set whenever an entry is added that a plain line cannot draw (a tag, a replaced name or an
      // emote); it chooses between DefaultChatLine and ImageChatLine at the end.
      boolean foundAnyEmote = false;

      WordSplitter wordSplitter = new WordSplitter();
      line.accept(wordSplitter); // This splits the text into separate word component
      wordSplitter.end();
      List<Word> words = wordSplitter.getWords();

      StringBuilder lineStringBuilder = new StringBuilder();
      for (Word word : words) {
        lineStringBuilder.append(word.getWord());
      }

      // Words are rejoined without colour codes, and without the spaces WordSplitter dropped; for
      // example, "Alex » hi" becomes "Alex»hi". Every name and separator test below runs on this
      // text.
      String lineString = STRIP_COLOR_PATTERN.matcher(lineStringBuilder).replaceAll("");

      boolean scammerLine = false;
      boolean trustedLine = false;

      if (playerName != null) {
        // A line counts as a name line if it contains » or : and the player name, ignoring case.
        // Private messages for trusted players and plot chat qualify on the name alone. The
        // scammer and trusted lookups are separate, so both flags can be set.
        boolean isNameLine = (lineString.contains("»") || lineString.contains(":")) && lineString.toLowerCase().contains(playerName.toLowerCase());
        if (isNameLine || (lineString.toLowerCase().contains(playerName.toLowerCase()) && chatRenderer.isPrivateMessageForTrusted(chatComponent))
                || (lineString.toLowerCase().contains(playerName.toLowerCase()) && chatRenderer.isPlotChat(chatComponent))) {
          if (scammerRepository.isScammer(playerName)) scammerLine = true;
          if (trustedRepository.isTrusted(playerName)) trustedLine = true;
        }
      }

      ChatScammerDisplay tablistDisplay = modConfig.getTrustedScammerChatDisplay();

      // The tag is skipped when the display mode is DISABLED or global chat is selected. It
      // consists of a grey "[" entry, an optional 10 by 10 icon chosen from both flags, and the
      // mode's prefix closed by "§8]" with a space after it.
      if ((scammerLine || trustedLine) && tablistDisplay != ChatScammerDisplay.DISABLED && !chatRenderer.isGlobalChatSelected(chatComponent)) {
        chatLineEntries.add(new StringImageChatLineEntry("§8[", class_2583.field_24360, false));

        if (tablistDisplay == ChatScammerDisplay.ICON) {
          ResourceLocation trustedScammerIcon = TablistDisplay.getIcon(trustedLine, scammerLine);
          chatLineEntries.add(new CustomImageChatLineEntry(10, 10, trustedScammerIcon, false));
        }

        foundAnyEmote = true;
        chatLineEntries.add(new StringImageChatLineEntry(tablistDisplay.getPrefix(trustedLine, scammerLine) + "§8]", class_2583.field_24360, true));
      }

      // The custom-name branch below runs only if this ends false. That happens when field_3761
      // contains the fixed substring and the field_3757 text, if present, does not. Without
      // method_1558 set, the value stays true and the branch is skipped.
      boolean canBeDisabled = true;
      if (minecraft.method_1558() != null) {
        if (minecraft.method_1558().field_3761.contains("bausucht")) {
          canBeDisabled = false;
        }
        if (minecraft.method_1558().field_3757 != null && minecraft.method_1558().field_3757.getString().contains("bausucht")) {
          canBeDisabled = true;
        }
      }

      // In addition, the config flag must be on, the name must be non-empty and appear
      // case-sensitively in the line, and global chat must not be selected.
      if (modConfig.isShowCustomNameChat() && playerName != null && !playerName.isEmpty() && lineString.contains(playerName) && !chatRenderer.isGlobalChatSelected(chatComponent) && !canBeDisabled) {
        class_634 connection = class_310.method_1551().method_1562();

        if (connection != null) {
          class_640 info = connection.method_2874(playerName);

          if (info != null && info.method_2971() != null) {
            // startingIndex ends as the number of words up to the last word before the name whose
            // plain text ends with "]", plus one if an empty word follows it. splitText later
            // re-emits exactly those leading words.
            int startingIndex = 0;
            int wordsSeen = 0;
            for (Word word : words) {
              // && binds tighter than ||. So the scan stops at the first word containing the name,
              // and stops at a word with ":" only after a bracketed word has set startingIndex.
              if (startingIndex > 0 && word.getWord().contains(":") || word.getWord().contains(playerName)) {
                break;
              }

              // These four coloured one-letter tags are blanked in place but still counted, so
              // word positions stay aligned.
              if (word.getWord().equalsIgnoreCase("§7[§bN§7]") ||
                      word.getWord().equalsIgnoreCase("§7[§6G§7]") ||
                      word.getWord().equalsIgnoreCase("§7[§5F§7]") ||
                      word.getWord().equalsIgnoreCase("§7[§cV§7]")) {
                word.setWord("");

              }

              wordsSeen++;

              String plainWord = STRIP_COLOR_PATTERN.matcher(word.getWord()).replaceAll("");
              if (plainWord.endsWith("]")) {
                startingIndex = wordsSeen;

                if (words.size() > startingIndex && words.get(startingIndex).getWord().equalsIgnoreCase("")) {
                  startingIndex++;
                }
              }
            }

            // Words 8 to 10 are checked instead of 0 to 2 when the date is on, so the line needs
            // more than 3 or more than 11 words. If the three words join to a one-letter bracket
            // tag such as "[G]", ignoring case, all three are blanked; with the date on, the first
            // becomes a single space.
            if (words.size() > 3 + (modConfig.isDateInChatEnabled() ? 8 : 0)) {
              StringBuilder stringBuilder = new StringBuilder();
              for (int i = 0; i < 3; i++) {
                Word word = words.get((i + ((modConfig.isDateInChatEnabled()) ? 8 : 0)));
                stringBuilder.append(word.getWord());
              }

              String prefix = stringBuilder.toString();
              if (prefix.equalsIgnoreCase("[N]") ||
                      prefix.equalsIgnoreCase("[G]") ||
                      prefix.equalsIgnoreCase("[S]") ||
                      prefix.equalsIgnoreCase("[F]") ||
                      prefix.equalsIgnoreCase("[V]") ||
                      prefix.equalsIgnoreCase("[D]")) {

                for (int i = 0; i < 3; i++) {
                  Word word = words.get((i + ((modConfig.isDateInChatEnabled()) ? 8 : 0)));
                  word.setWord(modConfig.isDateInChatEnabled() && i == 0 ? " " : "");

                }
              }
            }

            // index counts words up to and including the first whose plain text contains the name,
            // then steps back one. For example, with words "[V]" and "Alex:" the match is at count
            // 2, so index ends at 1, the number of words before it.
            boolean found = false;
            int index = 0;
            for (Word word : words) {
              index++;

              String plainWord = STRIP_COLOR_PATTERN.matcher(word.getWord()).replaceAll("");
              if (!plainWord.contains(playerName)) {
                continue;
              }

              // If the formatted message contains "->" or "»", found stays false and the name is
              // not replaced.
              if (chatComponent.getFormatted().contains("->") || chatComponent.getFormatted().contains("»")) {
                break;
              }

              found = true;
              // Only the name text is removed; the rest of the word, such as a trailing ":", stays
              // and is drawn after the name entry.
              word.setWord(word.getWord().replace(playerName, ""));
              index--;

              break;
            }

            if (found) {
              foundAnyEmote = true;

              // Re-emits the prefix words as separate entries, skipping blanked ones, and gives a
              // word that is exactly "Chat" a gold colour code.
              for (int i = 0; i < startingIndex; i++) {
                if (words.size() <= i) continue;
                Word word = words.get(i);
                if (word.getWord().equals("Chat")) {
                  word = new Word("§6" + word.getWord(), word.getStyle(), word.isAppendSpaceAfter());
                }

                if (!word.getWord().isEmpty()) {
                  String wordText = word.getWord();

                  chatLineEntries.add(new StringImageChatLineEntry(wordText, word.getStyle(),
                          word.isAppendSpaceAfter()));
                }
              }

              // The name is drawn by a StringChatLineEntry built from the name and the whole
              // message component, in place of the removed text.
              chatLineEntries.add(new StringChatLineEntry(playerName, (class_5250) chatComponent));

              // Drops the words before the name so the loop below does not draw the prefix twice;
              // the word that held the name stays first.
              for (int i = 0; i < index; i++) {
                if (!words.isEmpty()) {
                  words.remove(0);
                }
              }
            }
          }
        }
      }

      // A word is an emote only if emoticons are enabled, its plain text matches EMOTICON_PATTERN,
      // and the emote looked up with its first and last characters removed did not fail to load.
      // Every other word becomes a text entry, using class_2583.field_24360 when the word has no
      // style.
      for (Word word : words) {
        String strippedWord = STRIP_COLOR_PATTERN.matcher(word.getWord()).replaceAll("");
        BTTVEmote emote = null;
        boolean isEmote =
            this.emoticonsProvider.getEmoticonsConfig().isEnabled()
                && EmoticonsProvider.EMOTICON_PATTERN.matcher(strippedWord).matches()
                && !(emote =
                        this.emoticonsProvider.getByGlobalIdentifier(
                            strippedWord.substring(1, strippedWord.length() - 1)))
                    .isFailedLoading();

        if (isEmote) {
          foundAnyEmote = true;
          chatLineEntries.add(new EmoteImageChatLineEntry(emote));
          continue;
        }

        class_2583 style = word.getStyle() != null ? word.getStyle() : class_2583.field_24360;
        chatLineEntries.add(
            new StringImageChatLineEntry(word.getWord(), style, word.isAppendSpaceAfter()));
      }

      // A line with no special entry keeps the wrapped line as-is, and the text entries built
      // above are discarded.
      if (!foundAnyEmote) {
        DefaultChatLine chatLine = new DefaultChatLine(updateCounter, line, chatLineId, messageIdentifier);
        chatLine.setChatComponent(chatComponent);

        lines.add(chatLine);
        continue;
      }

      ImageChatLine chatLine = new ImageChatLine(chatLineEntries, updateCounter, chatLineId, messageIdentifier);
      chatLine.setChatComponent(chatComponent);

      lines.add(chatLine);
    }

    return lines;
  }

  @Override
  public int getWidthChat() {
    return method_1806((double) minecraft.field_1690.method_42556().method_41753());
  }

  @Override
  public void setWidthChat(int width) {
    // Stores (width - 40) / 280 as the option value; for example, width 320 stores 1.0 and width
    // 180 stores 0.5.
    class_310.method_1551()
        .field_1690
        .method_42556()
        .method_41748((double) ((width - 40) / (280.0F)));
  }

  @Override
  public int getHeightChat() {
    // Uses the focused-height option while the chat screen is open, and the unfocused one
    // otherwise.
    return method_1818(
        isOpenedChat()
            ? (double) minecraft.field_1690.method_41803().method_41753()
            : (double) minecraft.field_1690.method_41801().method_41753());
  }

  @Override
  public void setHeightChat(int height) {
    // For example, height 180 gives 1.0 for the focused option and 0.5 for the unfocused one,
    // which always receives half.
    float percentage = (height - 20) / 160.0f;
    class_310.method_1551().field_1690.method_41803().method_41748((double) (percentage));
    class_310.method_1551().field_1690.method_41801().method_41748((double) (percentage / 2));
  }

  @Override
  public float getTheScale() {
    return (float) method_1814();
  }

  @Override
  public boolean isOpenedChat() {
    // True only while the current screen in field_1755 is a class_408.
    return minecraft.field_1755 instanceof class_408;
  }

  @Override
  public String getFormattedString(ChatComponent chatComponent) {
    // Returns the original component's plain getString, so a date prefix added in method_1812 is
    // not included; the original must be a class_5250 or the cast throws.
    class_5250 component = (class_5250) chatComponent.getOriginalComponent();
    return component.getString();
  }

  @Override
  public String getUnformattedString(ChatComponent chatComponent) {
    if (!(chatComponent instanceof class_5250)) {
      return "";
    }

    // Also read from the original component, so a timestamp never appears in the result.
    return chatComponent.getOriginalComponent().getUnformatted();
  }

  @Override
  public List<ChatComponent> getSubComponents(ChatComponent chatComponent) {
    // Returns an empty list for any input.
    return Collections.emptyList();
  }

  @Override
  public void setSubComponent(Object chatComponent, int index, Object subComponent) {
    // Does nothing unless both arguments are class_5250; an index outside the sibling list makes
    // List.set throw.
    if (chatComponent instanceof class_5250 && subComponent instanceof class_5250) {
      class_5250 formattableComponent = (class_5250) chatComponent;
      formattableComponent.method_10855().set(index, (class_5250) subComponent);
    }
  }

  @Override
  public float getChatOpacity() {
    // The option value is turned into text and parsed back as a float; for example, 0.5 gives
    // "0.5" and then 0.5f.
    return Float.parseFloat(String.valueOf(minecraft.field_1690.method_42542().method_41753()));
  }

  @Override
  public float getBackgroundOpacity() {
    return Float.parseFloat(String.valueOf(minecraft.field_1690.method_42550().method_41753())
    );
  }

  @Override
  public void renderChatLine(ChatLine chatLine, float x, float y, int color) {
    // Only a highlighting filter of type FONT forces a colour, built from the filter's colour
    // through class_5251.method_27717.
    MessageFilter messageFilter = chatLine.getMessageFilter();
    class_5251 forcedColor = null;

    if (messageFilter != null
        && messageFilter.isHighlight()
        && messageFilter.getHighlightType().equals(HighlightType.FONT)) {
      forcedColor = class_5251.method_27717(messageFilter.getColor());
    }

    if (chatLine instanceof DefaultChatLine) {
      class_5481 reorderingProcessor;

      // A missing line component is drawn as an empty sequence, so the draw call below still runs.
      if (((DefaultChatLine) chatLine).getLineComponent() != null) {
        reorderingProcessor = (class_5481) ((DefaultChatLine) chatLine).getLineComponent();
      } else {
        reorderingProcessor =
                class_5481.method_30747("", class_2583.field_24360);
      }

      new GuiGraphicsAccessor();
      // The graphics object comes from the static GuiGraphicsAccessor, not from a parameter.
      class_332 graphics = GuiGraphicsAccessor.guiGraphics();
      graphics.method_35720(
              minecraft.field_1772, reorderingProcessor, (int) x, (int) y, color);
    } else if (chatLine instanceof ImageChatLine) {
      // Entries are laid out left to right, each centred vertically on the line; for example, a
      // 10-high icon in a 9-high line starts at y - 0.5. x then advances by the entry's width,
      // plus one space width when the entry asks for a space.
      float currentX = x;
      int spaceWidth = minecraft.field_1772.method_1727(" ");
      for (ImageChatLineEntry chatLineEntry : ((ImageChatLine) chatLine).getEntries()) {
        float width = chatLineEntry.getWidth();
        float height = chatLineEntry.getHeight();

        // Set on every string entry, so a null here clears a colour that an earlier render forced.
        if (chatLineEntry instanceof StringImageChatLineEntry) {
          ((StringImageChatLineEntry) chatLineEntry).setForcedColor(forcedColor);
        }

        chatLineEntry.render(currentX, y + (chatLine.getHeight() / 2f) - (height / 2f), color);
        currentX += width + (chatLineEntry.isAppendSpaceAfter() ? spaceWidth : 0);
      }
    }
  }

  private ChatRepository chatRepository() {
    // Looks up the instance through the global injector once and stores it for later calls.
    if (this.chatRepository != null) return this.chatRepository;

    this.chatRepository = LanbeVel.getInjector().getInstance(ChatRepository.class);
    return this.chatRepository;
  }

  /**
   * Cuts a formatted character sequence into Word objects, one per space-separated run, and also
   * splits where the style changes inside a run. Call end() after feeding the sequence to flush
   * the last pending word.
   */
  private static class WordSplitter implements class_5224 {
    private final List<Word> words = new ArrayList<>();
    private StringBuilder currentWord = new StringBuilder();
    private class_2583 lastStyle;
    private boolean lastWasSpace;

    @Override
    public boolean accept(int index, class_2583 style, int codePoint) {
      // A style change flushes the pending text as its own word with no space after it; for
      // example, "aB" with B in another style gives "a" and "B". After a space nothing is pending,
      // so no flush is needed.
      if (!lastWasSpace && !style.equals(lastStyle) && currentWord.length() > 0) {
        words.add(new Word(currentWord.toString(), lastStyle, false));
        currentWord = new StringBuilder();
      }

      // A space (code point 32) closes the current word with appendSpaceAfter set and is not kept
      // itself. Two spaces in a row therefore produce an empty word.
      if (codePoint == 32) {
        words.add(new Word(currentWord.toString(), lastStyle, true));
        currentWord = new StringBuilder();
        lastStyle = style;
        lastWasSpace = true;
        return true;
      }

      lastWasSpace = false;
      lastStyle = style;
      currentWord.append(Character.toChars(codePoint));
      return true;
    }

    public void end() {
      // After a trailing space nothing is pending, so no empty word is added.
      if (currentWord.length() == 0) {
        return;
      }

      words.add(new Word(currentWord.toString(), lastStyle, false));
    }

    public List<Word> getWords() {
      return words;
    }

    public StringBuilder getCurrentWord() {
      return currentWord;
    }

    public class_2583 getLastStyle() {
      return lastStyle;
    }

    public boolean isLastWasSpace() {
      return lastWasSpace;
    }
  }

  /**
   * The word text is mutable so splitText can blank or trim words in place, while the style is
   * fixed at creation.
   */
  private static class Word {

    private String word;
    private final class_2583 style;
    private boolean appendSpaceAfter;

    public Word(String word, class_2583 style, boolean appendSpaceAfter) {
      this.word = word;
      this.style = style;
      this.appendSpaceAfter = appendSpaceAfter;
    }

    public String getWord() {
      return word;
    }

    public class_2583 getStyle() {
      return style;
    }

    public boolean isAppendSpaceAfter() {
      return appendSpaceAfter;
    }

    public void setWord(String word) {
      this.word = word;
    }

    public void setAppendSpaceAfter(boolean appendSpaceAfter) {
      this.appendSpaceAfter = appendSpaceAfter;
    }
  }
}
