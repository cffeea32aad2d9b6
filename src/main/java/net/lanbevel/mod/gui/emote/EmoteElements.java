/*
 * Shows the player's owned emotes as a searchable, scrollable grid inside the emote settings
 * screen and lets one be dragged onto the emote wheel. initialize builds the search field and
 * scrollbar and starts an asynchronous load that fills emoteElements from the user service and the
 * emote registry. draw and tick walk the same filtered grid layout, so that drawing and ticking
 * cover the same visible rows. A press in draw records selectedEmoteElement, and drawDragged
 * carries it to the wheel until the mouse is released. initialize must run before draw, tick or
 * mouseScrolled, because these read the search field and scrollbar without a null check.
 */
package net.lanbevel.mod.gui.emote;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.Strings;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemType;

/**
 * With fluent accessors, the generated getters and setters are named like the fields, for example
 * scrollbar() and scrollbar(value), and the builder fills the private fields.
 */
@Getter
@Setter
@Accessors(fluent = true)
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public final class EmoteElements {

  private static final String EMOTE_PAGE_INDEX_KEY = "emote-page-index";

  /**
   * These services are looked up once, when the class is initialized, so the injector must already
   * be set up before this class is first used.
   */
  private static final UserService USER_SERVICE = LanbeVel.getInjector().getInstance(UserService.class);
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  private static final IWidgetFactory WIDGET_FACTORY = LanbeVel.getInjector().getInstance(IWidgetFactory.class);
  private static final EmoteRegistry EMOTE_REGISTRY = LanbeVel.getInjector().getInstance(EmoteRegistry.class);
  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
  private static final Mouse MOUSE = LanbeVel.getInjector().getInstance(Mouse.class);
  private static final MinecraftTextureProvider TEXTURE_PROVIDER = LanbeVel.getInjector().getInstance(MinecraftTextureProvider.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final int EMOTE_ELEMENT_WIDTH = 67;

  //coordinates
  int top;
  int bottom;
  int left;
  int right;

  EmoteSettingsGui gui;
  ScaleHelper scaleHelper;

  ITextField emoteSearchField;
  Scrollbar scrollbar;

  EmoteElement lastHoveredElement;
  EmoteElement draggedEmoteElement;
  /**
   * Set in draw when a press starts over an emote, and cleared in drawDragged once the button is
   * released.
   */
  EmoteElement selectedEmoteElement;

  /**
   * Stays null until the first load callback runs; a copy-on-write list lets draw iterate over it
   * while the callback is still adding elements.
   */
  List<EmoteElement> emoteElements;

  boolean loaded;
  DummyEntityPlayer mainEntity;

  String playerModelType;

  /**
   * The grab point, measured from the selected element's top-left corner to the mouse at the
   * moment of the press.
   */
  int offsetX;
  int offsetY;

  /**
   * The widgets are rebuilt on every call, but emotes are fetched only while the list is still
   * null.
   */
  public void initialize() {
    initializeTextField();
    Scrollbar oldScrollBar = scrollbar;
    initializeScrollbar();

    if (emoteElements == null) initializeEmotes();

    this.scrollbar.setScrollWheelMultiplier(25);
    // A delta of zero recomputes the scroll range for the current content without moving it; the
    // saved offset is then restored so a rebuild keeps the scroll position.
    this.scrollbar.updateByTotalHeight(
        getScrollbarTotalHeight(),
        0);

    scrollbar.setOffset(oldScrollBar != null ? oldScrollBar.getOffset() : 0);
  }

  private void initializeTextField() {
    int width = right - left;

    // Layout values are multiplied by the scale helper's ratio, and any text already typed is
    // carried over into the new field.
    this.emoteSearchField = WIDGET_FACTORY.createDefaultTextField(
        (int) ((left + 8) * scaleHelper.getRatioToOriginal()),
        (int) ((top + 20) * scaleHelper.getRatioToOriginal()),
        (int) ((width - 20) * scaleHelper.getRatioToOriginal()),
        (int) (18 * scaleHelper.getRatioToOriginal()),
        emoteSearchField != null ? emoteSearchField.getFieldText() : ""
    );
    this.emoteSearchField.setPlaceholder(MESSAGE_REPOSITORY.find("emote-wheel-name"));
    this.gui.addWidget(emoteSearchField);
  }

  private void initializeScrollbar() {
    // A 5-pixel-wide strip along the right edge that runs from 16 pixels below the top down to the
    // bottom.
    this.scrollbar = new Scrollbar(right - 5, top + 16,
        5, bottom - top - 16
    );
  }

  private void initializeEmotes() {
    loaded = false;
    UUID userId = MINECRAFT.getCurrentSession().getSessionProfile().getId();

    USER_SERVICE
        .findItems(userId, ItemType.EMOTE)
        .thenAccept(items -> {
          // The list is assigned before it is filled, so draw can show emotes as they are added.
          emoteElements = new CopyOnWriteArrayList<>();

          for (Item item : items) {
            if(item.type() != ItemType.EMOTE) continue;
            // Only plain emote items with no options are listed, and an item whose registryId
            // matches no registry emote is dropped.
            if(!item.options().isEmpty()) continue;

            EMOTE_REGISTRY.getAllEmotes().stream()
                .filter(emote -> emote.emoteId == item.registryId())
                .findFirst().ifPresent(emote -> {
                    EmoteElement emoteElement = EmoteElement.builder()
                        .userEmote(new UserEmote(item, emote))
                        .dummyEntityPlayer(null)
                        .build();

                    emoteElement.initialize(this);
                    emoteElements.add(emoteElement);
                });
          }

          // The scrollbar is re-initialized only after every element exists, so its range matches
          // the full filtered count.
          scrollbar.initScrollbarByTotalHeight(getScrollbarTotalHeight());
          this.loaded = true;
        });
  }

  public void draw(int mouseX, int mouseY) {
    scrollbar.drawDefault(mouseX, mouseY);

    int index = 0;
    // Rows start 38 pixels below the top, shifted by the scroll offset; each new row adds 79, and
    // each column moves 65 (67 minus 2).
    int offset = (int) (top + 38 + scrollbar.getOffset());
    int emotesAtOneLine = (int) calculateEmotesAtOneLine();
    int horizontalWidth = left + 7;
    boolean mouseDown = MOUSE.isDown(0);

    if (emoteElements == null) {
      return;
    }

    // Clips drawing to the list area below the search field.
    IGL_UTIL.prepareScissor(left, top + 42, right - left, bottom - (top + 42), scaleHelper.getScaleFactor());

    for (EmoteElement emote : this.filterElements()) {
      if (index == emotesAtOneLine) {
        offset += 79;
        horizontalWidth = left + 7;
        index = 0;
      }

      // Rows lying more than 50 pixels above the search field are skipped, but the column still
      // advances so later elements keep their positions.
      if (offset < emoteSearchField.getWidgetY() - 50) {
        horizontalWidth += EMOTE_ELEMENT_WIDTH - 2;
        index++;
        continue;
      }

      // Only the first qualifying press is taken, and only if it lands in the list area and not on
      // the search field.
      if (selectedEmoteElement == null && mouseDown &&
          emote.isMouseInArea(mouseX, mouseY) &&
          isMouseInArea(mouseX, mouseY) &&
          !textFieldHovered(mouseX, mouseY)) {
        selectedEmoteElement = emote;

        offsetX = mouseX - horizontalWidth;
        offsetY = mouseY - offset;
      }

      // Resetting the counters stops offset from growing, so when at least one emote fits per row,
      // every later element is also skipped here.
      if (offset > bottom - 5) {
        index = 0;
        horizontalWidth = left + 7;
        continue;
      }

      emote.draw(mouseX, mouseY, offset, horizontalWidth);

      horizontalWidth += EMOTE_ELEMENT_WIDTH - 2;
      index++;
    }
    IGL_UTIL.endScissor();
  }

  public boolean textFieldHovered(int mouseX, int mouseY) {
    return DRAW_HELPER.isInBounds(
        emoteSearchField.getWidgetX(),
        emoteSearchField.getWidgetY(),
        emoteSearchField.getWidgetRight(),
        emoteSearchField.getWidgetBottom(),
        mouseX, mouseY);
  }

  public void drawDragged(int mouseX, int mouseY) {
    boolean mouseDown = MOUSE.isDown(0);

    // While the scrollbar is being dragged, nothing happens, and the selection is kept.
    if (mouseDown && selectedEmoteElement != null && !scrollbar.isDragged()) {
      selectedEmoteElement.drawDragged(mouseX, mouseY);
      gui.getEmoteWheel().setDraggedEmoteElement(selectedEmoteElement);
    } else if (selectedEmoteElement != null && !scrollbar.isDragged()) {
      gui.getEmoteWheel().setDraggedEmoteElement(selectedEmoteElement);
      selectedEmoteElement = null;
    }
  }

  /**
   * The usable width, less 30, is divided by 67 and rounded half-down: a width of 330 gives 300/67
   * ≈ 4.48, which is 4 per row.
   */
  public float calculateEmotesAtOneLine() {
    double width = right - left - 30;

    return BigDecimal
        .valueOf(width / EMOTE_ELEMENT_WIDTH)
        .setScale(0, RoundingMode.HALF_DOWN)
        .intValue();
  }

  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Returns false when called before initialize has created the scrollbar.
    if (this.scrollbar == null) {
      return false;
    }

    return this.scrollbar.mouseClick(mouseX, mouseY, mouseButton);
  }

  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    if (!isMouseInArea(mouseX, mouseY)) {
      return;
    }
    // The total height is recomputed on each scroll, so the range follows the current search text.
    this.scrollbar.updateByTotalHeight(
        getScrollbarTotalHeight(),
        mouseDeltaY);
  }

  private boolean isMouseInArea(int mouseX, int mouseY) {
    // The area begins just below the search field's height, so the field itself is excluded.
    return DRAW_HELPER.isInBounds(left, top + emoteSearchField.getWidgetHeight() + 5,
        right, bottom,
        mouseX, mouseY);
  }

  private List<EmoteElement> filterElements() {
    // Keeps elements whose display name contains the search text, ignoring case, and builds a new
    // list on every call.
    return emoteElements.stream()
        .filter(emoteElement -> Strings.containsIgnoreCase(
            emoteElement.getUserEmote().getEmote().displayName,
            emoteSearchField.getFieldText()))
        .collect(Collectors.toList());
  }

  public int getScrollbarTotalHeight() {
    if (emoteElements == null) {
      return 0;
    }

    float emotesAtOneLine = calculateEmotesAtOneLine();
    // With zero per row, the division below would be infinite, which BigDecimal.valueOf rejects.
    if (emotesAtOneLine < 0.1F) {
      return 0;
    }

    int size = filterElements().size();
    // Rows are rounded up and given 82 pixels each: 10 emotes at 4 per row makes 2.5, so 3 rows
    // and 246 pixels.
    return BigDecimal
        .valueOf(size / calculateEmotesAtOneLine())
        .setScale(0, RoundingMode.UP)
        .intValue() * 82;
  }

  /**
   * Repeats draw's layout walk so that only elements in the visible band are ticked.
   */
  public void tick() {
    if(emoteElements == null) return;

    int index = 0;
    int offset = (int) (top + 38 + scrollbar.getOffset());
    int emotesAtOneLine = (int) calculateEmotesAtOneLine();
    int horizontalWidth = left + 7;

    for (EmoteElement emoteElement : filterElements()) {
      if (index == emotesAtOneLine) {
        offset += 79;
        horizontalWidth = left + 7;
        index = 0;
      }

      if (offset < emoteSearchField.getWidgetY() - 50) {
        horizontalWidth += EMOTE_ELEMENT_WIDTH - 2;
        index++;
        continue;
      }

      if (offset > bottom - 5) {
        index = 0;
        horizontalWidth = left + 7;
        continue;
      }

      emoteElement.tick();


      horizontalWidth += EMOTE_ELEMENT_WIDTH - 2;
      index++;
    }
  }

  public int length() {
    // The height available to the grid, measured from where the first row starts down to the
    // bottom.
    return bottom - (top + 38);
  }
}
