/*
 * A modal overlay that searches other users by name and lets the player pick one from a grid of
 * head tiles. initOverlay builds a centred panel from the scaled screen size, the search field, a
 * scrollbar sized to the grid's height and a close cross that clears the current overlay. Key
 * events send the field text to SearchService, then swap in the new result list and resize the
 * scrollbar. drawScreen lays the results out five per row through split(), clipped to the grid
 * area. Pressing the left button over a tile hands that user to the consumer given to setSelected,
 * so initOverlay must run before any drawing or mouse event.
 */
package net.lanbevel.mod.gui.inventory.v2.page.present.overlay.v2;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.inventory.v2.page.present.overlay.SearchService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.UserData;

public class SearchPresentUserOverlay extends ScaleHelperGuiOverlay {

  private final ScaleHelper scaleHelper;

  private final MessageRepository messageRepository;
  private final IWidgetFactory widgetFactory;
  private final IGLUtil glUtil;
  private final SearchService searchService;
  private final Mouse mouse;

  /**
   * Receives the picked user; while null, clicks on tiles do nothing.
   */
  private Consumer<UserData> selected;

  private Cuboid position;
  private ITextField searchField;
  /**
   * The async search callback replaces this list while drawing may be iterating it, and
   * copy-on-write iteration works over a snapshot.
   */
  private List<UserData> searchResults = new CopyOnWriteArrayList<>();

  private Scrollbar scrollbar;

  /**
   * After this, initOverlay must run again before drawScreen or mouse events, since they
   * dereference the scrollbar; the next field also starts empty.
   */
  public void reset() {
    this.searchField = null;
    this.searchResults.clear();
    this.scrollbar = null;
  }

  @Override
  public void initOverlay(Gui gui) {
    this.position = this.position();
    this.configureSearchField();

    // The scrollbar spans top+45 to bottom-5, the same vertical band as the scissor region in
    // drawEntries.
    this.scrollbar = new Scrollbar(
        this.position.right() - 13.5f,
        this.position.top() + 45,
        7,
        this.position.height() - 50
    );

    // height() reads position, so this has to come after position is assigned above.
    this.scrollbar.initScrollbarByTotalHeight((int) this.height());

    CheckBoxWidget checkBoxWidget = new CheckBoxWidget(
        null, false, CheckBox.TextPosition.NONE,
        true, 12,
        state -> gui.setCurrentOverlay(null)
    );
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(this.position.right() - 16);
    checkBoxWidget.setWidgetY(this.position.top() + 4);
    this.addWidget(checkBoxWidget);
  }

  /**
   * Total grid height: each row takes one tile plus a 5-unit gap, minus the trailing gap. With a
   * 450-wide panel, width is 420 and tiles are (420-20)/5 = 80, so 12 results make 3 rows: 3*85-5
   * = 250.
   */
  private float height() {
    float entryX = position.left() + 15f;
    float entryXMax = position.right() - 15f;
    float width = entryXMax - entryX;

    float space = 20;

    float total = 0f;

    // Five tiles per row, with 20 reserved for the four 5-unit gaps between them.
    float entrySize = (width - space) / 5f;

    for (List<UserData> ignored : this.split()) {
      total += entrySize + 5f;
    }

    total -= 5f;

    return total;
  }

  /**
   * The field is 30% of the panel width, centred, 27 below the top. On a re-init the new field
   * carries over the typed text; only the first one is focused.
   */
  private void configureSearchField() {
    float centerX = this.position.middleOfWidth();
    float textFieldWidth = this.position.width() * 0.3f;
    float textFieldX = centerX - (textFieldWidth / 2f);
    float textFieldY = this.position.top() + 27;

    if (this.searchField == null) {
      this.searchField = this.widgetFactory.createDefaultTextField(
          (int) textFieldX, (int) textFieldY,
          (int) (textFieldWidth),
          14,
          ""
      );
      this.searchField.setFocusedTextField(true);
    } else {

      this.searchField = this.widgetFactory.createDefaultTextField(
          (int) textFieldX, (int) textFieldY,
          (int) (textFieldWidth),
          14,
          this.searchField.getFieldText()
      );
    }

    this.addWidget(this.searchField);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    // Background first, then tiles, then the scrollbar, so each layer paints over the previous
    // one.
    this.drawBackground();

    this.drawEntries(mouseX, mouseY);

    this.scrollbar.drawDefault(mouseX, mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    this.scrollbar.mouseClick(mouseX, mouseY, mouseButton);
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    this.scrollbar.mouseScrolled(mouseDeltaY);
  }

  private void drawEntries(int mouseX, int mouseY) {
    float entryY = this.position.top() + 45f;
    float entryX = this.position.left() + 15f;
    float entryXMax = this.position.right() - 15f;

    // Clips tiles to the grid band so rows scrolled out of view don't draw over the title bar.
    this.glUtil.prepareScissor(
        entryX - 5f,
        entryY,
        this.position.right(),
        this.position.bottom() - 5f,
        this.scaleHelper
    );

    float width = entryXMax - entryX;
    float space = 20;

    float entrySize = (width - space) / 5f;

    // Scrolling moves every row by the offset; shifting X back 5 puts the first column at left+10.
    entryY += this.scrollbar.getOffset();
    entryX -= 5f;

    float currentX = entryX;
    float currentY = entryY;

    for (List<UserData> userDatas : this.split()) {
      for (UserData userData : userDatas) {

        Cuboid entry = Cuboid.builder()
            .left(currentX)
            .top(currentY)
            .width(entrySize)
            .height(entrySize).build();

        // Hover also needs the mouse inside the visible band, so tiles clipped by the scissor
        // can't be hovered or picked.
        boolean isHovered = this.drawHelper.isInBounds(entry, mouseX, mouseY)
            && mouseY >= this.position.top() + 45f && mouseY <= this.position.bottom() - 5f;

        this.drawHelper.drawRoundedRect(
            entry,
            4,
            isHovered ? 0xFF202020 : 0xFF121212
        );

        float initialTextSize = 1.0f;

        String userName = userData.name();

        // Shrink the name until it fits inside the entry
        while (true) {

          // Right edge of the centred name; the size drops by 0.05 until that edge stays left of
          // the tile's inner 10% margin.
          float loopCenterX = (entry.middleOfWidth() + (this.drawHelper.getStringFontWidth(userName,
              initialTextSize) / 2f));

          if (loopCenterX > entry.right() - (entry.width() * 0.1f)) {
            initialTextSize -= 0.05f;
          } else {
            break;
          }
        }

        // This polls the button state every frame instead of reacting to a click event, so holding
        // the button calls the consumer on each frame. Nothing is picked while the scrollbar is
        // being dragged.
        if (!this.scrollbar.isDragged()) {
          if (isHovered) {
            if (this.mouse.isDown(0)) {
              if (this.selected != null) {
                this.selected.accept(userData);
              }
            }
          }
        }

        // The head is 55% of the tile and lifted by 10% of its height, leaving room for the name
        // drawn at 85% of the tile height.
        float headSize = (entry.width() * 0.55f);
        float headX = entry.middleOfWidth() - (headSize / 2f);
        float headY = (entry.middleOfHeight() - (headSize / 2f)) - (entry.height() * 0.1f);

        this.drawHelper.drawPlayerHead(
            userData.uniqueId(),
            headX,
            headY,
            headSize,
            headSize,
            false
        );

        Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
            userData.name(),
            entry.middleOfWidth(),
            entry.bottom() - (entry.height() * 0.15f),
            -1,
            initialTextSize
        );

        // Steps one tile plus the gap to the right; after each row X resets and Y moves down by
        // the same step.
        currentX += entrySize + 5f;
      }

      currentX = entryX;
      currentY += entrySize + 5f;
    }

    this.glUtil.endScissor();
  }

  /**
   * Chunks results into rows of five, for example 12 results give rows of 5, 5 and 2; with no
   * results the list is empty.
   */
  private List<List<UserData>> split() {
    List<List<UserData>> output = new ArrayList<>();

    List<UserData> current = new ArrayList<>();
    for (UserData searchResult : searchResults) {
      current.add(searchResult);

      if (current.size() == 5) {
        output.add(current);
        current = new ArrayList<>();
      }
    }

    if (!current.isEmpty()) {
      output.add(current);
    }

    return output;
  }

  private void drawBackground() {
    Cuboid cuboid = this.position;

    float initialTextScale = 1.2f;
    String text = this.messageRepository.find("present-overlay-title-2");
    float middle = cuboid.middleOfWidth();

    // Shrink the title until it fits inside the overlay
    while (true) {
      // Shrinks the title in steps of 0.01 until half its width, measured from the centre, ends 2
      // units inside the right edge.
      if (middle + ((this.drawHelper.getStringWidth(text, initialTextScale)) / 2d)
          > cuboid.right() - 2f) {
        initialTextScale -= 0.01f;
      } else {
        break;
      }
    }

    // A 20-tall bar sharing the panel's left, right and top.
    Cuboid topBar = cuboid.clone().bottom(cuboid.top() + 20f);

    this.drawHelper.drawRoundedRect(cuboid, 6, 0xFF070707);
    this.drawHelper.drawRoundedRect(topBar, 4, 0xFF000000);

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
        text,
        cuboid.middleOfWidth(),
        cuboid.top() + 14f,
        -1,
        initialTextScale
    );

    // The logo is drawn at 14x14 inside the top bar's left corner.
    this.drawHelper.bindTexture(
        ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));

    this.drawHelper.drawTexturedRect(
        cuboid.left() + 3.5f,
        cuboid.top() + 3.5f,
        14,
        14
    );
  }

  /**
   * Both key paths run the same refresh, so each press or typed character can start a new search.
   */
  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    this.updateSearchResults();
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    this.updateSearchResults();
  }

  private void updateSearchResults() {
    // Below three characters, or when the field is unfocused, the previous results stay on screen.
    if (!this.searchField.isFocusedTextField()) {
      return;
    }

    String fieldValue = this.searchField.getFieldText();
    int fieldLength = fieldValue.length();

    if (fieldLength < 3) {
      return;
    }

    this.searchService.listAsync(fieldValue).thenAccept(result -> {

      // Cap the number of displayed results
      if (result.size() > 30) {
        List<UserData> res = new ArrayList<>();
        for (int i = 0; i < 29; i++) {
          res.add(result.get(i));
        }
        this.searchResults = new CopyOnWriteArrayList<>(res);
      } else {
        this.searchResults = new CopyOnWriteArrayList<>(result);
      }

      // The scrollbar is rescaled to the new grid height once the list has been swapped in.
      this.scrollbar.updateByTotalHeight((int) this.height(), 0d);
    });
  }

  /**
   * The panel is at least 200 tall, or half the scaled height, with width 1.5 times the height,
   * centred. At 960x540 it is 270 tall and 405 wide, with its top-left corner at (277.5, 135).
   */
  private Cuboid position() {
    int scaledWidth = this.scaleHelper.getScaledWidth();
    int scaledHeight = this.scaleHelper.getScaledHeight();

    float height = Math.max(200, scaledHeight * 0.5f);
    float width = height * 1.5f;

    float centerX = (float) scaledWidth / 2f;
    float centerY = (float) scaledHeight / 2f;

    float posX = centerX - (width / 2);
    float posY = centerY - (height / 2);

    return Cuboid.builder()
        .left(posX)
        .top(posY)
        .width(width)
        .height(height)
        .build();
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Each call forces the settings scale factor to 2 before handing out the helper.
    this.scaleHelper.setSettingsScaleFactor(2);
    return this.scaleHelper;
  }

  @Inject
  public SearchPresentUserOverlay(
      ScaleHelper scaleHelper,
      MessageRepository messageRepository,
      IWidgetFactory widgetFactory,
      IGLUtil glUtil,
      SearchService searchService,
      Mouse mouse
  ) {
    this.scaleHelper = scaleHelper;
    this.messageRepository = messageRepository;
    this.widgetFactory = widgetFactory;
    this.glUtil = glUtil;
    this.searchService = searchService;
    this.mouse = mouse;
  }

  public void setSelected(Consumer<UserData> selected) {
    this.selected = selected;
  }
}
