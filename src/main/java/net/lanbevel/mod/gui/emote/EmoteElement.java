/*
 * Renders one emote tile in an emote grid: a 62 by 76 background, the emote's formatted name and a
 * dummy player, built from the local player's profile and skin, that plays the emote. draw records
 * the tile's bounds each frame, and isMouseInArea later tests them. tick advances the dummy's
 * animation. Through EmoteElements, tiles share the selected (dragged) element and the last
 * highlighted element, so highlighting a new tile stops the previous tile's emote. emoteElements
 * and userEmote must be set before any drawing call, since the drawing code dereferences both.
 */
package net.lanbevel.mod.gui.emote;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.font.Fonts;

public final class EmoteElement {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
  /**
   * The same texture serves as the highlighted tile background and as the background of the
   * floating copy that follows the mouse while dragging.
   */
  private static final ResourceLocation HOVER_RESOURCE_LOCATION = new ResourceLocation(
      "lanbevel:textures/settings-emotes/hover_effect.png");

  /**
   * The bounds hold constructor values until the first draw call, which overwrites them through
   * preconfigureElementLocation.
   */
  private int top;
  private int bottom;
  private int left;
  private int right;

  private EmoteElements emoteElements;
  private UserEmote userEmote;
  /**
   * May be null, and every use checks for that first; without it the tile shows only its
   * background and name.
   */
  private DummyEntityPlayer dummyEntityPlayer;

  /**
   * Replaces any dummy set by the builder with a fresh one copied from the current player's
   * profile, skin type and skin location, so it needs a current player.
   */
  public void initialize(EmoteElements emoteElements) {
    this.emoteElements = emoteElements;

    IEntityPlayer minecraftPlayer = MINECRAFT.getEntityPlayer();
    this.dummyEntityPlayer = new DummyEntityPlayer(
        minecraftPlayer.getPlayerGameProfile(),
        minecraftPlayer.getPlayerSkinType(),
        minecraftPlayer.getSkinLocation()
    );
  }

  /**
   * Draws the floating copy with its top-left corner at the mouse, after shifting into the
   * container's coordinates; mouse (200, 100) with offsets (50, 20) gives a tile from x 150 to 212
   * and y 80 to 156, the name at y 150 and the player's feet at y 142.
   */
  public void drawDragged(int mouseX, int mouseY) {
    mouseX -= emoteElements.offsetX();
    mouseY -= emoteElements.offsetY();
    int draggedBottom = mouseY + 76;
    int draggedLeft = mouseX;
    int draggedRight = draggedLeft + 62;

    int draggedMiddle = (draggedLeft + draggedRight) / 2;

    DRAW_HELPER.bindTexture(HOVER_RESOURCE_LOCATION);
    DRAW_HELPER.drawTexturedRect(mouseX, mouseY, 62, 76);

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(formatName(
        userEmote.getEmote().displayName
    ), draggedMiddle, draggedBottom - 6, -1, .7f);

    if (dummyEntityPlayer == null) {
      return;
    }

    // The emote starts only when none is playing, so drawing every frame does not restart it.
    if (dummyEntityPlayer.getEmoteRenderer().getEmote() == null) {
      dummyEntityPlayer.getEmoteRenderer().setEmote(userEmote.getEmote(), dummyEntityPlayer);
    }

    boolean legacy = LanbeVel.getInstance().getMinecraftVersion().isLegacy();
    DRAW_HELPER.drawPlayerOnScreen((draggedLeft + draggedRight) / 2, draggedBottom - 14, 0, 0,
        0, 30, dummyEntityPlayer, legacy);
  }

  /**
   * offset is the tile's top y and horizontalWidth its left x. Bounds are recorded before the
   * early return, so a tile scrolled above the view (negative offset) still has current bounds but
   * is not drawn.
   */
  public void draw(int mouseX, int mouseY, int offset, int horizontalWidth) {
    preconfigureElementLocation(offset, horizontalWidth);
    EmoteElement draggedElement = emoteElements.selectedEmoteElement();

    // Emotes are matched by key, ignoring case, so any tile holding the selected emote counts as
    // dragged.
    boolean dragged = draggedElement != null &&
        draggedElement.getUserEmote().getEmote().getKey().equalsIgnoreCase(userEmote.getEmote().getKey());

    if (offset < 0) {
      return;
    }

    // While the text field is hovered, the plain background is used. Otherwise, if an element is
    // selected, only the selected emote's tile is highlighted, wherever the mouse is; with nothing
    // selected, the tile under the mouse is highlighted.
    if (DRAW_HELPER.isInBounds(horizontalWidth, offset, horizontalWidth + 62, offset + 76, mouseX, mouseY)) {
      if (draggedElement != null && !emoteElements.textFieldHovered(mouseX, mouseY)) {
        if (dragged) {
          drawDraggedBackground(offset, horizontalWidth);
        } else {
          drawDefaultBackground(offset, horizontalWidth);
        }
      } else if (!emoteElements.textFieldHovered(mouseX, mouseY)) {
        drawDraggedBackground(offset, horizontalWidth);
      } else {
        drawDefaultBackground(offset, horizontalWidth);
      }
    } else if (draggedElement != null && !emoteElements.textFieldHovered(mouseX, mouseY)) {
      if (dragged) {
        drawDraggedBackground(offset, horizontalWidth);
      } else {
        drawDefaultBackground(offset, horizontalWidth);
      }
    } else {
      drawDefaultBackground(offset, horizontalWidth);
    }

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(formatName(userEmote.getEmote()
        .displayName), (left + right) / 2f, bottom - 6, -1, .7f);
    renderPlayerOnScreen();
  }

  private void drawDefaultBackground(int offset, int horizontalWidth) {
    DRAW_HELPER.drawRect(horizontalWidth, offset, horizontalWidth + 62, offset + 76, -15395563);
  }

  /**
   * Highlighting also starts this tile's emote if it is idle and makes this tile the shared
   * last-highlighted element.
   */
  private void drawDraggedBackground(int offset, int horizontalWidth) {
    DRAW_HELPER.bindTexture(HOVER_RESOURCE_LOCATION);
    DRAW_HELPER.drawTexturedRect(horizontalWidth, offset, 62, 76);

    if (dummyEntityPlayer != null) {
      if (dummyEntityPlayer.getEmoteRenderer().getEmote() == null) {
        dummyEntityPlayer.getEmoteRenderer().setEmote(userEmote.getEmote(), dummyEntityPlayer);
      }
    }

    // Stop the emote of the previously hovered element
    if (emoteElements.lastHoveredElement() != null && emoteElements.lastHoveredElement() != this
        && emoteElements.lastHoveredElement().dummyEntityPlayer != null) {
      emoteElements.lastHoveredElement().dummyEntityPlayer.getEmoteRenderer()
          .setEmote(null, emoteElements.lastHoveredElement().dummyEntityPlayer);
    }

    emoteElements.lastHoveredElement(this);
  }

  /**
   * Offset 40 and horizontalWidth 10 give top 40, bottom 116, left 10 and right 72.
   */
  private void preconfigureElementLocation(int offset, int horizontalWidth) {
    top = offset;
    bottom = offset + 76;
    left = horizontalWidth;
    right = horizontalWidth + 62;
  }

  /**
   * Advances the dummy's emote animation; it does nothing without a dummy.
   */
  public void tick() {
    if (dummyEntityPlayer == null) {
      return;
    }

    dummyEntityPlayer.getEmoteRenderer().update(dummyEntityPlayer);
  }

  private void renderPlayerOnScreen() {
    if (dummyEntityPlayer == null) {
      return;
    }

    boolean legacy = LanbeVel.getInstance().getMinecraftVersion().isLegacy();
    // The player is centred horizontally with feet 14 above the bottom; bounds 10 to 72 and bottom
    // 116 give x 41 and y 102.
    DRAW_HELPER.drawPlayerOnScreen((left + right) / 2, bottom - 14, 0, 0,
        0, 30, dummyEntityPlayer, legacy);
  }

  /**
   * Underscores become spaces, then the first character is upper-cased, so "happy_dance" becomes
   * "Happy dance"; an empty name is returned unchanged.
   */
  private String formatName(String name) {
    if (name.length() == 0) {
      return name;
    }

    if (name.contains("_")) {
      name = name.replace("_", " ");
    }
    return capitalize(name);
  }

  /**
   * Only the first character changes, so "wAVE" becomes "WAVE".
   */
  private String capitalize(String value) {
    if (value.length() == 0) {
      return value;
    }
    return value.substring(0, 1).toUpperCase() + value.substring(1);
  }

  /**
   * Uses the bounds from the most recent draw call, or the constructor values if none has run.
   */
  public boolean isMouseInArea(int mouseX, int mouseY) {
    return DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY);
  }

  public static EmoteElementBuilder builder() {
    return new EmoteElementBuilder();
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public void setEmoteElements(EmoteElements emoteElements) {
    this.emoteElements = emoteElements;
  }

  public void setUserEmote(UserEmote userEmote) {
    this.userEmote = userEmote;
  }

  public void setDummyEntityPlayer(DummyEntityPlayer dummyEntityPlayer) {
    this.dummyEntityPlayer = dummyEntityPlayer;
  }

  public int getTop() {
    return top;
  }

  public int getBottom() {
    return bottom;
  }

  public int getLeft() {
    return left;
  }

  public int getRight() {
    return right;
  }

  public EmoteElements getEmoteElements() {
    return emoteElements;
  }

  public UserEmote getUserEmote() {
    return userEmote;
  }

  public DummyEntityPlayer getDummyEntityPlayer() {
    return dummyEntityPlayer;
  }

  /**
   * Stores the values as given; unlike initialize, it creates no dummy player.
   */
  public EmoteElement(int top, int bottom, int left, int right, EmoteElements emoteElements, UserEmote userEmote,
                      DummyEntityPlayer dummyEntityPlayer) {
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
    this.emoteElements = emoteElements;
    this.userEmote = userEmote;
    this.dummyEntityPlayer = dummyEntityPlayer;
  }

  /**
   * Fields left unset stay 0 or null in the built element, so emoteElements and userEmote must be
   * supplied before drawing.
   */
  public static class EmoteElementBuilder {
    private int top;
    private int bottom;
    private int left;
    private int right;
    private EmoteElements emoteElements;
    private UserEmote userEmote;
    private DummyEntityPlayer dummyEntityPlayer;

    EmoteElementBuilder() {
    }

    public EmoteElement.EmoteElementBuilder top(int top) {
      this.top = top;
      return this;
    }

    public EmoteElement.EmoteElementBuilder bottom(int bottom) {
      this.bottom = bottom;
      return this;
    }

    public EmoteElement.EmoteElementBuilder left(int left) {
      this.left = left;
      return this;
    }

    public EmoteElement.EmoteElementBuilder right(int right) {
      this.right = right;
      return this;
    }

    public EmoteElement.EmoteElementBuilder emoteElements(EmoteElements emoteElements) {
      this.emoteElements = emoteElements;
      return this;
    }

    public EmoteElement.EmoteElementBuilder userEmote(UserEmote userEmote) {
      this.userEmote = userEmote;
      return this;
    }

    public EmoteElement.EmoteElementBuilder dummyEntityPlayer(DummyEntityPlayer dummyEntityPlayer) {
      this.dummyEntityPlayer = dummyEntityPlayer;
      return this;
    }

    public EmoteElement build() {
      return new EmoteElement(this.top, this.bottom, this.left, this.right, this.emoteElements, this.userEmote, this.dummyEntityPlayer);
    }

    @Override
    public String toString() {
      return "EmoteElement.EmoteElementBuilder(top=" + this.top + ", bottom=" + this.bottom + ", left=" + this.left + ", right=" + this.right + ", emoteElements=" + this.emoteElements + ", userEmote=" + this.userEmote + ", dummyEntityPlayer=" + this.dummyEntityPlayer + ")";
    }
  }

}
