/*
 * Draws and drives a radial wheel of six emote slots, each a triangle with its own preview player,
 * over pages of entries from EmotePages. initialize must run before draw: it fixes the center,
 * sizes the square wheel, gives every triangle a preview player and loads page 1. Each frame, draw
 * finds the hovered triangle from the mouse angle and updates the selection and previews. In
 * drag-and-drop mode it also places or removes emotes and reports them through the put and delete
 * consumers. tick advances the previews and fires the apply and close callbacks, while key
 * presses, scrolling, setPage and calculateTotalPages change the selection or the pages.
 */
package net.lanbevel.mod.emote.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.page.EmotePage;
import net.lanbevel.mod.emote.page.EmotePageEntry;
import net.lanbevel.mod.emote.page.EmotePages;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.emote.EmoteElement;
import net.lanbevel.mod.util.Predictable;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * Lombok generates getters for every field and setters for the non-final ones. It also generates a
 * public empty constructor, which leaves emotePages and the callbacks null, and a constructor over
 * every field without an initializer, which the builder below calls.
 */
@Setter
@Getter
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@AllArgsConstructor(access = AccessLevel.PUBLIC)
public final class EmoteWheel {

  private static final int[] WHEEL_INDEX_ORDER = new int[]{6, 1, 2, 5, 4, 3};
  @Getter
  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final IMinecraft minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);
  private final Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);
  private final UserService userService = LanbeVel.getInjector().getInstance(UserService.class);
  private final Keyboard keyboard = LanbeVel.getInjector().getInstance(Keyboard.class);
  /**
   * Six triangles with wheel indices 1 to 6, so each list position is its wheel index minus one;
   * onKeyEvent relies on this when it maps key 1 to get(0).
   */
  private final List<EmoteTriangle> emoteTriangles = new ArrayList<EmoteTriangle>() {
    {
      this.add(new EmoteTriangle(1));
      this.add(new EmoteTriangle(2));
      this.add(new EmoteTriangle(3));
      this.add(new EmoteTriangle(4));
      this.add(new EmoteTriangle(5));
      this.add(new EmoteTriangle(6));
    }
  };

  private EmotePages emotePages;
  private List<EmotePageEntry> pageEntries;
  private List<Emote> availableEmotes;
  /**
   * Polled by tick; when it predicts true, the current selection is applied once.
   */
  private Predictable emoteApplyPredictable;
  private Consumer<Emote> emoteApply;
  /**
   * Polled by tick only after 900 ms have passed since initialize; when it predicts true,
   * closeConsumer runs.
   */
  private Predictable closePredicable;
  private Runnable closeConsumer;
  /**
   * When false, a hovered triangle only counts as selected while the mouse is inside the wheel's
   * square.
   */
  private boolean allowSelectWheelIfNotInRange;
  private boolean emoteSettingsWheel;
  /**
   * Set once an emote is applied; afterwards tick and onKeyEvent apply nothing more.
   */
  private boolean pressed;
  private int wheelHeight;
  private ScaleHelper scaleHelper;
  private Consumer<PutEmoteToWheelResponse> putConsumer;
  private Consumer<DeleteEmoteFromWheelResponse> deleteConsumer;
  /**
   * Enables the editing mode in draw, where emotes are dragged onto triangles or clicked off them.
   */
  private boolean dragInDropPreview;
  private EmoteElement draggedEmoteElement;

  /**
   * Reset by each initialize call; the close check in tick measures from it.
   */
  private long initTime;
  private double percentage;
  private boolean initializedWheel;
  private int centerX;
  private int centerY;
  private int wheelWidth;
  private int totalPages;
  private int currentPage;
  private int x;
  /**
   * Wheel index where the dragged emote was last dropped during this drag, or -1 once the drop has
   * been reported; it starts at 0, which matches no triangle.
   */
  private int lastWheelIndex;
  private Emote selectedEmote;
  /**
   * Last triangle the mouse hovered; it is kept after the mouse leaves, so that emote's name keeps
   * showing in the center.
   */
  private EmoteTriangle insideTriangle;
  private Emote lastSetEmote;
  /**
   * Emote placed by the current drag that has not yet been reported through putConsumer.
   */
  private Emote settedEmote;
  private UserEmote lastDragged;
  private long time;

  /**
   * Must run before draw, after wheelHeight and emotePages are set; the first call also needs a
   * player from IMinecraft.
   */
  public void initialize(int width, int height) {
    // The center is taken from the first screen size and kept while it is non-zero; a width of 427
    // gives centerX 213.
    if (centerX == 0) {
      this.centerX =
          (int)
              (width / 2.0F);
      this.centerY =
          (int)
              (height / 2.0F);
    }
    this.initTime = System.currentTimeMillis();
    // Clears the lowest bit so the height is even and half of it is a whole number, e.g. 201
    // becomes 200; the wheel is square.
    wheelHeight = wheelHeight & ~1;
    wheelWidth = wheelHeight;
    // One-time setup: each triangle gets its own preview player, copied from the local player's
    // profile, skin type and skin location.
    if (!initializedWheel) {
      IEntityPlayer minecraftPlayer = minecraft.getEntityPlayer();
      for (EmoteTriangle emoteTriangle : emoteTriangles) {
        emoteTriangle.setDummyEntityPlayer(
            new DummyEntityPlayer(
                minecraftPlayer.getPlayerGameProfile(),
                minecraftPlayer.getPlayerSkinType(),
                minecraftPlayer.getSkinLocation()));
      }
      // Keeps at least one page even when EmotePages is empty, so that setPage(1) is accepted.
      totalPages = Math.max(1, emotePages.getEmotePages().size());
      setPage(1);
      if (dragInDropPreview) {
        calculateTotalPages();
      }
      initializedWheel = true;
    }
    // Triangle points are recomputed on every call, so a new center or size takes effect.
    for (EmoteTriangle emoteTriangle : emoteTriangles) {
      emoteTriangle.updatePoints(centerX, centerY, wheelWidth, wheelHeight);
    }
  }

  public void draw(int mouseX, int mouseY) {
    /* Getting the triangle where the mouse is */
    if (this.time == 0) {
      this.time = System.currentTimeMillis();
    }
    // Radius of the central dead zone where no triangle is hovered: a width of 200 gives 11.2 px,
    // or 13.2 px in editing mode. The distance stays squared to avoid a square root.
    float circleRadius = wheelWidth * (dragInDropPreview ? 0.066f : 0.056f);
    float dx = (float) (mouseX - centerX);
    float dy = (float) (mouseY - centerY);
    float distance = dx * dx + dy * dy;

    boolean containsMouse = distance < circleRadius * circleRadius;

    // Texture 0 is the wheel with no highlighted slot; it is replaced below once a triangle is
    // selected.
    String texture =
        "lanbevel:textures/wheel"
            + (emoteSettingsWheel ? "" : "")
            + "/"
            + 0
            + ".png";
    // Mouse direction from the center in degrees: straight left gives 0, straight above gives -90,
    // straight below gives 90 and straight right gives -180.
    float angle =
        (float)
            -(Math.atan2(centerY - mouseY, centerX - mouseX)
                * 180.0
                / Math.PI);

    // First triangle whose angular range contains the angle, unless the mouse is in the dead zone.
    Optional<EmoteTriangle> selectedEmoteOptional =
        !containsMouse
            ? emoteTriangles.stream().filter(emoteTriangle -> emoteTriangle.isInside(angle))
            .findFirst()
            : Optional.empty();

    // Editing mode acts only while a triangle is hovered.
    if (dragInDropPreview) {
      if (selectedEmoteOptional.isPresent()) {
        insideTriangle = selectedEmoteOptional.get();
        int left = (int) (centerX - (wheelWidth) / 2.0F);
        int top = (int) (centerY - (wheelHeight) / 2.0F);

        int right = left + wheelWidth;
        int bottom = top + wheelHeight;
        // Drag-and-drop uses the wheel's square plus an 8 px margin on every side.
        if (drawHelper.isInBounds(left - 8, top - 8, right + 8, bottom + 8, mouseX, mouseY)) {
          if (mouse.isDown(0)) {
            // Clicking a filled slot with nothing dragged removes that emote from the current page
            // through deleteConsumer and clears the slot.
            if (insideTriangle.getEmote() != null && draggedEmoteElement == null) {
              DeleteEmoteFromWheelResponse response =
                  DeleteEmoteFromWheelResponse.builder()
                      .emote(insideTriangle.getEmote())
                      .page(currentPage)
                      .wheelIndex(insideTriangle.getWheelIndex())
                      .build();

              deleteConsumer.accept(response);
              insideTriangle.setEmote(null);
            }
            // Dropping the dragged emote onto an empty slot shows it there. Any other slot holding
            // the same key (compared case-insensitively) is emptied, so the emote appears only
            // once on the wheel.
            if (insideTriangle.getEmote() == null && draggedEmoteElement != null) {
              insideTriangle.setEmote(draggedEmoteElement.getUserEmote().getEmote());

              emoteTriangles.stream()
                  .filter(
                      emoteTriangle -> {
                        Emote emote = emoteTriangle.getEmote();
                        if (emote != null && insideTriangle.getEmote() != null) {
                          return emote.getKey().equalsIgnoreCase(insideTriangle.getEmote().getKey())
                              && emoteTriangle.getWheelIndex() != insideTriangle.getWheelIndex()
                              && emote
                              .getKey()
                              .equalsIgnoreCase(
                                  draggedEmoteElement.getUserEmote().getEmote().getKey());
                        }
                        return false;
                      })
                  .forEach(emoteTriangle -> emoteTriangle.setEmote(null));

              // Records the drop so that the release branch can report it and a later move can
              // undo it.
              lastWheelIndex = insideTriangle.getWheelIndex();
              lastSetEmote = draggedEmoteElement.getUserEmote().getEmote();
              lastDragged = draggedEmoteElement.getUserEmote();
              settedEmote = draggedEmoteElement.getUserEmote().getEmote();
            }
          } else {
            // On release, the placement is reported only if the hovered slot still holds the
            // dragged emote and a selection existed in the previous frame, since selectedEmote is
            // only updated further down in this method.
            if (settedEmote != null
                && selectedEmote != null
                && insideTriangle.getEmote() != null
                && insideTriangle.getEmote().getKey().equalsIgnoreCase(settedEmote.getKey())) {
              // Reports only when the saved page has no entry yet at the drop position; the put
              // carries the hovered slot's index, and setting lastWheelIndex to -1 ends the drop
              // tracking.
              if (emotePages.getEntriesFromPage(currentPage).stream()
                  .noneMatch(emotePageEntry -> emotePageEntry.getPosition() == lastWheelIndex)) {
                PutEmoteToWheelResponse response =
                    PutEmoteToWheelResponse.builder()
                        .emote(settedEmote)
                        .position(insideTriangle.getWheelIndex())
                        .currentPage(currentPage)
                        .build();

                lastWheelIndex = -1;

                if (putConsumer != null) {
                  putConsumer.accept(response);
                }

                settedEmote = null;
              }
            }
            // Releasing the button always ends the drag.
            draggedEmoteElement = null;
          }
          // While a drop is tracked, hovering a different slot empties the tracked one, so the
          // preview follows the mouse: dropped on 2, then hovering 4, clears slot 2.
          if (lastWheelIndex != insideTriangle.getWheelIndex() && lastWheelIndex != -1) {
            Optional<EmoteTriangle> first =
                emoteTriangles.stream()
                    .filter(emoteTriangle -> emoteTriangle.getWheelIndex() == lastWheelIndex)
                    .findFirst();
            if (first.isPresent()) {
              EmoteTriangle emoteTriangle = first.get();
              emoteTriangle.setEmote(null);
            }
          }
        } else if (draggedEmoteElement != null) {
          if (mouse.isDown(0)) {
            this.settedEmote = null;
            emoteTriangles.stream()
                .filter(
                    emoteTriangle ->
                        emoteTriangle.getEmote() != null
                            && emoteTriangle
                            .getEmote()
                            .equals(draggedEmoteElement.getUserEmote().getEmote()))
                .findFirst()
                .ifPresent(emoteTriangle -> emoteTriangle.setEmote(null));
          } else {
            draggedEmoteElement = null;
          }
        }
      }
    }

    // The selection and the highlighted texture follow the hovered triangle, and the texture name
    // uses its wheel index, e.g. wheel/3.png.
    if (selectedEmoteOptional.isPresent()) {
      if (!allowSelectWheelIfNotInRange) {
        int left = (int) (centerX - (wheelWidth) / 2.0F);
        int top = (int) (centerY - (wheelHeight) / 2.0F);

        int right = left + wheelWidth;
        int bottom = top + wheelHeight;
        // Outside the square, the hovered triangle is ignored: the plain wheel is shown and
        // nothing is selected.
        if (drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY)) {
          texture =
              "lanbevel:textures/wheel"
                  + (emoteSettingsWheel ? "" : "")
                  + "/"
                  + selectedEmoteOptional.get().getWheelIndex()
                  + ".png";
          selectedEmote = selectedEmoteOptional.get().getEmote();
        } else {
          selectedEmote = null;
        }
      } else {
        texture =
            "lanbevel:textures/wheel"
                + (emoteSettingsWheel ? "" : "")
                + "/"
                + selectedEmoteOptional.get().getWheelIndex()
                + ".png";
        selectedEmote = selectedEmoteOptional.get().getEmote();
      }
    } else {
      selectedEmote = null;
    }

    // Only the hovered triangle's preview player plays its emote. setEmote is called only when a
    // different emote is playing, so the animation doesn't restart every frame, and every other
    // preview is set to play nothing.
    for (EmoteTriangle emoteTriangle : emoteTriangles) {
      //Update the emote of each preview player
      if (selectedEmoteOptional.isPresent()
          && emoteTriangle.equals(selectedEmoteOptional.get())) {
        insideTriangle = selectedEmoteOptional.get();

        if (emoteTriangle.getEmote() != null
            && !emoteTriangle
            .getEmote()
            .equals(emoteTriangle.getDummyEntityPlayer().getEmoteRenderer().getEmote())) {
          emoteTriangle
              .getDummyEntityPlayer()
              .getEmoteRenderer()
              .setEmote(
                  emoteTriangle.getEmote(),
                  emoteTriangle.getDummyEntityPlayer());
        }
      } else {
        // A triangle without a preview player ends this draw call here, before the wheel and slots
        // are drawn; initialize gives each triangle one.
        if (emoteTriangle.getDummyEntityPlayer() == null) {
          return;
        }

        emoteTriangle
            .getDummyEntityPlayer()
            .getEmoteRenderer()
            .setEmote(null, emoteTriangle.getDummyEntityPlayer());
      }
    }

    // The wheel texture is drawn as a square centered on centerX, centerY.
    drawHelper.bindTexture(new ResourceLocation(texture));
    drawHelper.drawTexturedRect(
        centerX - wheelWidth / 2.0F,
        centerY - wheelHeight / 2.0F,
        wheelWidth,
        wheelHeight);

    // Empty slots draw nothing. Filled slots are highlighted when their key equals the selected
    // emote's key, compared case-sensitively here, unlike the drag checks.
    for (EmoteTriangle emoteTriangle : emoteTriangles) {
      if (emoteTriangle.getEmote() == null) {
        continue;
      }

      if (selectedEmote != null) {
        emoteTriangle.setHover(emoteTriangle.getEmote().getKey().equals(selectedEmote.getKey()));
      } else {
        emoteTriangle.setHover(false);
      }

      emoteTriangle.drawContent(drawHelper);
    }

    // Shows the last hovered emote's name at the center, scaled by that triangle's text scale and
    // raised 8 px except on the settings wheel.
    if (insideTriangle != null && insideTriangle.getEmote() != null) {
      Fonts.ARIAL_ROUNDED
          .renderer()
          .drawCenteredScaledString(
              insideTriangle.getEmote().displayName,
              centerX,
              centerY - (emoteSettingsWheel ? 0 : 8),
              -1,
              insideTriangle.getEmoteNameTextScale());
    }
  }

  public void tick() {
    // Advances each preview player's emote animation by one tick.
    for (EmoteTriangle emoteTriangle : emoteTriangles) {
      if (emoteTriangle.getDummyEntityPlayer() == null) {
        continue;
      }

      emoteTriangle.getDummyEntityPlayer().getEmoteRenderer().update(
          emoteTriangle.getDummyEntityPlayer());
    }

    // Applies the selection at most once per wheel, because pressed stays true afterwards.
    if (emoteApplyPredictable != null
        && emoteApply != null
        && emoteApplyPredictable.predict()
        && selectedEmote != null
        && !pressed) {
      emoteApply.accept(selectedEmote);
      pressed = true;
    }

    // The close check is ignored for the first 900 ms after initialize.
    if (closePredicable != null && closeConsumer != null && System.currentTimeMillis() - initTime > 900L) {
      if(closePredicable.predict())
        closeConsumer.run();
    }
  }

  /**
   * Number keys 1 to 6 select slots 1 to 6 directly and apply the emote at once. An empty slot
   * selects null and nothing is applied; applying needs emoteApply to be set.
   */
  public void onKeyEvent(int keyCode) {
    if (pressed) {
      return;
    }

    boolean keyPressed = false;

    if (keyCode == KeyCode.KEY_1.getValue()) {
      keyPressed = true;
      this.selectedEmote = emoteTriangles.get(0).getEmote();
    }
    if (keyCode == KeyCode.KEY_2.getValue()) {
      keyPressed = true;
      this.selectedEmote = emoteTriangles.get(1).getEmote();
    }
    if (keyCode == KeyCode.KEY_3.getValue()) {
      keyPressed = true;
      this.selectedEmote = emoteTriangles.get(2).getEmote();
    }
    if (keyCode == KeyCode.KEY_4.getValue()) {
      keyPressed = true;
      this.selectedEmote = emoteTriangles.get(3).getEmote();
    }
    if (keyCode == KeyCode.KEY_5.getValue()) {
      keyPressed = true;
      this.selectedEmote = emoteTriangles.get(4).getEmote();
    }
    if (keyCode == KeyCode.KEY_6.getValue()) {
      keyPressed = true;
      this.selectedEmote = emoteTriangles.get(5).getEmote();
    }

    if (keyPressed && selectedEmote != null) {
      emoteApply.accept(this.selectedEmote);
      pressed = true;
    }
  }

  /**
   * A positive delta moves to the next page and any other delta to the previous one, and setPage
   * ignores steps past either end. In editing mode, only scrolling over the wheel plus its 8 px
   * margin counts.
   */
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {

    if (dragInDropPreview) {
      int left = (int) (centerX - (wheelWidth) / 2.0F);
      int top = (int) (centerY - (wheelHeight) / 2.0F);

      int right = left + wheelWidth;
      int bottom = top + wheelHeight;

      if (!drawHelper.isInBounds(left - 8, top - 8, right + 8, bottom + 8, mouseX, mouseY)) {
        return;
      }
    }

    if (mouseDeltaY > 0) { //nächste seite
      setPage(currentPage + 1);
    } else {
      setPage(currentPage - 1);
    }
  }

  /**
   * Pages are 1-based, and out-of-range values keep the current page. All slots are cleared and
   * then refilled from the page's entries, each entry going to the triangle whose wheel index
   * equals its position, so an entry positioned outside 1 to 6 is not shown.
   */
  public void setPage(int page) {
    if (page < 1 || page > totalPages) {
      return;
    }
    int offset = (page - 1) * 6;
    currentPage = page;
    pageEntries = emotePages.getEntriesFromPage(page);

    for (EmoteTriangle emoteTriangle : emoteTriangles) {
      emoteTriangle.setEmote(null);
    }

    for (EmotePageEntry pageEntry : pageEntries) {
      emoteTriangles.stream()
          .filter(emoteTriangle -> emoteTriangle.getWheelIndex() == pageEntry.getPosition())
          .findFirst()
          .ifPresent(emoteTriangle -> emoteTriangle.setEmote(pageEntry.getEmote()));
    }
  }

  /**
   * If every page holds six or more entries, a page indexed one past the current count is
   * appended; this is also true when there are no pages. Otherwise, with more than one page, the
   * highest-indexed page is removed when it is empty and an earlier page still has room.
   */
  public void calculateTotalPages() {

    boolean createNewPage =
        this.emotePages
            .getEmotePages()
            .stream()
            .allMatch(emotePage -> emotePage.getEntries().size() >= 6);

    if (createNewPage) {
      int actualTotalPages = this.emotePages.getEmotePages().size();

      EmotePage emotePage = new EmotePage(actualTotalPages + 1, new ArrayList<>());

      this.emotePages.addPage(emotePage);

      totalPages = this.emotePages.getEmotePages().size();
    } else {
      if (totalPages == 1) {
        return;
      }

      List<EmotePage> emotePages = this.emotePages.getEmotePages();
      // The last page is chosen by page index, not list position. get() cannot fail here: reaching
      // this branch means some page is not full, so the list is not empty.
      EmotePage lastPage =
          emotePages.stream().max(Comparator.comparingInt(EmotePage::getPageIndex)).get();

      if (this.emotePages.getEmotePages().stream()
          .filter(emotePage -> emotePage.getPageIndex() != lastPage.getPageIndex())
          .anyMatch(emotePage -> emotePage.getEntries().size() < 6)) {
        if (lastPage.getEntries().isEmpty()) {
          this.emotePages.getEmotePages().remove(lastPage);
          totalPages = this.emotePages.getEmotePages().size();
        }
      }

      // After a removal the current page may lie past the end, so the wheel steps back one page.
      if (this.currentPage > totalPages) {
        this.setPage(this.currentPage - 1);
      }
    }
  }

  public static EmoteWheelBuilder builder() {
    return new EmoteWheelBuilder();
  }

  /**
   * Builder holding one value per constructor field; any value left unset keeps its Java default
   * (null, 0 or false).
   */
  public static class EmoteWheelBuilder {

    private EmotePages emotePages;
    private List<EmotePageEntry> pageEntries;
    private List<Emote> availableEmotes;
    private Predictable emoteApplyPredictable;
    private Consumer<Emote> emoteApply;
    private Predictable closePredicable;
    private Runnable closeConsumer;
    private boolean allowSelectWheelIfNotInRange;
    private boolean emoteSettingsWheel;
    private boolean pressed;
    private int wheelHeight;
    private ScaleHelper scaleHelper;
    private Consumer<PutEmoteToWheelResponse> putConsumer;
    private Consumer<DeleteEmoteFromWheelResponse> deleteConsumer;
    private boolean dragInDropPreview;
    private EmoteElement draggedEmoteElement;

    private long initTime;
    private double percentage;
    private boolean initializedWheel;
    private int centerX;
    private int centerY;
    private int wheelWidth;
    private int totalPages;
    private int currentPage;
    private int x;
    private int lastWheelIndex;
    private Emote selectedEmote;
    private EmoteTriangle insideTriangle;
    private Emote lastSetEmote;
    private Emote settedEmote;
    private UserEmote lastDragged;
    private long time;


    /**
     * Package-private; callers obtain a builder through EmoteWheel.builder().
     */
    EmoteWheelBuilder() {
    }

    public EmoteWheelBuilder emotePages(EmotePages emotePages) {
      this.emotePages = emotePages;
      return this;
    }

    public EmoteWheelBuilder pageEntries(List<EmotePageEntry> pageEntries) {
      this.pageEntries = pageEntries;
      return this;
    }

    public EmoteWheelBuilder availableEmotes(List<Emote> availableEmotes) {
      this.availableEmotes = availableEmotes;
      return this;
    }

    public EmoteWheelBuilder emoteApplyPredictable(Predictable emoteApplyPredictable) {
      this.emoteApplyPredictable = emoteApplyPredictable;
      return this;
    }

    public EmoteWheelBuilder emoteApply(Consumer<Emote> emoteApply) {
      this.emoteApply = emoteApply;
      return this;
    }

    public EmoteWheelBuilder closePredicable(Predictable closePredicable) {
      this.closePredicable = closePredicable;
      return this;
    }

    public EmoteWheelBuilder closeConsumer(Runnable closeConsumer) {
      this.closeConsumer = closeConsumer;
      return this;
    }

    public EmoteWheelBuilder allowSelectWheelIfNotInRange(boolean allowSelectWheelIfNotInRange) {
      this.allowSelectWheelIfNotInRange = allowSelectWheelIfNotInRange;
      return this;
    }

    public EmoteWheelBuilder emoteSettingsWheel(boolean emoteSettingsWheel) {
      this.emoteSettingsWheel = emoteSettingsWheel;
      return this;
    }

    public EmoteWheelBuilder pressed(boolean pressed) {
      this.pressed = pressed;
      return this;
    }

    /**
     * initialize rounds this down to an even number, and the wheel's width follows it.
     */
    public EmoteWheelBuilder wheelHeight(int wheelHeight) {
      this.wheelHeight = wheelHeight;
      return this;
    }

    public EmoteWheelBuilder scaleHelper(ScaleHelper scaleHelper) {
      this.scaleHelper = scaleHelper;
      return this;
    }

    public EmoteWheelBuilder putConsumer(Consumer<PutEmoteToWheelResponse> putConsumer) {
      this.putConsumer = putConsumer;
      return this;
    }

    public EmoteWheelBuilder deleteConsumer(Consumer<DeleteEmoteFromWheelResponse> deleteConsumer) {
      this.deleteConsumer = deleteConsumer;
      return this;
    }

    public EmoteWheelBuilder dragInDropPreview(boolean dragInDropPreview) {
      this.dragInDropPreview = dragInDropPreview;
      return this;
    }

    public EmoteWheelBuilder draggedEmoteElement(EmoteElement draggedEmoteElement) {
      this.draggedEmoteElement = draggedEmoteElement;
      return this;
    }

    /**
     * Overwritten by initialize, so this value does not affect the close delay.
     */
    public EmoteWheelBuilder initTime(long initTime) {
      this.initTime = initTime;
      return this;
    }

    public EmoteWheelBuilder percentage(double percentage) {
      this.percentage = percentage;
      return this;
    }

    /**
     * True makes initialize skip the preview players and the page loading.
     */
    public EmoteWheelBuilder initializedWheel(boolean initializedWheel) {
      this.initializedWheel = initializedWheel;
      return this;
    }

    /**
     * A non-zero value stops initialize from taking the center from the screen size.
     */
    public EmoteWheelBuilder centerX(int centerX) {
      this.centerX = centerX;
      return this;
    }

    public EmoteWheelBuilder centerY(int centerY) {
      this.centerY = centerY;
      return this;
    }

    public EmoteWheelBuilder wheelWidth(int wheelWidth) {
      this.wheelWidth = wheelWidth;
      return this;
    }

    public EmoteWheelBuilder totalPages(int totalPages) {
      this.totalPages = totalPages;
      return this;
    }

    public EmoteWheelBuilder currentPage(int currentPage) {
      this.currentPage = currentPage;
      return this;
    }

    public EmoteWheelBuilder x(int x) {
      this.x = x;
      return this;
    }

    public EmoteWheelBuilder lastWheelIndex(int lastWheelIndex) {
      this.lastWheelIndex = lastWheelIndex;
      return this;
    }

    public EmoteWheelBuilder selectedEmote(Emote selectedEmote) {
      this.selectedEmote = selectedEmote;
      return this;
    }

    public EmoteWheelBuilder insideTriangle(EmoteTriangle insideTriangle) {
      this.insideTriangle = insideTriangle;
      return this;
    }

    public EmoteWheelBuilder lastSetEmote(Emote lastSetEmote) {
      this.lastSetEmote = lastSetEmote;
      return this;
    }

    public EmoteWheelBuilder settedEmote(Emote settedEmote) {
      this.settedEmote = settedEmote;
      return this;
    }

    public EmoteWheelBuilder lastDragged(UserEmote lastDragged) {
      this.lastDragged = lastDragged;
      return this;
    }

    public EmoteWheelBuilder time(long time) {
      this.time = time;
      return this;
    }

    public EmoteWheel build() {
      // Arguments follow the field declaration order in EmoteWheel, which is the parameter order
      // of Lombok's all-args constructor. Adding or reordering a field there needs the same change
      // here, and swapping two fields of the same type would still compile.
      return new EmoteWheel(
          emotePages,
          pageEntries,
          availableEmotes,
          emoteApplyPredictable,
          emoteApply,
          closePredicable,
          closeConsumer,
          allowSelectWheelIfNotInRange,
          emoteSettingsWheel,
          pressed,
          wheelHeight,
          scaleHelper,
          putConsumer,
          deleteConsumer,
          dragInDropPreview,
          draggedEmoteElement,
          initTime,
          percentage,
          initializedWheel,
          centerX,
          centerY,
          wheelWidth,
          totalPages,
          currentPage,
          x,
          lastWheelIndex,
          selectedEmote,
          insideTriangle,
          lastSetEmote,
          settedEmote,
          lastDragged,
          time);
    }

    @Override
    public String toString() {
      // Lists every builder field by name, for logging and debugging.
      return "EmoteWheel.EmoteWheelBuilder(emotePages="
          + this.emotePages
          + ", pageEntries="
          + this.pageEntries
          + ", availableEmotes="
          + this.availableEmotes
          + ", emoteApplyPredictable="
          + this.emoteApplyPredictable
          + ", emoteApply="
          + this.emoteApply
          + ", closePredicable="
          + this.closePredicable
          + ", closeConsumer="
          + this.closeConsumer
          + ", allowSelectWheelIfNotInRange="
          + this.allowSelectWheelIfNotInRange
          + ", emoteSettingsWheel="
          + this.emoteSettingsWheel
          + ", pressed="
          + this.pressed
          + ", wheelHeight="
          + this.wheelHeight
          + ", scaleHelper="
          + this.scaleHelper
          + ", putConsumer="
          + this.putConsumer
          + ", deleteConsumer="
          + this.deleteConsumer
          + ", dragInDropPreview="
          + this.dragInDropPreview
          + ", draggedEmoteElement="
          + this.draggedEmoteElement
          + ", initTime="
          + this.initTime
          + ", percentage="
          + this.percentage
          + ", initializedWheel="
          + this.initializedWheel
          + ", centerX="
          + this.centerX
          + ", centerY="
          + this.centerY
          + ", wheelWidth="
          + this.wheelWidth
          + ", totalPages="
          + this.totalPages
          + ", currentPage="
          + this.currentPage
          + ", x="
          + this.x
          + ", lastWheelIndex="
          + this.lastWheelIndex
          + ", selectedEmote="
          + this.selectedEmote
          + ", insideTriangle="
          + this.insideTriangle
          + ", lastSetEmote="
          + this.lastSetEmote
          + ", settedEmote="
          + this.settedEmote
          + ", lastDragged="
          + this.lastDragged
          + ", time="
          + this.time
          + ")";
    }
  }
}
