package net.lanbevel.mod.version_specific.chat;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.class_1078;
import net.minecraft.class_124;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5222;
import net.minecraft.class_5224;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.config.ChatScammerDisplay;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.emoticons.EmoticonsProvider;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.version_specific.minecraft.ModFontRenderer;
import net.lanbevel.mod.version_specific.minecraft.ModStyle;

public class CustomLineSplitter {

  /**
   * Resolved from the injector when the class loads, like the other static services here, so the
   * injector must be ready before CustomLineSplitter is first used.
   */
  private static final EmoticonsProvider EMOTICONS_PROVIDER =
      LanbeVel.getInjector().getInstance(EmoticonsProvider.class);
  /**
   * This repository and the next are queried only by checkTrusted, with the name taken from the
   * colour-stripped text.
   */
  private static final TrustedRepository trustedRepository =
      LanbeVel.getInjector().getInstance(TrustedRepository.class);
  private static final ScammerRepository scammerRepository =
      LanbeVel.getInjector().getInstance(ScammerRepository.class);

  private static final ModConfig modConfig =
      LanbeVel.getInjector().getInstance(ModConfig.class);


  private static final ModConfig MOD_CONFIG = LanbeVel.getInjector().getInstance(
      ModConfig.class);
  /**
   * A single space, built from code point 32 and the default style, placed in front of every line
   * that continues a wrapped line.
   */
  private static final class_5481 field_238502_a_ = class_5481.method_30741(32, class_2583.field_24360);

  /**
   * Returns the text unchanged when the option read through class_310's options is on, and
   * otherwise passes it through class_124.method_539.
   */
  private static String func_238504_a_(final String text) {
    return class_310.method_1551().field_1690.method_42427().method_41753()
        ? text
        : class_124.method_539(text);
  }

  public static List<class_5481> func_238505_a_(final class_5348 chatComponent,
      final int width, final class_327 fontRenderer) {
    final class_5222 stringbuilder = new class_5222();
    chatComponent.method_27658((style, text) -> {
      if (MOD_CONFIG.isAntiMagicPrefix() && style.method_10987()) {
        style = style.method_10978(style.method_10966());

        ((ModStyle) style)
            .setObfuscated(false);
      }

      stringbuilder.method_27462(
          class_5348.method_29431(func_238504_a_(text), style));
      // Returning empty tells the visit to continue to the next piece.
      return Optional.empty();
    }, class_2583.field_24360);
    final List<class_5481> list = Lists.newArrayList();
    // The flag is true for lines that continue a wrap; those get the space prefix. A null line
    // becomes an empty text so the conversion always has input.
    func_243242_a(chatComponent, stringbuilder.method_27463(), width, class_2583.field_24360, (line, indented) -> {
      if (line == null) {
        line = class_5348.method_29430("");
      }

      final class_5481 ireorderingprocessor = class_1078.method_10517().method_30934(line);
      list.add(indented ? class_5481.method_30742(field_238502_a_, ireorderingprocessor) : ireorderingprocessor);
    });
    // Text that produced no lines still yields one entry, so callers never receive an empty list.
    return list.isEmpty() ? Lists.newArrayList(class_5481.method_34905()) : list;
  }

  /**
   * chatComponent is used only to size the first line through checkTrusted; the already flattened
   * text is what gets cut, and lineConsumer receives each line in order.
   */
  private static void func_243242_a(final class_5348 chatComponent,
      final class_5348 text, int width, final class_2583 defaultStyle,
      final BiConsumer<class_5348, Boolean> lineConsumer) {
    final List<StyleOverridingTextComponent> list = Lists.newArrayList();
    text.method_27658((style, part) -> {
      if (!part.isEmpty()) {
        list.add(new StyleOverridingTextComponent(part, style));
      }

      return Optional.empty();
    }, defaultStyle);
    final SubstyledText substyledText = new SubstyledText(list);
    // isRedo gives one pass per emitted line; isFirst is the continuation flag passed to the
    // consumer; isLastNewLine records whether the last cut was at a newline.
    boolean isRedo = true;
    boolean isFirst = false;
    boolean isLastNewLine = false;
    int oldWidth = width;
    // Only the first line has to leave room for the trusted/scammer marker
    width -= checkTrusted(chatComponent);
    while (isRedo) {
      isRedo = false;
      // A fresh processor per pass resets width, emote state and offsets, so its indices count
      // from the start of whatever remains.
      CustomLineSplitter.MultilineProcessor findmultilinelinebreaker = new CustomLineSplitter.MultilineProcessor(width);

      for (StyleOverridingTextComponent component : substyledText.field_238369_a_) {
        boolean completed = visitFormatted(component.field_238391_a_, 0, component.field_238392_d_,
            defaultStyle, findmultilinelinebreaker);
        // False means a break was recorded. Example: remaining 'ab cd' breaking at index 2 finds '
        // ', emits 'ab' with the space skipped and leaves 'cd' for the next pass.
        if (!completed) {
          int breakIndex = findmultilinelinebreaker.func_238386_a_();
          class_2583 endStyle = findmultilinelinebreaker.getEndingStyle();
          char breakChar = substyledText.func_238372_a_(breakIndex);
          boolean isNewLine = breakChar == '\n';
          boolean skipChar = isNewLine || breakChar == ' ';
          isLastNewLine = isNewLine;
          class_5348 line = substyledText.func_238373_a_(breakIndex, skipChar ? 1 : 0, endStyle);
          lineConsumer.accept(line, isFirst);
          // A cut made by wrapping makes the next line a continuation; a newline starts a fresh,
          // unprefixed line.
          isFirst = !isNewLine;
          isRedo = true;
          // Only the first line loses the trusted/scammer reservation.
          width = oldWidth;
          // The for loop must end here because func_238373_a_ has just changed the list being
          // iterated.
          break;
        }

        // Shifts later indices so they are positions in the joined string, not inside one
        // component.
        findmultilinelinebreaker.offset(component.field_238391_a_.length());
      }
    }

    class_5348 remaining = substyledText.func_238371_a_();
    if (remaining != null) {
      lineConsumer.accept(remaining, isFirst);
    } else if (isLastNewLine) {
      // Nothing is left but the text ended with a newline, so an empty unprefixed line keeps that
      // break visible.
      lineConsumer.accept(class_5348.field_25310, false);
    }
  }

  /**
   * Feeds code points from startIndex to the visitor and applies '§' formatting codes to the
   * running style instead of passing them on. It stops with false as soon as the visitor returns
   * false.
   */
  private static boolean visitFormatted(final String text, final int startIndex,
      final class_2583 startStyle, final class_2583 resetStyle,
      final class_5224 visitor) {
    final int length = text.length();
    class_2583 style = startStyle;

    for (int index = startIndex; index < length; ++index) {
      final char c = text.charAt(index);
      // 167 is '§'; the next char is read as a code and both are consumed even when the code is
      // unknown. A trailing '§' is dropped.
      if (c == 167) {
        if (index + 1 >= length) {
          break;
        }

        final char code = text.charAt(index + 1);
        final class_124 formatting = class_124.method_544(code);
        if (formatting != null) {
          // The reset code returns to resetStyle; other codes are layered onto the current style.
          style = formatting == class_124.field_1070 ? resetStyle : style.method_27706(formatting);
        }

        ++index;
      } else if (Character.isHighSurrogate(c)) {
        if (index + 1 >= length) {
          if (!visitor.accept(index, style, 65533)) {
            return false;
          }
          break;
        }

        final char low = text.charAt(index + 1);
        if (Character.isLowSurrogate(low)) {
          if (!visitor.accept(index, style,
              Character.toCodePoint(c, low))) {
            return false;
          }
          ++index;
        } else if (!visitor.accept(index, style, 65533)) {
          return false;
        }
      } else if (!visitRegularCharacter(style, visitor, index, c)) {
        return false;
      }
    }

    // An emote opened by ':' but not closed in this text is replayed as plain characters, and that
    // replay may itself cause a break.
    return visitor instanceof MultilineProcessor && ((MultilineProcessor) visitor).isCheckingEmote() ?
        ((MultilineProcessor) visitor).endCurrentEmote() : true;
  }

  private static boolean visitRegularCharacter(final class_2583 style,
      final class_5224 visitor, final int index,
      final char c) {
    return Character.isSurrogate(c) ? visitor.accept(index, style, 65533) : visitor
        .accept(index, style, c);
  }

  /**
   * Visitor that decides where a line ends. A break is signalled by recording endIndex and
   * endStyle and returning false.
   */
  static class MultilineProcessor implements class_5224 {
    private final float maxWidth;
    private int endIndex;
    private class_2583 endStyle;
    /**
     * Set once a character with nonzero width is accepted. Until then width never forces a break,
     * so a line always keeps its first visible character even if that character is wider than
     * maxWidth.
     */
    private boolean nonEmpty;
    private float totalWidth;
    private int lastSpaceBreak;
    private class_2583 lastSpaceStyle;
    /**
     * Absolute index just past the last accepted code point.
     */
    private int count;
    private int startOffset;
    private boolean lastCharacterWasSpace;
    private boolean checkingEmote;
    /**
     * Holds the pending ':name'; indices and styles hold one absolute index and one style per
     * buffered code point, starting with the opening colon.
     */
    private StringBuilder currentEmote;
    private List<Integer> indices = new ArrayList<>();
    private List<class_2583> styles = new ArrayList<>();

    public MultilineProcessor(final float width) {
      this.endIndex = -1;
      this.endStyle = class_2583.field_24360;
      this.lastSpaceBreak = -1;
      this.lastSpaceStyle = class_2583.field_24360;
      // Clamped so that a width of, for example, -40 left after the trusted reservation is treated
      // as 1.
      this.maxWidth = Math.max(width, 1.0F);
    }

    public boolean accept(final int index, final class_2583 style,
        final int codePoint) {
      return this.acceptInternal(index + this.startOffset, style, codePoint, true);
    }

    /**
     * canBeEmote is false during endCurrentEmote's replay, so colons in a rejected emote are
     * measured as plain text.
     */
    public boolean acceptInternal(final int currentIndex, final class_2583 style,
        final int lastChar, boolean canBeEmote) {
      if (lastChar == ':') {
        if (canBeEmote) {
          //Emote logic
          if (checkingEmote) {
            checkingEmote = false;
            String emoteToCheck = currentEmote.substring(1);
            if (EMOTICONS_PROVIDER.getEmoticonsConfig().isEnabled()
                && EmoticonsProvider.EMOTICON_PATTERN.matcher(":" + emoteToCheck + ":").matches()
                && !EMOTICONS_PROVIDER.getByGlobalIdentifier(emoteToCheck).isFailedLoading()) {
              // A valid emote adds a fixed 17 regardless of its length. If that overflows, the
              // break is made at the last space, or else just before the opening colon, so the
              // emote moves whole to the next line.
              totalWidth += 17f;
              if (this.nonEmpty && totalWidth > this.maxWidth) {
                return this.lastSpaceBreak != -1 ? this.breakLine(this.lastSpaceBreak, this.lastSpaceStyle) : this.breakLine(this.indices.get(0), style);
              }
              this.nonEmpty = true;
              this.count = currentIndex + Character.charCount(lastChar);
              return true;
            }
            // The buffered chars are measured as normal text, and this closing ':' then falls
            // through as an ordinary char.
            if(!endCurrentEmote()) return false;
          } else {
            // A ':' opens a candidate only at index 0 or right after a space, and adds no width
            // yet. Because each pass starts again at 0, a colon that begins a wrapped line also
            // qualifies.
            if (currentIndex == 0 || lastCharacterWasSpace) {
              checkingEmote = true;
              currentEmote = new StringBuilder(":");
              indices.clear();
              styles.clear();
              indices.add(currentIndex);
              styles.add(style);
              return true;
            }
          }
        }
      } else if (checkingEmote) {
        // A space or newline ends the candidate unmatched; after the replay, the char itself is
        // handled below.
        if (lastChar == ' ' || lastChar == '\n') {
          if(!endCurrentEmote()) return false;
        } else {
          indices.add(currentIndex);
          styles.add(style);
          currentEmote.append(Character.toChars(lastChar));
          return true;
        }
      }
      // A newline always breaks at its own index, so the caller can skip it.
      if (lastChar == 10) {
        return this.breakLine(currentIndex, style);
      } else {
        if (lastChar == 32) {
          this.lastSpaceBreak = currentIndex;
          this.lastSpaceStyle = style;
        }

        this.lastCharacterWasSpace = lastChar == ' ';
        // Glyph advance from the font chosen by the style's method_27708, with the style's
        // method_10984 passed to method_16798.
        final float characterWidth
            = ((ModFontRenderer) class_310.method_1551().field_1772)
            .getRendererFont(style.method_27708()).method_2011(lastChar, true)
            .method_16798(style.method_10984());
        this.totalWidth += characterWidth;
        // Example: maxWidth 20 with 6-wide glyphs in 'ab cd' reaches 24 at 'c' and breaks at the
        // space at index 2. With no space on the line, the break falls just before this char.
        if (this.nonEmpty && this.totalWidth > this.maxWidth) {
          return this.lastSpaceBreak != -1
              ? this.breakLine(this.lastSpaceBreak, this.lastSpaceStyle)
              : this.breakLine(currentIndex, style);
        } else {
          this.nonEmpty |= characterWidth != 0.0F;
          this.count = currentIndex + Character.charCount(lastChar);
          return true;
        }
      }
    }

    /**
     * Replays the buffered candidate through acceptInternal at its original indices and styles,
     * and returns false if the replay breaks. checkingEmote is cleared first so the chars are not
     * buffered again.
     */
    public boolean endCurrentEmote() {
      //If invalid emote then print the text as normal.
      checkingEmote = false;
      String currentEmoteString = currentEmote.toString();
      // indices and styles hold one entry per code point, not per char
      int entry = 0;
      for (int i = 0; i < currentEmoteString.length(); i++) {
        char c = currentEmoteString.charAt(i);
        int otherCodePoint = c;
        if (Character.isHighSurrogate(c)) {
          i++;
          char lowSurrogate = currentEmoteString.charAt(i);
          otherCodePoint = Character.toCodePoint(c, lowSurrogate);
        }
        if(!acceptInternal(indices.get(entry), styles.get(entry), otherCodePoint, false)) return false;
        entry++;
      }
      return true;
    }

    /**
     * Stores the cut point and the style to carry over, then returns false to stop visiting.
     */
    private boolean breakLine(final int finishIndex, final class_2583 finishStyle) {
      this.endIndex = finishIndex;
      this.endStyle = finishStyle;
      return false;
    }

    private boolean hasLineBreak() {
      return this.endIndex != -1;
    }

    public int func_238386_a_() {
      return this.hasLineBreak() ? this.endIndex : this.count;
    }

    public class_2583 getEndingStyle() {
      return this.endStyle;
    }

    public void offset(final int offset) {
      this.startOffset += offset;
    }

    public boolean isCheckingEmote() {
      return checkingEmote;
    }
  }

  /**
   * Text with its own fixed style; when visited under a parent style, the two are combined through
   * method_27702.
   */
  static class StyleOverridingTextComponent implements class_5348 {
    private final String field_238391_a_;
    private final class_2583 field_238392_d_;

    public StyleOverridingTextComponent(final String contents, final class_2583 style) {
      this.field_238391_a_ = contents;
      this.field_238392_d_ = style;
    }

    public <T> Optional<T> method_27657(final class_5348.class_5245<T> visitor) {
      return visitor.accept(this.field_238391_a_);
    }

    public <T> Optional<T> method_27658(final class_5348.class_5246<T> visitor,
        final class_2583 parentStyle) {
      return visitor
          .accept(this.field_238392_d_.method_27702(parentStyle), this.field_238391_a_);
    }
  }

  /**
   * Remaining components plus their joined string. Both lose the same prefix on each cut, so
   * processor indices stay valid for field_238370_b_.
   */
  static class SubstyledText {
    private final List<StyleOverridingTextComponent> field_238369_a_;
    private String field_238370_b_;

    public SubstyledText(final List<StyleOverridingTextComponent> components) {
      this.field_238369_a_ = components;
      this.field_238370_b_ = components.stream().map(
          component -> component.field_238391_a_)
          .collect(Collectors.joining());
    }

    public char func_238372_a_(final int index) {
      return this.field_238370_b_.charAt(index);
    }

    /**
     * Cuts the first index chars into a line, drops skip further chars and restyles the first
     * surviving component with style. Example: 'ab ' and 'cd' with index 2 and skip 1 return 'ab'
     * and leave 'cd'.
     */
    public class_5348 func_238373_a_(final int index, final int skip,
        final class_2583 style) {
      final class_5222 stringbuilder = new class_5222();
      final ListIterator<StyleOverridingTextComponent> listiterator = this.field_238369_a_.listIterator();
      int offset = index;
      boolean prefixTaken = false;

      while (listiterator.hasNext()) {
        final StyleOverridingTextComponent component
            = listiterator.next();
        final String text = component.field_238391_a_;
        final int length = text.length();
        if (!prefixTaken) {
          // The test is strict, so a component that ends exactly at the cut is handled as the
          // prefix case.
          if (offset > length) {
            stringbuilder.method_27462(component);
            listiterator.remove();
            offset -= length;
          } else {
            final String prefix = text.substring(0, offset);
            if (!prefix.isEmpty()) {
              stringbuilder
                  .method_27462(class_5348.method_29431(prefix, component.field_238392_d_));
            }

            offset += skip;
            prefixTaken = true;
          }
        }

        if (prefixTaken) {
          // The skipped char lies in a later component, so this one is dropped and the next one's
          // leading offset chars are skipped.
          if (offset > length) {
            listiterator.remove();
            offset -= length;
          } else {
            final String rest = text.substring(offset);
            if (rest.isEmpty()) {
              listiterator.remove();
            } else {
              listiterator.set(new StyleOverridingTextComponent(rest, style));
            }
            break;
          }
        }
      }

      // Trims the joined string by the same index + skip chars so that later indices still line
      // up.
      this.field_238370_b_ = this.field_238370_b_.substring(index + skip);
      return stringbuilder.method_27461();
    }

    /**
     * Joins all remaining components and empties the list; a null result means nothing is left.
     */
    @Nullable
    public class_5348 func_238371_a_() {
      final class_5222 stringbuilder = new class_5222();
      this.field_238369_a_.forEach(stringbuilder::method_27462);
      this.field_238369_a_.clear();
      return stringbuilder.method_27461();
    }
  }

  /**
   * Widest reservation checkTrusted can return per mode: 12 for ICON, and for the text modes the
   * two-list value (2 × 60 = 120, 2 × 12 = 24).
   */
  public static int getOffset() {
    ChatScammerDisplay chatDisplay = modConfig.getTrustedScammerChatDisplay();
    switch (chatDisplay) {
      case ICON: {
        return 12;
      }
      case FULL_TEXT: {
        return 120;
      }
      case SHORT_TEXT: {
        return 24;
      }
      case DISABLED: {
        return 0;
      }
    }
    return 0;
  }

  /**
   * Matches '§' plus one code char 0-9, a-f, k-o or r, in either case.
   */
  private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)§[0-9A-FK-OR]");

  /**
   * Width reserved on the first line; it is 0 when no player name is found or the name is on
   * neither list.
   */
  protected static int checkTrusted(class_5348 chatComponent) {
    String text = chatComponent.getString();
    text = STRIP_COLOR_PATTERN.matcher(text).replaceAll("");
    boolean isScammer = false;
    boolean isTrusted = false;
    String playerName = ChatRenderer.getPlayerName(text);
    if (playerName != null) {
      if (scammerRepository.isScammer(playerName)) {
        isScammer = true;
      }
      if (trustedRepository.isTrusted(playerName)) {
        isTrusted = true;
      }
      ChatScammerDisplay chatDisplay = modConfig.getTrustedScammerChatDisplay();
      // factor is 2 when the name is both trusted and a scammer. Example: FULL_TEXT gives 120 for
      // both lists and 60 for one; ICON gives 12 either way.
      int factor = 0;

      if (isScammer) {
        factor += 1;
      }
      if (isTrusted) {
        factor += 1;
      }

      if (isScammer || isTrusted) {
        switch (chatDisplay) {
          case ICON: {
            return 12;
          }
          case FULL_TEXT: {
            return 60 * factor;
          }
          case SHORT_TEXT: {
            return 12 * factor;
          }
          case DISABLED: {
            return 0;
          }
        }
      }
    }
    return 0;
  }
}
