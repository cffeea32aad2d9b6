package net.lanbevel.mod.profile.elements;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.util.Predictable;

/**
 * Titled box of a profile page. The title bar sits on top, the area below it belongs to the
 * renderer, which is handed the box's content bounds on every draw.
 */
@Builder
@Accessors(fluent = true)
public class InfoBoxElement {
  private static final String ICON_PATH = "lanbevel:textures/profile/icons/";

  private String title;
  private float titleSize;
  private String iconLocation;
  private TitlePosition position;
  private int backgroundColor;
  private int titleBackground;
  @Getter @Setter private int left;
  @Getter @Setter private int right;
  @Getter @Setter private int top;
  @Getter @Setter private int bottom;
  @Getter private int titleHeight;
  private int iconSize;
  @Getter private ElementRenderer renderer;

  public void draw(AbstractOverlay overlay) {
    IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    drawHelper.drawRect(left, top, right, bottom, backgroundColor);
    if (titleBackground != 0) drawHelper.drawRect(left, top, right, top + titleHeight, titleBackground);

    float scale = titleSize == 0 ? 0.6F : titleSize;
    // The icon sits at the right end of the title bar; renderers place extras left of it.
    int iconX = right - 4 - iconSize;
    int iconY = top + (titleHeight - iconSize) / 2;
    if (iconLocation != null) {
      drawHelper.bindTexture(new ResourceLocation(ICON_PATH + iconLocation));
      drawHelper.drawTexturedRect(iconX, iconY, iconSize, iconSize);
    }
    if (title != null) {
      if (position == TitlePosition.CENTER) {
        drawHelper.drawScaledString(title, (left + right) / 2F, top + titleHeight / 2F - 2, -1, scale, false, true);
      } else {
        drawHelper.drawScaledString(title, left + 4, top + titleHeight / 2F - 2, -1, scale, false, false);
      }
    }
    if (renderer == null) return;
    renderer.overlay = overlay;
    renderer.left = left;
    renderer.right = right;
    renderer.top = top + titleHeight;
    renderer.bottom = bottom;
    renderer.iconSize = iconSize;
    renderer.iconX = iconX;
    renderer.iconY = iconY;
    Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);
    renderer.render(
        overlay.getScaleHelper().calculateMouseX(mouse.getX()),
        overlay.getScaleHelper().calculateMouseY(mouse.getY()));
  }

  public enum TitlePosition {
    LEFT,
    CENTER
  }

  /**
   * Draws and handles the content of one box; the box fills in the bounds before each render.
   */
  @Getter
  @Accessors(fluent = true)
  public abstract static class ElementRenderer {
    protected final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    @Getter(AccessLevel.NONE)
    protected final IWidgetFactory widgetFactory = LanbeVel.getInjector().getInstance(IWidgetFactory.class);
    protected AbstractOverlay overlay;
    protected int left;
    protected int right;
    protected int top;
    protected int bottom;
    @Getter(AccessLevel.NONE) protected int iconX;
    @Getter(AccessLevel.NONE) protected int iconY;
    @Getter(AccessLevel.NONE) protected int iconSize;

    public void render(double mouseX, double mouseY) {
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    }

    public void mouseScrolled(double mouseDeltaY) {
    }

    public void keyTyped(char typedChar, int keyCode) {
    }

    public void keyTypedNew(int key, int scanCode, int modifiers) {
    }

    public void overlaySwitched() {
    }

    public void onClose() {
    }

    /** Whether the mouse is over the box's content area. */
    public boolean isInBound() {
      if (overlay == null) return false;
      Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);
      return drawHelper.isInBounds(left, top, right, bottom,
          overlay.getScaleHelper().calculateMouseX(mouse.getX()),
          overlay.getScaleHelper().calculateMouseY(mouse.getY()));
    }

    public double getScaleFactor() {
      return overlay.getScaleFactor();
    }

    protected void addScrollbar(Scrollbar scrollbar) {
      overlay.addBoxScrollbar(scrollbar);
    }

    protected void addScrollbar(Scrollbar scrollbar, Predictable predictable) {
      overlay.addScrollbar(scrollbar, predictable);
    }

    protected void addProfileButton(ProfileButton profileButton) {
      overlay.addProfileButton(profileButton);
    }

    protected void setCurrentOverlay(GuiOverlay guiOverlay) {
      overlay.setCurrentOverlay(guiOverlay);
    }
  }
}
