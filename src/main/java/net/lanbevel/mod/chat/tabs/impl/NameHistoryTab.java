/*
 * Chat tab that looks up a player's past names from a text field and search button drawn in a box
 * anchored bottom-right. A search resolves the typed name to a UUID, then fetches that UUID's
 * history, both asynchronously. The callbacks publish a new list and scrollbar through volatile
 * fields, which draw reads once per frame. Because the box height depends on the result count,
 * draw rebuilds the field and button whenever they move, and it runs any name queued by searchUser
 * once the field exists. Clicks, Enter and key input go to the field or start performSearch.
 */
package net.lanbevel.mod.chat.tabs.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabInfo;
import net.lanbevel.mod.history.History;
import net.lanbevel.mod.history.HistoryRepository;

@ChatTabInfo(resourceName = "namehistory", position = 1)
public class NameHistoryTab extends ChatTab {

  /**
   * Size of the dark backdrop behind the field; click also uses it as the field's hit box.
   */
  private static final int FIELD_WIDTH = 99;
  private static final int FIELD_HEIGHT = 20;

  private final HistoryRepository historyRepository;

  /**
   * Written by the async callback and read by draw; null until the first successful search.
   */
  private volatile Scrollbar scrollbar;
  private ITextField field;
  private IButton searchButton;
  /**
   * loading keeps the button disabled during a lookup; failed makes draw reserve a 20-pixel row
   * for the not-found message.
   */
  private boolean loading, failed;
  private volatile List<History> nameHistory = new ArrayList<>();

  /**
   * Cached by draw so that click, performSearch and getBoxStartX use the last frame's geometry.
   */
  private int fieldX, fieldY, width, offsetHeight;
  /**
   * Name queued by searchUser and consumed by the first draw in which the field exists.
   */
  private String userName;
  /**
   * Set by init so that the next draw focuses the field once.
   */
  private boolean init = false;

  public NameHistoryTab() {
    super("chat-tab-namehistory", true);

    this.historyRepository = LanbeVel.getInjector().getInstance(HistoryRepository.class);
  }

  @Override
  public void init(int width, int height) {
    init = true;
  }

  @Override
  public void draw(
      final int width,
      final int height,
      final int mouseX,
      final int mouseY,
      final int startX,
      final int endX) {
    // Locals keep one frame consistent if a callback swaps these fields mid-draw.
    final List<History> nameHistory = this.nameHistory;
    final Scrollbar scrollbar = this.scrollbar;
    int totalSize = nameHistory.size();
    // Lifts the box above the result rows: 20 when failed, otherwise 18 per entry (3 entries give
    // 54), capped at 90 above five entries, which then scroll.
    int yModifier = failed ? 20 : (totalSize > 5 ? 90 : totalSize * 18);
    // Top of the 90-pixel scroll viewport; performSearch places its scrollbar here.
    offsetHeight = height - 17 - 90;
    this.width = width;

    // Enabling the button first lets performSearch pass its enabled check.
    if (userName != null && field != null) {
      getField().setFieldText(userName);
      getSearchButton().setEnabled(true);
      performSearch();
      userName = null;
    }

    drawTabBackground(width - 162, height - 42 - yModifier, width - 2, height - 18 - yModifier);
    drawTabHeader(width - 162, height - 42 - yModifier, getTitle());

    // Search background drawing
    fieldX = width - 160;
    fieldY = height - 40 - yModifier;

    drawHelper.drawRect(
        fieldX,
        fieldY,
        fieldX + FIELD_WIDTH,
        fieldY + FIELD_HEIGHT,
        -1728053248);

    // Rebuilt whenever the box has moved, carrying the typed text over.
    if (field == null
        || field.getWidgetX() != fieldX + 5
        || field.getWidgetY() != fieldY + 6) {
      field =
          LanbeVel.getInjector()
              .getInstance(IWidgetFactory.class)
              .createDefaultTextField(
                  fieldX + 5,
                  fieldY + 6,
                  FIELD_WIDTH,
                  FIELD_HEIGHT,
                  field != null ? field.getFieldText() : "");

      field.setBackgroundDrawing(false);
    }

    field.draw(mouseX, mouseY, 1.0F);

    // Focus once after init so typing goes straight into the field.
    if (init && field != null) {
      field.setFocusedTextField(true);
      init = false;
    }

    int buttonX = width - 59;
    int buttonY = height - 40 - yModifier;

    // Rebuilt on the same rule as the field; its action is empty because click starts the search
    // itself.
    if (searchButton == null
        || searchButton.getWidgetX() != buttonX
        || searchButton.getWidgetY() != buttonY) {
      searchButton =
          widgetFactory.createModButton(
              buttonX,
              buttonY,
              55.0F,
              20.0F,
              messageRepository.find("chat-tab-namehistory-search"),
              button -> {});
    }

    // This enabled state is also the guard checked by performSearch.
    searchButton.setEnabled(!loading && field.getFieldText().length() > 0);
    searchButton.draw(mouseX, mouseY, 1.0F);

    // More than five entries scroll inside a clipped 90-pixel viewport, sorted newest change
    // first.
    if (totalSize > 5) {
      // A scrollbar is assigned before any list with entries, since performSearch writes it ahead
      // of nameHistory.
      int offset = (int) (height - 17 - 90 + scrollbar.getOffset());

      glUtil.prepareScissor(width - 162, offsetHeight, 160, 90);
      for (History history :
          nameHistory.stream()
              .sorted((o1, o2) -> Long.compare(o2.getChangedToAt(), o1.getChangedToAt()))
              .collect(Collectors.toList())) {
        drawHelper.drawRect(
            width - 162, offset, width - 2, offset + 16, -1543503872);

        // Colours compare against the first and last entries of the unsorted list, not the sorted
        // drawing order.
        drawHelper.drawStringWithShadow(
            "- " + history.getName(),
            width - 160,
            offset + 4,
            nameHistory.isEmpty()
                ? -1
                : nameHistory.get(0).equals(history)
                    ? -6357074
                    : nameHistory.get(nameHistory.size() - 1).equals(history)
                        ? -11862181
                        : -1);

        glUtil.pushMatrix();
        // Right-aligns the 0.56-scaled difference text with an 8-pixel margin; the unscrolled
        // branch uses 4.
        glUtil.translate(
            width - drawHelper.getStringWidth(history.getParsedDifference()) * 0.56F - 8.0F,
            offset + 6,
            0.0F);
        glUtil.scale(0.56F, 0.56F, 0.0F);
        drawHelper.drawStringWithShadow(
            history.getParsedDifference(), 0, 0, -6357074);
        glUtil.popMatrix();

        // Rows are 16 pixels high plus a 2-pixel gap, matching the 18 * size - 2 content height in
        // performSearch.
        offset += 18;
      }
      glUtil.endScissor();

      if (scrollbar != null) scrollbar.drawDefault(mouseX, mouseY);

    } else {
      // A mutable counter the lambda can update; rows stack upward from the bottom, first entry
      // lowest.
      AtomicInteger counter = new AtomicInteger();
      nameHistory.forEach(
          history -> {
            drawHelper.drawRect(
                width - 162,
                height - 34 - counter.get(),
                width - 2,
                height - 18 - counter.get(),
                -1543503872);

            drawHelper.drawStringWithShadow(
                "- " + history.getName(),
                width - 160,
                height - 30 - counter.get(),
                nameHistory.get(0).equals(history)
                    ? -6357074
                    : nameHistory.get(nameHistory.size() - 1).equals(history)
                        ? -11862181
                        : -1);

            glUtil.pushMatrix();
            glUtil.translate(
                width
                    - drawHelper.getStringWidth(history.getParsedDifference()) * 0.56F
                    - 4.0F,
                height - 28 - counter.get(),
                0.0F);
            glUtil.scale(0.56F, 0.56F, 0.0F);
            drawHelper.drawStringWithShadow(
                history.getParsedDifference(), 0, 0, -6357074);
            glUtil.popMatrix();

            counter.getAndAdd(18);
          });
    }

    // The message takes the bottom row that the 20-pixel lift reserved.
    if (failed) {
      String notFound = messageRepository.find("chat-tab-namehistory-not-found");

      drawHelper.drawRect(
          width - 162, height - 34, width - 2, height - 18, -1543503872);
      drawHelper.drawCenteredStringWithShadow(
          notFound, width - 82, height - 30, -7667830);
    }
  }

  @Override
  public boolean click(final int mouseX, final int mouseY, final int mouseButton) {
    // Every click first drops focus; a click inside the field restores it below.
    if (field != null) field.setFocusedTextField(false);

    if (mouseButton != 0) return false;

    if (scrollbar != null && scrollbar.mouseClick(mouseX, mouseY, mouseButton)) return true;

    // Hit-tests the backdrop rectangle, not the field's own offset position.
    if (drawHelper.isInBounds(fieldX, fieldY, fieldX + FIELD_WIDTH, fieldY + FIELD_HEIGHT,
        mouseX, mouseY)) {
      if (!field.mouseClickedWidget(mouseX, mouseY, mouseButton) && !field.isFocusedTextField())
        field.setFocusedTextField(true);
      return true;
    }
    if (searchButton != null && searchButton.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
      performSearch();
      return true;
    }

    return false;
  }

  @Override
  public boolean keyTyped(final char typedChar, final int keyCode) {
    if (field != null && field.isFocusedTextField()) {
      if (keyCode == KeyCode.KEY_RETURN.getValue()) {
        performSearch();
        return true;
      }

      field.keyTypedWidget(typedChar, keyCode);

      return true;
    }

    return false;
  }

  @Override
  public boolean keyPressedNew(final int key, final int scanCode, final int modifiers) {
    if (field != null && field.isFocusedTextField()) {
      if (key == KeyCode.KEY_RETURN.getValue()) {
        performSearch();
        return true;
      }

      field.keyPressedNewWidget(key, scanCode, modifiers);

      return true;
    }

    return false;
  }

  @Override
  public void tick() {
    if (field != null) field.tickWidget();
  }

  public void performSearch() {
    // Does nothing while a search runs or the text is empty; relies on draw having created
    // searchButton and field.
    if (!searchButton.isEnabled()) {
      return;
    }
    searchButton.setEnabled(false);
    failed = false;
    loading = true;

    // Callbacks run on whichever thread completes the futures, hence the volatile fields.
    historyRepository
        .getUUIDAsync(field.getFieldText())
        .whenComplete(
            (uuidOptional, throwable) -> {
              // An error or an empty result at the UUID stage falls through to the failure reset
              // below.
              if (throwable == null && uuidOptional.isPresent()) {
                historyRepository
                    .getHistoryAsync(uuidOptional.get())
                    .whenComplete(
                        (nameHistory, historyError) -> {
                          if (historyError == null) {
                            Scrollbar newScrollbar =
                                new Scrollbar(width - 6, offsetHeight, 4.0, 90.0);
                            // Content height for the scrollbar: 7 entries give 18 * 7 - 2 = 124
                            // against the 90-pixel viewport.
                            newScrollbar.initScrollbarByTotalHeight(18 * nameHistory.size() - 2);
                            // Written before nameHistory so a draw that sees the new list also
                            // sees its scrollbar.
                            scrollbar = newScrollbar;
                            this.nameHistory = nameHistory;
                          } else {
                            failed = true;
                            this.nameHistory = new ArrayList<>();
                          }

                          loading = false;
                          searchButton.setEnabled(true);
                        });
                // Skips the failure reset; the nested callback finishes the state.
                return;
              }

              loading = false;
              failed = true;
              nameHistory = new ArrayList<>();

              searchButton.setEnabled(true);
            });
  }

  @Override
  public boolean mouseScrolled(final int mouseX, final int mouseY, final double mouseDeltaY) {
    // Always returns false, even when the scrollbar moved.
    if (scrollbar != null) scrollbar.mouseScrolled(mouseDeltaY);
    return false;
  }

  @Override
  public int getBoxStartX() {
    // Same x as fieldX, where the box content begins.
    return width - 160;
  }

  @Override
  public boolean cutPreview() {
    return true;
  }

  public void searchUser(String name) {
    // Only queued here; the search runs on the next draw.
    this.userName = name;
  }

  public ITextField getField() {
    return field;
  }

  public IButton getSearchButton() {
    return searchButton;
  }
}
