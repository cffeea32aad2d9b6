/*
 * Drives a six-segment sticker wheel. initialize centres and sizes it and loads the first page,
 * and draw turns the pointer's angle from the centre into a hovered segment on each frame; tick,
 * onKeyEvent and mouseScrolled then act on that state. Each segment holds at most one sticker,
 * which setPage fills from the current page's entries. In drag-and-drop mode, draw also edits the
 * wheel and reports removals and placements through the delete and put consumers, while
 * calculateTotalPages keeps one spare page when every page is full. initialize must run before
 * draw, because the segments' points and the loaded page come from it.
 */
package net.lanbevel.mod.sticker.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.sticker.StickerElement;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.sticker.page.StickerPage;
import net.lanbevel.mod.sticker.page.StickerPageEntry;
import net.lanbevel.mod.sticker.page.StickerPages;
import net.lanbevel.mod.util.Predictable;
import net.lanbevel.mod.util.ScaleHelper;

@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public final class StickerWheel {

  private static final int[] WHEEL_INDEX_ORDER = new int[] {6, 1, 2, 5, 4, 3};
  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final IMinecraft minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);
  private final Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);
  private final UserService userService = LanbeVel.getInjector().getInstance(UserService.class);
  private final Keyboard keyboard = LanbeVel.getInjector().getInstance(Keyboard.class);

  /**
   * List position i holds wheel index i + 1. onKeyEvent relies on this to map keys 1 to 6 onto
   * indices 1 to 6, and setPage matches entry positions against these indices.
   */
  private final List<StickerTriangle> stickerTriangles = new ArrayList<StickerTriangle>() {{
    add(new StickerTriangle(1));
    add(new StickerTriangle(2));
    add(new StickerTriangle(3));
    add(new StickerTriangle(4));
    add(new StickerTriangle(5));
    add(new StickerTriangle(6));
  }};

  /**
   * Set once a sticker has been applied. After that, tick and onKeyEvent apply nothing more until
   * it is cleared through its setter.
   */
  private boolean pressed;
  private StickerPages stickerPages;
  private List<StickerPageEntry> pageEntries;
  private List<Sticker> availableStickers;
  private Predictable stickerApplyPredictable;
  private Consumer<Sticker> stickerApply;
  private Predictable closePredicable;
  private Runnable closeConsumer;
  private boolean allowSelectWheelIfNotInRange;
  private boolean stickerSettingsWheel = false;
  private int wheelHeight;
  private ScaleHelper scaleHelper;
  private Consumer<PutStickerToWheelResponse> putConsumer;
  private Consumer<DeleteStickerFromWheelResponse> deleteConsumer;
  private boolean dragInDropPreview;
  private StickerElement draggedStickerElement;
  private long initTime;
  private double percentage;
  private boolean initializedWheel;
  private int centerX;
  private int centerY;
  private int wheelWidth;
  private int totalPages;
  private int currentPage;
  private Sticker selectedSticker;
  private StickerTriangle insideTriangle;
  private int x;
  private Sticker lastSetSticker;
  private Sticker setSticker;
  /**
   * Wheel index where the dragged sticker was last previewed, or -1 once a placement has been
   * reported. Its default of 0 matches no segment, so it triggers no clearing in draw.
   */
  private int lastWheelIndex;
  private Sticker lastDragged;

  public void initialize(int width, int height) {
    // The centre is taken from the screen size only while it is still 0, so later calls keep a
    // centre that was set earlier or through the builder. For an 854x480 screen it becomes 427,
    // 240.
    if (centerX == 0) {
      centerX = (int) (width / 2f);
      centerY = (int) (height / 2f);
    }
    // Restarted on every call, so the 900 ms close delay in tick counts from the latest
    // initialize.
    initTime = System.currentTimeMillis();
    // keep the wheel size even
    wheelHeight &= ~1;
    // Width copies the evened height, so the wheel is square; a height of 201 gives 200 for both.
    wheelWidth = wheelHeight;
    if (!initializedWheel) {
      // Page set-up runs only once. An empty page list still yields one page, so setPage(1) passes
      // its range check. In drag-and-drop mode, calculateTotalPages may then append a spare empty
      // page.
      totalPages = Math.max(1, stickerPages.getStickerPages().size());
      setPage(1);
      if (dragInDropPreview) {
        calculateTotalPages();
      }
      initializedWheel = true;
    }
    // Segment geometry is recomputed on every call, so a changed centre or size takes effect here.
    for (StickerTriangle stickerTriangle : stickerTriangles) {
      stickerTriangle.updatePoints(centerX, centerY, wheelWidth, wheelHeight);
    }
  }

  public void draw(int mouseX, int mouseY) {
    // A pointer inside this central circle selects no segment. A 200 px wheel gives a radius of
    // 13.2 in drag-and-drop mode and 11.2 otherwise; the distances are compared squared, so no
    // square root is needed.
    float circleRadius = wheelWidth * (dragInDropPreview ? 0.066f : 0.056f);
    float deltaX = mouseX - centerX;
    float deltaY = mouseY - centerY;
    boolean mouseInCircle = (deltaX * deltaX + deltaY * deltaY) < (circleRadius * circleRadius);
    String texture = "lanbevel:textures/wheel" + (stickerSettingsWheel ? "" : "") + "/0.png";
    // Angle in degrees from the pointer towards the centre, negated. A pointer straight above the
    // centre gives atan2(positive, 0) = 90, so -90, and one straight to the right gives 180, so
    // -180.
    float angle = (float) -(Math.atan2(centerY - mouseY, centerX - mouseX) * 180.0 / Math.PI);
    // The hovered segment is the first one whose isInside accepts the angle.
    Optional<StickerTriangle> selectedStickerOptional = !mouseInCircle
        ? stickerTriangles.stream().filter(triangle -> triangle.isInside(angle)).findFirst()
        : Optional.empty();

    // Drag-and-drop editing. insideTriangle is only updated here, so in this mode the name label
    // below keeps showing the last segment hovered, even after the pointer leaves it.
    if (dragInDropPreview && selectedStickerOptional.isPresent()) {
      insideTriangle = selectedStickerOptional.get();
      int left = (int) (centerX - wheelWidth / 2f);
      int top = (int) ((centerY - wheelHeight / 2f));
      int right = left + wheelWidth;
      int bottom = top + wheelHeight;
      // Editing accepts an 8 px margin around the wheel's square.
      if (drawHelper.isInBounds(left - 8, top - 8, right + 8, bottom + 8, mouseX, mouseY)) {
        if (mouse.isDown(0)) {
          // Pressing on a filled segment with nothing dragged removes its sticker and reports the
          // page and wheel index to deleteConsumer.
          if (insideTriangle.getSticker() != null && draggedStickerElement == null) {
            DeleteStickerFromWheelResponse response =
                DeleteStickerFromWheelResponse.builder().sticker(insideTriangle.getSticker())
                    .page(currentPage).wheelIndex(insideTriangle.getWheelIndex()).build();
            deleteConsumer.accept(response);
            insideTriangle.setSticker(null);
          }
          // Dropping onto an empty segment previews the dragged sticker there. Any other segment
          // holding the same name, ignoring case, is cleared, so a sticker shows only once on the
          // wheel.
          if (insideTriangle.getSticker() == null && draggedStickerElement != null) {
            insideTriangle.setSticker(draggedStickerElement.getSticker());
            stickerTriangles.stream().filter(stickerTriangle -> {
              Sticker sticker = stickerTriangle.getSticker();
              if (sticker != null && insideTriangle.getSticker() != null) {
                return
                    sticker.getName().equalsIgnoreCase(insideTriangle.getSticker().getName())
                        && stickerTriangle.getWheelIndex() != insideTriangle.getWheelIndex() &&
                        sticker.getName().equalsIgnoreCase(draggedStickerElement.getSticker().getName());
              }
              return false;
            }).forEach(stickerTriangle -> {
              stickerTriangle.setSticker(null);
            });
            lastWheelIndex = insideTriangle.getWheelIndex();
            lastSetSticker = draggedStickerElement.getSticker();
            lastDragged = draggedStickerElement.getSticker();
            setSticker = draggedStickerElement.getSticker();
          }
        } else {
          // On release, selectedSticker still holds the value from the previous draw call, because
          // it is assigned further down. The placement is reported only if the hovered segment
          // shows the set sticker and the page has no stored entry at lastWheelIndex.
          // lastWheelIndex then becomes -1 and setSticker becomes null, so the placement is sent
          // only once.
          if (setSticker != null && selectedSticker != null) {
            if (insideTriangle.getSticker() != null && insideTriangle.getSticker().getName()
                .equalsIgnoreCase(setSticker.getName())) {
              if (stickerPages.getEntriesFromPage(currentPage).stream()
                  .noneMatch(stickerPageEntry -> stickerPageEntry.getPosition() == lastWheelIndex)) {
                PutStickerToWheelResponse response =
                    PutStickerToWheelResponse.builder().sticker(setSticker)
                        .position(insideTriangle.getWheelIndex()).currentPage(currentPage).build();
                lastWheelIndex = -1;
                if (putConsumer != null) {
                  putConsumer.accept(response);
                }
                setSticker = null;
              }
            }
          }
          draggedStickerElement = null;
        }
        // Hovering another segment while a preview is pending removes the preview from its old
        // segment, so the dragged sticker follows the pointer.
        if (lastWheelIndex != insideTriangle.getWheelIndex() && lastWheelIndex != -1) {
          Optional<StickerTriangle> first = stickerTriangles.stream()
              .filter(
                  stickerTriangle -> stickerTriangle.getWheelIndex() == lastWheelIndex)
              .findFirst();
          if (first.isPresent()) {
            StickerTriangle stickerTriangle = first.get();
            stickerTriangle.setSticker(null);
          }
        }
      } else {
        // Outside the margin, while the button is still held, the pending placement is dropped and
        // the first segment holding an equal sticker is cleared. On release, the drag ends.
        if (draggedStickerElement != null) {
          if (mouse.isDown(0)) {
            setSticker = null;
            stickerTriangles.stream().filter(
                stickerTriangle -> stickerTriangle.getSticker() != null && stickerTriangle.getSticker()
                    .equals(draggedStickerElement.getSticker())).findFirst().ifPresent(stickerTriangle ->
                stickerTriangle.setSticker(null));
          } else {
            draggedStickerElement = null;
          }
        }
      }
    }

    if (selectedStickerOptional.isPresent()) {
      // Without allowSelectWheelIfNotInRange, a segment counts only when the pointer is inside the
      // wheel's square, with no margin. Otherwise the angle alone decides, wherever the pointer
      // is.
      if (!allowSelectWheelIfNotInRange) {
        int left = (int) (centerX - wheelWidth / 2f);
        int top = (int) ((centerY - wheelHeight / 2f));
        int right = left + wheelWidth;
        int bottom = top + wheelHeight;
        if (drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY)) {
          texture = "lanbevel:textures/wheel" + (stickerSettingsWheel ? "" : "") + "/" +
              selectedStickerOptional.get().getWheelIndex() + ".png";
          selectedSticker = selectedStickerOptional.get().getSticker();
        } else {
          selectedSticker = null;
        }
      } else {
        texture =
            "lanbevel:textures/wheel" + (stickerSettingsWheel ? "" : "") + "/" +
                selectedStickerOptional.get().getWheelIndex() + ".png";
        selectedSticker = selectedStickerOptional.get().getSticker();
      }
    } else {
      selectedSticker = null;
    }

    // Texture 0 is drawn when nothing is hovered; otherwise the texture named by the hovered wheel
    // index is drawn.
    drawHelper.bindTexture(new ResourceLocation(texture));
    drawHelper.drawTexturedRect(centerX - (wheelWidth / 2f), centerY - (wheelHeight / 2f),
        wheelWidth, wheelHeight);

    // Empty segments draw nothing beyond the wheel texture.
    for (StickerTriangle stickerTriangle : stickerTriangles) {
      if (stickerTriangle.getSticker() == null) {
        continue;
      }
      stickerTriangle.drawContent(drawHelper);
    }

    // The label sits at the centre, raised 8 px except on the settings wheel.
    if (insideTriangle != null && insideTriangle.getSticker() != null) {
      Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
          insideTriangle.getSticker().getDisplayName(), centerX,
          centerY - (stickerSettingsWheel ? 0 : 8), -1, insideTriangle.getStickerNameTextScale());
    }
  }

  public void tick() {
    if (stickerApplyPredictable != null && stickerApply != null) {
      // A sticker is applied only when the predictable fires, a segment is selected and nothing
      // has been applied yet.
      if (stickerApplyPredictable.predict()) {
        if (selectedSticker != null) {
          if (!pressed) {
            stickerApply.accept(selectedSticker);
            pressed = true;
          }
        }
      }
    }
    if (closePredicable != null && closeConsumer != null) {
      // Closing is ignored during the first 900 ms after initialize.
      if (System.currentTimeMillis() - initTime > 900) {
        if (closePredicable.predict()) {
          closeConsumer.run();
        }
      }
    }
  }

  public void onKeyEvent(int keyCode) {
    // Number keys are ignored once a sticker has been applied.
    if (pressed) {
      return;
    }
    boolean keyPressed = false;
    // Keys 1 to 6 pick list positions 0 to 5, which are wheel indices 1 to 6. A key on an empty
    // segment sets selectedSticker to null and applies nothing.
    if (keyCode == KeyCode.KEY_1.getValue()) {
      keyPressed = true;
      selectedSticker = stickerTriangles.get(0).getSticker();
    }
    if (keyCode == KeyCode.KEY_2.getValue()) {
      keyPressed = true;
      selectedSticker = stickerTriangles.get(1).getSticker();
    }
    if (keyCode == KeyCode.KEY_3.getValue()) {
      keyPressed = true;
      selectedSticker = stickerTriangles.get(2).getSticker();
    }
    if (keyCode == KeyCode.KEY_4.getValue()) {
      keyPressed = true;
      selectedSticker = stickerTriangles.get(3).getSticker();
    }
    if (keyCode == KeyCode.KEY_5.getValue()) {
      keyPressed = true;
      selectedSticker = stickerTriangles.get(4).getSticker();
    }
    if (keyCode == KeyCode.KEY_6.getValue()) {
      keyPressed = true;
      selectedSticker = stickerTriangles.get(5).getSticker();
    }
    if (keyPressed) {
      if (selectedSticker != null) {
        stickerApply.accept(selectedSticker);
        pressed = true;
      }
    }
  }


  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // In drag-and-drop mode, scrolling counts only over the wheel plus its 8 px margin.
    if (dragInDropPreview) {
      int left = (int) (centerX - wheelWidth / 2f);
      int top = (int) ((centerY - wheelHeight / 2f));
      int right = left + wheelWidth;
      int bottom = top + wheelHeight;
      if (!drawHelper.isInBounds(left - 8, top - 8, right + 8, bottom + 8, mouseX, mouseY)) {
        return;
      }
    }
    // A positive delta moves forward, and zero or negative moves back. setPage ignores pages
    // outside 1 to totalPages, so scrolling stops at the ends: scrolling back on page 1 calls
    // setPage(0), which changes nothing.
    if (mouseDeltaY > 0) {
      setPage(currentPage + 1);
    } else {
      setPage(currentPage - 1);
    }
  }

  public void setPage(int page) {
    // An out-of-range page leaves the wheel as it is.
    if (page < 1 || page > totalPages) {
      return;
    }
    int offset = (page - 1) * 6;
    currentPage = page;
    pageEntries = stickerPages.getEntriesFromPage(page);
    // All segments are emptied first, so no sticker from the previous page remains. Each entry
    // then fills the segment whose wheel index equals its position. Entries with no such segment
    // are skipped, and a later entry at the same position overwrites an earlier one.
    for (StickerTriangle stickerTriangle : stickerTriangles) {
      stickerTriangle.setSticker(null);
    }
    for (StickerPageEntry pageEntry : pageEntries) {
      stickerTriangles.stream().filter(
          stickerTriangle ->
              stickerTriangle.getWheelIndex() == pageEntry.getPosition()).findFirst()
          .ifPresent(stickerTriangle -> {
            stickerTriangle.setSticker(pageEntry.getSticker());
          });
    }
  }

  public void calculateTotalPages() {
    // True when every page holds 6 or more entries, and also when there are no pages, since
    // allMatch on an empty stream is true.
    boolean createNewPage = this.stickerPages.getStickerPages().stream()
        .allMatch(stickerPage -> stickerPage.getEntries().size() >= 6);
    if (createNewPage) {
      int actualTotalPages = this.stickerPages.getStickerPages().size();
      // The new page gets index size + 1; with two full pages it becomes page 3, and totalPages
      // becomes 3.
      StickerPage stickerPage = new StickerPage(actualTotalPages + 1, new ArrayList<>());
      this.stickerPages.addPage(stickerPage);
      totalPages = this.stickerPages.getStickerPages().size();
    } else {
      // With a single page, nothing is removed.
      if (totalPages == 1) {
        return;
      }
      List<StickerPage> stickerPages = this.stickerPages.getStickerPages();
      StickerPage lastPage = stickerPages.stream().max(
          Comparator.comparingInt(
              StickerPage::getPageIndex)).get();
      // The highest-indexed page is dropped only when it is empty and some other page still has
      // room, so a spare page is kept only while all the others are full.
      if (this.stickerPages.getStickerPages().stream()
          .filter(stickerPage -> stickerPage.getPageIndex() != lastPage.getPageIndex())
          .anyMatch(stickerPage -> stickerPage.getEntries().size() < 6)
          && lastPage.getEntries().isEmpty()) {
        this.stickerPages.getStickerPages().remove(lastPage);
        totalPages = this.stickerPages.getStickerPages().size();
      }
      // If removing a page left the current page past the end, step back one page, which also
      // reloads the segments.
      if (currentPage > totalPages) {
        setPage(currentPage - 1);
      }
    }
  }

}
