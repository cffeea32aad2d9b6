/*
 * Runs the chat filter tab, which has three panels: a scrollable list of the active message
 * filters, an editor to its left for adding or changing one filter, and a further list of every
 * known sound name. init lays out all widgets from the screen size. draw paints the panels and
 * records where each filter row and each text field sits on screen. click, keyTyped and
 * mouseScrolled test the mouse against those recorded rectangles, so input only lands once a draw
 * has run. Saving or deleting a filter writes the shared FilterConfig, and saving or cancelling
 * rebuilds the layout through init.
 */
package net.lanbevel.mod.chat.tabs.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.vecmath.Vector4d;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.DropDownMenu;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.color.SmallColorPicker;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.filter.FilterConfig;
import net.lanbevel.mod.chat.filter.HighlightType;
import net.lanbevel.mod.chat.filter.MessageFilter;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.chat.rendering.type.ChatType;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabInfo;

/**
 * Two flags decide which panels show. openedSettings shows the editor. openedSounds shows the
 * sound list, and draw only paints it while the editor is open and the play-sound box is checked.
 */
@ChatTabInfo(
  resourceName = "filter",
  position = 2
)
public class FilterTab extends ChatTab {

  /**
   * Each row's trash icon switches to the hovered texture while the mouse is over its 9x10 area.
   */
  private final static ResourceLocation TRASH_ICON = new ResourceLocation("lanbevel", "textures/symbols/trash.png");
  private final static ResourceLocation TRASH_HOVERED_ICON = new ResourceLocation("lanbevel", "textures/symbols/trash_hovered.png");


  private final FilterConfig filterConfig;
  /**
   * A sound's index in this list is also its row number in the sound panel, so draw and click both
   * turn a mouse y into an index here.
   */
  private final List<String> validSounds = new ArrayList<>();
  private final SoundHandler soundHandler;
  /**
   * Holds the screen rectangle of each filter row from the last draw, with x1,y1 in x,y and x2,y2
   * in z,w. click searches it for the row under the mouse.
   */
  private final Map<MessageFilter, Vector4d> currentFilterRectangles = new HashMap<>();

  private ChatRenderer chatRenderer;
  /**
   * leftX is the left edge of the 160-wide filter list, and selectionX is the editor's left edge,
   * 165 further left.
   */
  private double leftX;
  private double selectionX;
  private double topY;
  private int height;
  private int width;
  private Scrollbar scrollbar;
  private boolean openedSettings;
  private boolean openedSounds;
  /**
   * These start as zero-size rectangles and get real bounds only when the editor is drawn, so
   * clicks cannot focus a field before then.
   */
  private Vector4d nameFieldRectangle = new Vector4d(0, 0, 0, 0);
  private Vector4d includesFieldRectangle = new Vector4d(0, 0, 0, 0);
  private Vector4d notIncludesFieldRectangle = new Vector4d(0, 0, 0, 0);
  private Vector4d soundFieldRectangle = new Vector4d(0, 0, 0, 0);
  private ITextField nameField;
  private ITextField includesField;
  private ITextField notIncludesField;
  private CheckBox playSoundCheckBox;
  private ITextField soundField;
  private IButton showSoundsButton;
  /**
   * draw recomputes this while play-sound is checked, and the save button's enabled state reads
   * it.
   */
  private boolean validSound;
  private Scrollbar soundScrollbar;
  private IButton cancelSoundsButton;
  private CheckBox highlightCheckBox;
  private DropDownMenu highlightTypeDropDownMenu;
  private SmallColorPicker colorPicker;
  private CheckBox hideCheckBox;
  private CheckBox secondChatCheckBox;
  private IButton saveButton;
  private IButton cancelButton;
  /**
   * Null means the editor creates a new filter. Otherwise save writes into this existing object.
   */
  private MessageFilter currentFilter;


  public FilterTab() {
    super("chat-tab-filter", true);

    this.chatRenderer = LanbeVel.getInjector().getInstance(ChatRenderer.class);
    this.filterConfig = LanbeVel.getInjector().getInstance(FilterConfig.class);

    this.validSounds.addAll(LanbeVel.getInjector().getInstance(SoundHandler.class).getSoundNames());
    // Alphabetical order fixes the row each sound is drawn in, and so the index a click maps to.
    this.validSounds.sort(String::compareTo);

    this.soundHandler = LanbeVel.getInjector().getInstance(SoundHandler.class);
  }

  /** {@inheritDoc} */
  @Override
  public void init(int width, int height) {

    // init clears the edited filter and closes the sound list, but leaves openedSettings alone.
    // The save and cancel handlers clear it themselves before calling init.
    this.currentFilter = null;

    this.openedSounds = false;

    this.height = height;
    this.width = width;

    // With a width of 854, the list starts at x 692 and the editor at x 527.
    this.leftX = width - 160 - 2;
    this.selectionX = leftX - 165;

    // If 30% of the height is above 108, the list starts at 60% of the height, otherwise at 30%.
    // For example, a height of 1000 gives 300 > 108, so topY is 600. A height of 300 gives 90, so
    // topY is 90.
    this.topY = height * ((int) (height * 0.3) > 108 ? 0.6 : 0.3);

    // This keeps at least 200 pixels of list above the bottom bar. For height 400, topY is first
    // 240 and 400-18-240=142 < 210, so topY becomes 182. Height 300 gives 82 the same way.
    if ((this.height - 18 - this.topY) < 210) {
      this.topY = this.height - 18 - 200;
    }

    // The scrollbar is a 5-wide strip at the list's right edge. It scrolls in 15-pixel rows, one
    // per active filter.
    this.scrollbar = new Scrollbar(leftX + 160 - 5, this.topY, 5, height - 18 - this.topY);
    this.scrollbar.setElementHeight(15);
    this.scrollbar.initScrollbar(this.filterConfig.getActiveFilter().size());

    // The fields sit 30 pixels apart at topY+19, +49 and +79, inside the dark boxes that draw
    // paints at topY+15, +45 and +75.
    nameField = widgetFactory.createDefaultTextField((int) selectionX + 6, (int) this.topY + 19, 151, 15, "");
    nameField.setBackgroundDrawing(false);

    includesField = widgetFactory.createDefaultTextField((int) selectionX + 6, (int) this.topY + 49, 151, 15, "");
    includesField.setStringLength(256);
    includesField.setBackgroundDrawing(false);

    notIncludesField = widgetFactory.createDefaultTextField((int) selectionX + 6, (int) this.topY + 79, 151, 15, "");
    notIncludesField.setStringLength(256);
    notIncludesField.setBackgroundDrawing(false);

    // Unchecking play-sound also closes the sound list.
    playSoundCheckBox = new CheckBox(this.messageRepository.find("chat-tab-filter-play-sound"), false, CheckBox.TextPosition.LEFT, true, state -> {
      if (!state) {
        openedSounds = false;
      }
    });

    soundField = widgetFactory.createDefaultTextField((int) selectionX + 6, (int) this.topY + 111, 135, 15, "");
    soundField.setBackgroundDrawing(false);

    // tabIndex values 0 to 3 set in click name these four fields in this order, and the tab skip
    // rule treats index 3 as the sound field.
    textFields.add(nameField);
    textFields.add(includesField);
    textFields.add(notIncludesField);
    textFields.add(soundField);

    // Each opening builds a new sound scrollbar, so the list starts at its top again. It is 25
    // shorter than the panel, which leaves room for the close button at height-38.
    showSoundsButton = widgetFactory.createModButton((int) selectionX + 157 - 15, (int) this.topY + 107, 15, 16, "...", button -> {
      soundScrollbar = new Scrollbar(selectionX - 10, topY, 5, height - 18 - 25 - topY);
      soundScrollbar.setElementHeight(15);
      soundScrollbar.setScrollWheelMultiplier(15);
      soundScrollbar.initScrollbar(this.validSounds.size());

      openedSounds = true;
    });

    // The close button lies across the bottom of the sound panel, which spans selectionX-165 to
    // selectionX-5.
    cancelSoundsButton = widgetFactory.createModButton((int) selectionX - 160, height - 18 - 20, 150, 15, this.messageRepository.find("chat-tab-filter-sounds-close"), button -> openedSounds = false);

    highlightCheckBox = new CheckBox(this.messageRepository.find("chat-tab-filter-highlight"), false);

    highlightTypeDropDownMenu = new DropDownMenu(Arrays.asList(
      messageRepository.find("chat-tab-filter-highlight-font"),
      messageRepository.find("chat-tab-filter-highlight-chat")
    ), 0, integer -> {

    });

    colorPicker = new SmallColorPicker(0xFFFFFF, integer -> {

    }, false);

    hideCheckBox = new CheckBox(this.messageRepository.find("chat-tab-filter-hide"), false);
    secondChatCheckBox = new CheckBox(this.messageRepository.find("chat-tab-filter-second-chat"), false);

    saveButton = widgetFactory.createModButton(
      (int) selectionX + 6, height - 38, 71, 15,
      this.messageRepository.find("save"), button -> {

        // This splits on commas and drops only the parts made entirely of spaces. Other parts keep
        // their spaces, so "a, b, ," yields "a" and " b".
        String[] includes = Arrays.stream(includesField.getFieldText().split(","))
          .filter(s -> !s.replace(" ", "").isEmpty()) // filter empty strings
          .toArray(String[]::new);
        String[] notIncludes = Arrays.stream(notIncludesField.getFieldText().split(","))
          .filter(s -> !s.replace(" ", "").isEmpty()) // filter empty strings
          .toArray(String[]::new);

        // An edited filter is changed in place, so it keeps its position in the active list.
        MessageFilter filter = currentFilter != null ? currentFilter : new MessageFilter();
        filter.setName(nameField.getFieldText());
        filter.setIncludes(includes);
        filter.setNotIncludes(notIncludes);
        filter.setPlaySound(playSoundCheckBox.isState());
        filter.setSound(soundField.getFieldText());
        filter.setHighlight(highlightCheckBox.isState());
        // If the drop-down's index has no matching type, the filter falls back to CHAT.
        filter.setHighlightType(HighlightType.findById(highlightTypeDropDownMenu.getSelected()).orElse(HighlightType.CHAT));
        filter.setColor(colorPicker.getColor());
        filter.setHideMessage(hideCheckBox.isState());
        filter.setSendToSecondary(secondChatCheckBox.isState());

        // Only a new filter is appended, because an edited one is already in the list.
        if (currentFilter == null) {
          this.filterConfig.getActiveFilter().add(filter);
        }

        this.filterConfig.saveConfig();
        // The scrollbar is resized here, and init then builds a new scrollbar sized to the same
        // count.
        this.scrollbar.initScrollbar(this.filterConfig.getActiveFilter().size());

        this.currentFilter = null;
        this.openedSettings = false;
        this.init(width, height);
      }
    );

    cancelButton = widgetFactory.createModButton(
      (int) selectionX + 160 - 77, height - 38, 71, 15,
      this.messageRepository.find("cancel"), button -> {
        // Cancel throws away what was typed, because the next edit or add reloads every widget.
        this.openedSettings = false;
        this.currentFilter = null;
        this.init(width, height);
      }
    );
  }

  /** {@inheritDoc} */
  @Override
  public void draw(int width, int height, int mouseX, int mouseY, int startX, int endX) {

    // The list background runs from topY to 18 pixels above the bottom, and the header sits above
    // topY.
    this.drawTabBackground(leftX, topY, leftX + 160, height - 18);
    this.drawTabHeader(leftX, topY, this.getTitle());

    double yOffset = scrollbar.getOffset();
    double currentY = topY + yOffset;

    // The scissor clips rows scrolled outside the list area, but their rectangles are still
    // recorded below.
    glUtil.prepareScissor((int) leftX, (int) this.topY, 160, (int) (height - 18 - this.topY));

    for (MessageFilter filter : this.filterConfig.getActiveFilter()) {

      // Each row is 15 high and ends 0.1 short of the next row's top, so neighbouring rectangles
      // do not touch.
      Vector4d rect = new Vector4d(leftX, currentY, leftX + 160, currentY + 15 - .1);
      if (drawHelper.isInBounds(rect, mouseX, mouseY)) {
        drawHelper.drawRect(rect.getX(), rect.getY(), rect.getZ(), rect.getW(), 0xCC000000);
      }

      this.currentFilterRectangles.put(filter, rect);

      drawHelper.drawStringWithShadow(filter.getName(), (int) leftX + 5, (int) currentY + 4, 0xFFFFFFFF);

      // A visible scrollbar takes 5 pixels on the right, so the trash icon moves left by the same
      // amount.
      int xOffset = scrollbar.isVisible() ? 5 : 0;

      int left = (int) (leftX + 160 - 14 - xOffset);
      int top = (int) (currentY + 2);
      int right = left + 9;
      int bottom = top + 10;

      if (drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY)) {
        drawHelper.bindTexture(TRASH_HOVERED_ICON);
      } else {
        drawHelper.bindTexture(TRASH_ICON);
      }

      drawHelper.drawTexturedRect(leftX + 160 - 14 - xOffset, currentY + 2, 9, 10);

      // Rows stack every 15 pixels from topY plus the scroll offset, which matches the scrollbar's
      // element height.
      currentY += 15;
    }

    glUtil.endScissor();

    scrollbar.drawDefault(mouseX, mouseY);

    if (openedSettings) {
      // Inside the editor, currentY walks down the panel: each label takes 10 pixels and each
      // field 20. The field rectangles are saved for click as they are drawn.
      currentY = topY + 5;

      this.drawTabBackground(selectionX, topY, selectionX + 160, height - 18);
      this.drawTabHeader(selectionX, topY, this.messageRepository.find("chat-tab-filter-settings"));

      drawHelper.drawStringWithShadow(this.messageRepository.find("chat-tab-filter-name"), (int) selectionX + 5, (int) currentY, 0xFFFFFFFF);

      currentY += 10;

      drawHelper.drawRect(selectionX + 3, currentY, selectionX + 160 - 3, currentY + 15, 0xCC000000);

      nameFieldRectangle = new Vector4d(selectionX + 3, currentY, selectionX + 160 - 3, currentY + 15);

      nameField.draw(mouseX, mouseY, 1f);
      currentY += 20;

      drawHelper.drawStringWithShadow(this.messageRepository.find("chat-tab-filter-includes"), (int) selectionX + 5, (int) currentY, 0xFFFFFFFF);

      currentY += 10;

      drawHelper.drawRect(selectionX + 3, currentY, selectionX + 160 - 3, currentY + 15, 0xCC000000);

      includesFieldRectangle = new Vector4d(selectionX + 3, currentY, selectionX + 160 - 3, currentY + 15);

      includesField.draw(mouseX, mouseY, 1f);
      currentY += 20;

      drawHelper.drawStringWithShadow(this.messageRepository.find("chat-tab-filter-not-includes"), (int) selectionX + 5, (int) currentY, 0xFFFFFFFF);

      currentY += 10;

      drawHelper.drawRect(selectionX + 3, currentY, selectionX + 160 - 3, currentY + 15, 0xCC000000);

      notIncludesFieldRectangle = new Vector4d(selectionX + 3, currentY, selectionX + 160 - 3, currentY + 15);

      notIncludesField.draw(mouseX, mouseY, 1f);
      currentY += 20;

      playSoundCheckBox.draw((int) selectionX + 5, (int) currentY, mouseX, mouseY);

      currentY += 12;

      if (playSoundCheckBox.isState()) {
        // Only exact names from the known sound list count as valid.
        this.validSound = validSounds.contains(soundField.getFieldText());

        // The sound box turns red while its text is not a known sound. It stops 18 short of the
        // edge to leave room for the "..." button.
        drawHelper.drawRect(selectionX + 3, currentY, selectionX + 160 - 18, Math.ceil(currentY + 15), !this.validSound ? 0xCC950000 : 0xCC000000);

        soundFieldRectangle = new Vector4d(selectionX + 3, currentY, selectionX + 160 - 18, currentY + 15);

        soundField.draw(mouseX, mouseY, 1.0f);

        showSoundsButton.draw(mouseX, mouseY, 1.0f);

        currentY += 20;

        if (this.openedSounds) {
          // This hover test covers the whole sound panel, from topY to the bottom bar.
          boolean mouseIsOverSounds = playSoundCheckBox.isState() && this.drawHelper.isInBounds(selectionX - 165, topY, selectionX - 5, height - 18, mouseX, mouseY);

          this.drawTabHeader(selectionX - 165, topY, this.messageRepository.find("chat-tab-filter-sounds-title"));

          this.drawTabBackground(selectionX - 165, topY, selectionX - 5, height - 18);

          // The clip is 155 wide and as tall as the sound scrollbar, so names never run under the
          // close button.
          glUtil.prepareScissor((int) selectionX - 165, (int) topY, 155, (int) this.soundScrollbar.getHeight());

          double soundY = this.topY + this.soundScrollbar.getOffset();

          for (String sound : this.validSounds) {
            int textY = (int) soundY + 5;

            // Only names whose text lands roughly within the panel are drawn, which skips the rest
            // of a long list.
            if (textY > this.topY - 10 && textY < height - 18) {
              drawHelper.drawStringWithShadow(sound, (int) selectionX - 160, textY, 0xFFFFFFFF);
            }

            soundY += 15;
          }

          glUtil.endScissor();

          soundScrollbar.drawDefault(mouseX, mouseY);

          // A darker band fills the strip between the list's end and the bottom of the panel,
          // behind the close button.
          drawHelper.drawRect(selectionX - 165, topY + this.soundScrollbar.getHeight(), selectionX - 5, height - 18, 0x64000000);

          cancelSoundsButton.draw(mouseX, mouseY, 1.0f);

          if (mouseIsOverSounds) {
            // The mouse y, less the list top and the scroll offset, is divided by the 15-pixel row
            // height. For example, top 182, offset -30 and mouse 220 give 68/15 = 4.53, which
            // floors to index 4, the fifth sound.
            int soundIndex = (int) Math.floor((mouseY - soundScrollbar.getTop() - soundScrollbar.getOffset()) / 15);

            // The preview hint only shows when the index points at an existing sound.
            if (this.validSounds.size() >= soundIndex + 1) {
              String previewText = this.messageRepository.find("chat-tab-filter-sounds-preview-title");

              drawHelper.drawHoveringText(previewText, mouseX, mouseY, mouseX, mouseY);
            }
          }
        }
      }

      highlightCheckBox.draw((int) selectionX + 5, (int) currentY, mouseX, mouseY);
      if (highlightCheckBox.isState()) {
        // The highlight type drop-down only shows beside the checkbox while highlighting is on.
        highlightTypeDropDownMenu.draw(selectionX + 65, currentY - 1, selectionX + 135, 0, mouseX, mouseY);
      }
      currentY += 19;

      if (highlightCheckBox.isState()) {
        // The color picker pushes the rows below it down by 40 pixels, and only while highlighting
        // is on.
        colorPicker.draw((float) selectionX + 5, (float) currentY, 150, 15);
        currentY += 40;
      }

      hideCheckBox.draw((int) selectionX + 5, (int) currentY, mouseX, mouseY);
      String secondChatMessage = this.messageRepository.find("chat-tab-filter-second-chat");
      // This right-aligns the second-chat box in the editor, on the same row as the hide box.
      secondChatCheckBox.draw((int) selectionX + 160 - 5 - 16 - drawHelper.getStringWidth(secondChatMessage), (int) currentY, mouseX, mouseY);

      saveButton.draw(mouseX, mouseY, 1.0f);
      // Save is enabled only when the name is not blank, includes holds something besides spaces
      // and commas, and, if play-sound is checked, the sound text is a known name.
      saveButton.setEnabled(!nameField.getFieldText().replace(" ", "").isEmpty() && !includesField.getFieldText().replace(" ", "").replace(",", "").isEmpty() && (!this.playSoundCheckBox.isState() || validSound));

      cancelButton.draw(mouseX, mouseY, 1.0f);

    } else {
      // The add button shows only while the editor is closed, in a 10x10 spot just left of the
      // list header.
      this.drawAddButton(leftX - 15, topY, mouseX, mouseY);
    }
  }

  /** {@inheritDoc} */
  @Override
  public boolean click(int mouseX, int mouseY, int mouseButton) {
    // This main-tab area also takes in the 15-pixel header strip above topY.
    boolean mouseIsOverMainTab = this.drawHelper.isInBounds(leftX, topY - 15, leftX + 160, height - 18, mouseX, mouseY);
    boolean mouseIsOverSounds = openedSettings && playSoundCheckBox.isState() && openedSounds && this.drawHelper.isInBounds(selectionX - 165, topY, selectionX - 5, height - 18, mouseX, mouseY);

    if (mouseButton == 0) {
      // A left click first unfocuses every field. Only a hit through clickFieldByRectangle below
      // focuses one again.
      this.nameField.setFocusedTextField(false);
      this.includesField.setFocusedTextField(false);
      this.notIncludesField.setFocusedTextField(false);
      this.soundField.setFocusedTextField(false);

      // The color picker gets the click first, so a click on it is handled nowhere else.
      if (openedSettings && highlightCheckBox.isState() && colorPicker != null && colorPicker.mouseClicked(mouseX, mouseY, mouseButton)) {
        return true;
      }

      // This is the same 10x10 area where drawAddButton is drawn.
      if (!openedSettings && this.drawHelper.isInBounds(leftX - 15, topY, leftX - 5, topY + 10, mouseX, mouseY)) {
        this.openAddMenu();
        return true;
      }

      // The sound scrollbar only takes clicks while its list is open.
      if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)
            || (openedSettings && playSoundCheckBox.isState() && openedSounds && soundScrollbar.mouseClick(mouseX, mouseY, mouseButton))
          ) {
        return true;
      }

      if (mouseIsOverMainTab) {
        int xOffset = scrollbar.isVisible() ? 5 : 0;
        MessageFilter filterToDelete = null;

        for (Map.Entry<MessageFilter, Vector4d> keybindEntry : this.currentFilterRectangles.entrySet()) {
          // The mouseY >= topY test ignores rows scrolled up under the header, where the scissor
          // hides them.
          if (mouseY >= this.topY && this.drawHelper.isInBounds(keybindEntry.getValue(), mouseX, mouseY)) {
            // Anything right of this line in a row counts as the trash icon. Anything left of it
            // opens the filter in the editor.
            if (mouseX > leftX + 160 - 15 - xOffset) { // Trash button is clicked
              filterToDelete = keybindEntry.getKey();
              break;
            }

            MessageFilter messageFilter = keybindEntry.getKey();
            if (messageFilter != null) {
              this.openEditMenu(messageFilter);
              break;
            }
          }
        }

        // The removal waits until the loop is over, because removing from the map during its
        // entrySet loop would throw ConcurrentModificationException.
        if (filterToDelete != null) {
          // Deleting the filter that is open in the editor also closes the editor.
          if (this.currentFilter != null && this.currentFilter.equals(filterToDelete)) {
            this.openedSettings = false;
          }

          this.currentFilterRectangles.remove(filterToDelete);
          this.filterConfig.getActiveFilter().remove(filterToDelete);
          this.filterConfig.saveConfig();
          this.scrollbar.initScrollbar(this.filterConfig.getActiveFilter().size());

          // Once no filter routes messages to the second chat, its stored messages are cleared.
          if (this.filterConfig.getActiveFilter().stream().noneMatch(MessageFilter::isSendToSecondary)) {
            this.chatRenderer.clearChatByChatType(ChatType.SECOND);
          }
        }
      }

      if (openedSettings) {
        // The drop-down is checked before the fields, so a click on its list is not taken as a
        // field click.
        if (highlightCheckBox.isState() && highlightTypeDropDownMenu.click(mouseX, mouseY)) {
          return true;
        }
        if (clickFieldByRectangle(mouseX, mouseY, nameField, nameFieldRectangle)) {
          tabIndex = 0;
          return true;
        }
        if (clickFieldByRectangle(mouseX, mouseY, includesField, includesFieldRectangle)) {
          tabIndex = 1;
          return true;
        }
        if (clickFieldByRectangle(mouseX, mouseY, notIncludesField, notIncludesFieldRectangle)) {
          tabIndex = 2;
          return true;
        }
        // These checkboxes are called without coordinates. The first one that reports a click
        // takes the event.
        if (this.playSoundCheckBox.click()
              || this.highlightCheckBox.click()
              || this.hideCheckBox.click()
              || this.secondChatCheckBox.click()) {
          return true;
        }

        if (this.playSoundCheckBox.isState() && clickFieldByRectangle(mouseX, mouseY, soundField, soundFieldRectangle)) {
          tabIndex = 3;
          return true;
        }
        // A click that misses every field clears tabIndex, so Tab starts from no focused field.
        tabIndex = -1;

        if (this.playSoundCheckBox.isState() && this.clickButton(showSoundsButton, mouseX, mouseY, mouseButton)) {
          return true;
        }

        if (this.playSoundCheckBox.isState() && this.openedSounds && this.clickButton(cancelSoundsButton, mouseX, mouseY, mouseButton)) {
          return true;
        }

        if (this.clickButton(saveButton, mouseX, mouseY, mouseButton)) {
          return true;
        }
        if (this.clickButton(cancelButton, mouseX, mouseY, mouseButton)) {
          return true;
        }
        // A left click on a sound row copies that name into the sound field. The index is worked
        // out the same way as in draw.
        if (mouseIsOverSounds) {
          int soundIndex = (int) Math.floor((mouseY - soundScrollbar.getTop() - soundScrollbar.getOffset()) / 15);

          // A click below the last sound is still consumed but does nothing.
          if (this.validSounds.size() < soundIndex + 1) {
            return true;
          }
          String sound = this.validSounds.get(soundIndex);

          this.soundField.setFieldText(sound);
        }
      }
    } else if (mouseButton == 1) {
      // A right click on a sound row plays that sound as a preview at full volume.
      if (openedSettings && mouseIsOverSounds) {
        int soundIndex = (int) Math.floor((mouseY - soundScrollbar.getTop() - soundScrollbar.getOffset()) / 15);

        if (this.validSounds.size() < soundIndex + 1) {
          return true;
        }
        String sound = this.validSounds.get(soundIndex);

        this.soundHandler.playSound(new ResourceLocation(sound), 1.0F);
      }
    }

    // The click counts as handled when it falls on any open panel, even if no widget reacted.
    return mouseIsOverMainTab
             || (openedSettings && this.drawHelper.isInBounds(selectionX, topY - 15, selectionX + 160, height - 18, mouseX, mouseY))
             || mouseIsOverSounds;
  }

  @Override
  public void tick() {
    // Each tick is passed to every text field, whether or not it is currently shown.
    this.nameField.tickWidget();
    this.includesField.tickWidget();
    this.notIncludesField.tickWidget();
    this.soundField.tickWidget();
  }

  /** {@inheritDoc} */
  @Override
  public boolean keyTyped(char typedChar, int keyCode) {
    if (!openedSettings) return false;

    // Tab skips the sound field, index 3, while play-sound is unchecked.
    Function<Integer, Boolean> skip = index -> index == 3 && !playSoundCheckBox.isState();
    if (tabNext(keyCode, skip)) return true;

    // Keys go to the fields in order and stop at the first one that consumes them. The sound field
    // only gets keys while play-sound is checked.
    return nameField.keyTypedWidget(typedChar, keyCode)
      || includesField.keyTypedWidget(typedChar, keyCode)
      || notIncludesField.keyTypedWidget(typedChar, keyCode)
      || (playSoundCheckBox.isState() ? soundField.keyTypedWidget(typedChar, keyCode) : false);
  }

  /** {@inheritDoc} */
  @Override
  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    if (!openedSettings) return false;

    // Key presses follow the same order and the same skip rule as keyTyped.
    Function<Integer, Boolean> skip = index -> index == 3 && !playSoundCheckBox.isState();
    if (tabNext(key, skip)) return true;

    return nameField.keyPressedNewWidget(key, scanCode, modifiers)
      || includesField.keyPressedNewWidget(key, scanCode, modifiers)
      || notIncludesField.keyPressedNewWidget(key, scanCode, modifiers)
      || (playSoundCheckBox.isState() ? soundField.keyPressedNewWidget(key, scanCode, modifiers) : false);
  }

  /** {@inheritDoc} */
  @Override
  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Scrolling over the open sound panel, header strip included, moves the sound list. Any other
    // scroll moves the filter list and is always reported as handled.
    if (openedSettings && playSoundCheckBox.isState() && openedSounds && this.drawHelper.isInBounds(selectionX - 165, topY - 15, selectionX - 5, height - 18, mouseX, mouseY)) {
      soundScrollbar.update(validSounds.size(), mouseDeltaY);
      return true;
    }

    scrollbar.update(this.filterConfig.getActiveFilter().size(), mouseDeltaY);
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public int getBoxStartX() {
    // This is the left edge of the filter list box, 2 pixels right of leftX.
    return width - 160;
  }

  @Override
  public boolean cutPreview() {
    return true;
  }

  private void openAddMenu() {
    // A new filter starts with empty fields and every box unchecked except highlight, which is
    // switched back on right after the loop.
    this.nameField.setFieldText("");
    this.includesField.setFieldText("");
    this.notIncludesField.setFieldText("");
    this.soundField.setFieldText("");
    for (CheckBox checkBox : new CheckBox[]{playSoundCheckBox, highlightCheckBox, hideCheckBox, secondChatCheckBox}) {
      checkBox.setState(false);
    }
    this.highlightCheckBox.setState(true);

    this.currentFilter = null;

    this.openedSettings = true;
  }

  private void openEditMenu(MessageFilter filter) {
    this.currentFilter = filter;

    this.nameField.setFieldText(filter.getName());
    // Includes and excludes are joined with commas, which is the format save splits again.
    this.includesField.setFieldText(String.join(",", filter.getIncludes()));
    this.notIncludesField.setFieldText(String.join(",", filter.getNotIncludes()));
    this.playSoundCheckBox.setState(filter.isPlaySound());
    this.soundField.setFieldText(filter.getSound());
    this.highlightCheckBox.setState(filter.isHighlight());
    this.highlightTypeDropDownMenu.setSelected(filter.getHighlightType().getId());
    this.colorPicker.setColor(filter.getColor());
    this.hideCheckBox.setState(filter.isHideMessage());
    this.secondChatCheckBox.setState(filter.isSendToSecondary());

    // The sound list is closed each time a filter is opened, so it has to be opened again with the
    // "..." button.
    this.openedSounds = false;

    this.openedSettings = true;
  }
}
