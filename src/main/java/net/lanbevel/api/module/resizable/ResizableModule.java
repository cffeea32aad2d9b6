/*
 * Lets a module be resized on the movement screen by dragging its edges, storing its size as
 * thousandths of the screen's width and height so it scales with the window. The render context
 * records the last screen bounds and module box. The listener in initModule uses that box in draw
 * to find which edge band the pointer is in, starts a drag on mouseClicked, turns each
 * mouseClickMove into new size values (and a new anchor coordinate when the anchored edge moves),
 * and saves on mouseReleased. getWidth and getHeight turn the stored values back into pixels for
 * the abstract draw.
 */
package net.lanbevel.api.module.resizable;

import java.util.Set;

import lombok.Builder;
import lombok.Getter;
import net.lanbevel.api.color.MinecraftColor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.ModuleRenderContext;
import net.lanbevel.api.module.config.ModuleConfig;
import net.lanbevel.api.module.position.ModulePosition;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.module.ModuleMovementGui;
import net.lanbevel.mod.module.config.ModulesConfig;

/**
 * Subclasses supply the defaults, the size limits and the sized draw, and may make the module
 * square through bothSidesEqual.
 */
public abstract class ResizableModule extends Module {
  /**
   * Scale of the stored size values: 1000 means the full screen extent, so 250 on a 400-wide
   * screen gives 100 pixels.
   */
  private static final float DIVIDER = 1000F;
  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final ModulesConfig modulesConfig =
      LanbeVel.getInjector().getInstance(ModulesConfig.class);

  /**
   * Set in initModule; getWidth, getHeight and the listener read it, so initModule must run before
   * any of them.
   */
  private ResizableModuleRenderContext moduleRenderContext;
  /**
   * Width in thousandths of the screen width, kept within the size limits on load and on drag.
   */
  private float widthPercent;
  private float heightPercent;
  /**
   * Created once in initModule and handed out by addModuleGuiListeners.
   */
  private ModuleMovementGui.ModuleGuiListener moduleGuiListener;

  @Override
  public void initModule() {
    // Must be assigned before the listener below is built, because the listener's initializer
    // copies this reference.
    this.moduleRenderContext = new ResizableModuleRenderContext();
    this.moduleGuiListener =
        new ModuleMovementGui.ModuleGuiListener() {
          private final ResizableModuleRenderContext moduleRenderContext;
          private final IDrawHelper drawHelper;
          // True from a click on an edge band until release; while set, draw keeps the cursor and
          // mouseClickMove resizes.
          private boolean changingSize;
          // Updated by draw on each frame and read by mouseClicked and mouseClickMove to know
          // which edge is dragged.
          private HoverState currentState = HoverState.NOT_HOVERING;

          {
            moduleRenderContext = ResizableModule.this.moduleRenderContext;
            drawHelper = ResizableModule.this.drawHelper;
          }

          // Starts a drag only if the last draw found the pointer on an edge band, and returns
          // true to claim the click.
          @Override
          public boolean mouseClicked(int mouseX, int mouseY) {
            if (currentState == HoverState.NOT_HOVERING) {
              return false;
            }
            // Held for the whole drag and released in mouseReleased.
            moduleRenderContext.setFixCenterStateLock(true);
            changingSize = true;
            return true;
          }

          @Override
          public void mouseReleased(int mouseX, int mouseY) {
            if (!changingSize) {
              return;
            }
            moduleRenderContext.setFixCenterStateLock(false);
            changingSize = false;
            // The setters only change the in-memory attributes, so one save per drag is requested
            // here rather than one per move.
            modulesConfig.saveConfigAfterCooldown();
          }

          @Override
          public void mouseClickMove(int mouseX, int mouseY) {
            if (!changingSize) {
              return;
            }

            // Screen bounds from the last render, used to turn pixel sizes into thousandths of the
            // screen.
            final double left = moduleRenderContext.getLastLeft();
            final double top = moduleRenderContext.getLastTop();
            final double right = moduleRenderContext.getLastRight();
            final double bottom = moduleRenderContext.getLastBottom();
            final double screenHeight = bottom - top;
            boolean rightBound = moduleRenderContext.isRightBound();
            switch (currentState) {
              case HOVERING_OVER_WIDTH_1:
                updateWidth(true, mouseX, left, top, right, bottom, rightBound);
                break;
              case HOVERING_OVER_WIDTH_2:
                updateWidth(false, mouseX, left, top, right, bottom, rightBound);
                break;
              case HOVERING_OVER_HEIGHT_1:
                {
                  // Dragging the top edge keeps the bottom edge fixed, so the new height is the
                  // distance from the rounded bottom to the pointer, e.g. bottom 90 and pointer at
                  // 40 give 50.
                  final int newHeight =
                      (int)
                          (Math.round(moduleRenderContext.getLastY() + moduleRenderContext.getLastHeight())
                              - mouseY);
                  // When both sides are equal the height follows the width (see getHeight), so a
                  // vertical drag is turned into a width change on the side the module is anchored
                  // to, and the y coordinate is moved only when the width changed so the bottom
                  // edge holds.
                  if (bothSidesEqual()) {
                    final float previousWidthPercent = widthPercent;
                    // The synthetic x makes updateWidth compute a pixel width equal to newHeight:
                    // left-bound with lastX 100 and newHeight 50 gives x 150, and 150 minus 100 is
                    // 50.
                    updateWidth(
                        rightBound,
                        rightBound
                            ? (int)
                                    Math.round(
                                        moduleRenderContext.getLastX() + moduleRenderContext.getLastWidth())
                                - newHeight
                            : (int) Math.round(moduleRenderContext.getLastX()) + newHeight,
                        left,
                        top,
                        right,
                        bottom,
                        rightBound);
                    if (widthPercent != previousWidthPercent) {
                      updateCoordinate(left, top, right, bottom, false, mouseY);
                    }
                  } else {
                    // The value is computed against the screen height; a pointer below the bottom
                    // edge gives a negative height, which the limit raises to the minimum.
                    final float newHeightPercent =
                        ResizableModule.this
                            .getSizeConstraints()
                            .applyHeightConstraint((float) (DIVIDER / screenHeight * newHeight));
                    // A clamped value that did not change leaves both the size and the anchor
                    // alone, so pushing past a limit does not slide the module.
                    if (newHeightPercent == heightPercent) {
                      break;
                    }
                    ResizableModule.this.setHeightPercent(newHeightPercent);
                    // Only when the pointer is at or above the bottom edge does the top edge, and
                    // so the y coordinate, follow it.
                    if (mouseY <= moduleRenderContext.getLastY() + moduleRenderContext.getLastHeight()) {
                      updateCoordinate(left, top, right, bottom, false, mouseY);
                    }
                  }
                  break;
                }
              case HOVERING_OVER_HEIGHT_2:
                {
                  // Dragging the bottom edge keeps the top at lastY, so no coordinate change is
                  // needed in this case.
                  final int newHeight = (int) (mouseY - moduleRenderContext.getLastY());
                  if (bothSidesEqual()) {
                    // Same mapping as for the top edge, but the y coordinate is not touched
                    // because the top stays in place.
                    updateWidth(
                        rightBound,
                        !rightBound
                            ? (int) Math.round(moduleRenderContext.getLastX()) + newHeight
                            : (int)
                                    Math.round(
                                        moduleRenderContext.getLastX() + moduleRenderContext.getLastWidth())
                                - newHeight,
                        left,
                        top,
                        right,
                        bottom,
                        rightBound);
                  } else {
                    final float newHeightPercent =
                        ResizableModule.this
                            .getSizeConstraints()
                            .applyHeightConstraint((float) (DIVIDER / screenHeight * newHeight));
                    if (newHeightPercent == heightPercent) {
                      break;
                    }
                    ResizableModule.this.setHeightPercent(newHeightPercent);
                  }
                  break;
                }
            }
          }

          // firstSide means the left edge is dragged; the anchor x is moved only when the dragged
          // edge is the one the module is anchored to.
          private void updateWidth(
              boolean firstSide,
              int mouseX,
              double left,
              double top,
              double right,
              double bottom,
              boolean rightBound) {
            if (firstSide) {
              // Left edge dragged: the right edge holds, so width is right edge minus pointer,
              // e.g. 100 + 50 - 90 = 60, which on a 500-wide screen is 1000 / 500 * 60 = 120.
              final int newWidth =
                  (int) (moduleRenderContext.getLastX() + moduleRenderContext.getLastWidth() - mouseX);
              final float newWidthPercent =
                  ResizableModule.this
                      .getSizeConstraints()
                      .applyWidthConstraint((float) (DIVIDER / (right - left) * newWidth));
              if (newWidthPercent == widthPercent) {
                return;
              }
              ResizableModule.this.setWidthPercent(newWidthPercent);
              // A left-anchored module's x is its left edge, which just moved; a right-anchored
              // one keeps its right edge, so nothing changes.
              if (!rightBound) {
                updateCoordinate(left, top, right, bottom, true, mouseX);
              }
            } else {
              // Right edge dragged: the left edge holds at lastX; a pointer left of lastX gives a
              // negative width that the limit raises to the minimum.
              final int newWidth = (int) (mouseX - moduleRenderContext.getLastX());
              final float newWidthPercent =
                  ResizableModule.this
                      .getSizeConstraints()
                      .applyWidthConstraint((float) (DIVIDER / (right - left) * newWidth));
              if (newWidthPercent == widthPercent) {
                return;
              }
              ResizableModule.this.setWidthPercent(newWidthPercent);
              // Only a right-anchored module has its anchor on the edge that moved.
              if (rightBound) {
                updateCoordinate(left, top, right, bottom, true, mouseX);
              }
            }
          }

          // Re-derives the module's screen anchor from a point on the moved edge and writes either
          // the x or the y offset to the config.
          private void updateCoordinate(
              double left,
              double top,
              double right,
              double bottom,
              boolean updateX,
              int minecraftCoordinate) {
            final ModuleConfig moduleConfig = ResizableModule.this.getModuleConfig();
            // For an x change the point is the pointer x at the current y; for a y change it is
            // the current x (the right edge when right-bound) at the pointer y.
            final ModulePosition modulePosition =
                ModulePosition.getByMinecraftPosition(
                    left,
                    top,
                    right,
                    bottom,
                    updateX
                        ? minecraftCoordinate
                        : moduleRenderContext.getLastX()
                            + (moduleRenderContext.isRightBound()
                                ? moduleRenderContext.getLastWidth()
                                : 0),
                    updateX ? moduleRenderContext.getLastY() : minecraftCoordinate);
            // The position is stored before the offset, and the offset is computed relative to
            // that same position.
            moduleConfig.setModulePosition(modulePosition);
            if (updateX) {
              moduleConfig.setX(
                  modulePosition.getRelativeX(left, right, minecraftCoordinate));
            } else {
              moduleConfig.setY(
                  modulePosition.getRelativeY(top, bottom, minecraftCoordinate));
            }
          }

          // Called each frame; returns true while the pointer is on an edge band or a drag is
          // running, after drawing the resize cursor.
          @Override
          public boolean draw(int mouseX, int mouseY) {
            if (changingSize) {
              // keep the cursor icon
              drawCursor(mouseX, mouseY);
              return true;
            }

            // Modules with a parent module cannot be resized, so no edge is offered.
            if (ResizableModule.this.getModuleConfig().getParentModule() != null) {
              currentState = HoverState.NOT_HOVERING;
              return false;
            }

            boolean setState = false;

            // Width bands are 5 units wide just outside the left and right edges, spanning the box
            // height plus 5 above and below.
            if (((mouseX >= moduleRenderContext.getLastX() - 5.0D
                    && mouseX < moduleRenderContext.getLastX())
                || (mouseX > moduleRenderContext.getLastX() + moduleRenderContext.getLastWidth()
                    && mouseX
                        <= moduleRenderContext.getLastX() + moduleRenderContext.getLastWidth() + 5.0D))
                && mouseY >= moduleRenderContext.getLastY() - 5.0D
                && mouseY <= moduleRenderContext.getLastY() + moduleRenderContext.getLastHeight() + 5.0D) {
              currentState =
                  mouseX < moduleRenderContext.getLastX()
                      ? HoverState.HOVERING_OVER_WIDTH_1
                      : HoverState.HOVERING_OVER_WIDTH_2;

              setState = true;
            }

            // Height bands lie just outside the top and bottom edges; this check runs after the
            // width one, so in a corner the height state wins.
            if (((mouseY >= moduleRenderContext.getLastY() - 5.0D
                    && mouseY < moduleRenderContext.getLastY())
                || (mouseY > moduleRenderContext.getLastY() + moduleRenderContext.getLastHeight()
                    && mouseY
                        <= moduleRenderContext.getLastY() + moduleRenderContext.getLastHeight() + 5.0D))
                && mouseX >= moduleRenderContext.getLastX() - 5.0D
                && mouseX <= moduleRenderContext.getLastX() + moduleRenderContext.getLastWidth() + 5.0D) {
              currentState =
                  mouseY < moduleRenderContext.getLastY()
                      ? HoverState.HOVERING_OVER_HEIGHT_1
                      : HoverState.HOVERING_OVER_HEIGHT_2;

              setState = true;
            }

            if (!setState) {
              currentState = HoverState.NOT_HOVERING;
              return false;
            }

            drawCursor(mouseX, mouseY);
            return true;
          }

          // Width states draw a vertical-bar glyph and height states a horizontal one, shifted so
          // the text sits over the pointer.
          private void drawCursor(int mouseX, int mouseY) {
            if (currentState.isHorizontal()) {
              drawHelper.drawString(
                  "|||",
                  mouseX - 2,
                  mouseY - 2,
                  net.lanbevel.api.color.MinecraftColor.WHITE.getColor().getRGB());
            } else {
              drawHelper.drawString(
                  "==",
                  mouseX - 4,
                  mouseY - 2,
                  net.lanbevel.api.color.MinecraftColor.WHITE.getColor().getRGB());
            }
          }
        };
  }

  /**
   * Stored values are read as Number since the attributes map holds whatever type was loaded;
   * missing values fall back to the default percent times 10, and every value is clamped to the
   * limits.
   */
  @Override
  public void loadConfigValues(ModulesConfig modulesConfig, ModuleConfig moduleConfig) {
    super.loadConfigValues(modulesConfig, moduleConfig);

    final SizeConstraints sizeConstraints = this.getSizeConstraints();
    this.widthPercent =
        sizeConstraints.applyWidthConstraint(
            ((Number) moduleConfig.getAttributes().getOrDefault("width", this.getDefaultWidthPercent() * 10F))
                .floatValue());
    this.heightPercent =
        sizeConstraints.applyHeightConstraint(
            ((Number)
                    moduleConfig
                        .getAttributes()
                        .getOrDefault("height", this.getDefaultHeightPercent() * 10F))
                .floatValue());
  }

  /**
   * Registers the single listener made in initModule; calling this before initModule adds null.
   */
  @Override
  public void addModuleGuiListeners(Set<ModuleMovementGui.ModuleGuiListener> moduleGuiListeners) {
    moduleGuiListeners.add(this.moduleGuiListener);
  }

  public abstract void draw(
      boolean shownIngame,
      double x,
      double y,
      double width,
      double height,
      boolean rightBound,
      double rightX);

  /**
   * Supplies the pixel size from the stored values to the subclass's sized draw.
   */
  @Override
  public void draw(boolean shownIngame, double x, double y, boolean rightBound, double rightX) {
    this.draw(
        shownIngame,
        x,
        y,
        this.getWidth(shownIngame),
        this.getHeight(shownIngame),
        rightBound,
        rightX);
  }

  /**
   * Uses the bounds from the last setScreenCoords call; before any call they are zero and the
   * width is 0.
   */
  @Override
  public double getWidth(boolean shownIngame) {
    final double windowWidth =
        moduleRenderContext.getLastRight() - moduleRenderContext.getLastLeft();
    return (windowWidth / DIVIDER) * this.widthPercent;
  }

  /**
   * Square modules take their height from the pixel width, so heightPercent is then ignored.
   */
  @Override
  public double getHeight(boolean shownIngame) {
    if (this.bothSidesEqual()) {
      return this.getWidth(shownIngame);
    }
    final double windowHeight =
        moduleRenderContext.getLastBottom() - moduleRenderContext.getLastTop();
    return (windowHeight / DIVIDER) * this.heightPercent;
  }

  public abstract float getDefaultWidthPercent();

  public abstract float getDefaultHeightPercent();

  /**
   * Overridden to return true by modules that must stay square; mouseClickMove then turns height
   * drags into width changes.
   */
  public boolean bothSidesEqual() {
    return false;
  }

  public abstract SizeConstraints getSizeConstraints();

  /**
   * Keeps the field and the persisted "width" attribute in step; the value is expected to be
   * already clamped.
   */
  public void setWidthPercent(final float widthPercent) {
    this.widthPercent = widthPercent;
    this.getModuleConfig().getAttributes().put("width", widthPercent);
  }

  public void setHeightPercent(final float heightPercent) {
    this.heightPercent = heightPercent;
    this.getModuleConfig().getAttributes().put("height", heightPercent);
  }

  @Override
  public ModuleRenderContext getRenderContext() {
    return this.moduleRenderContext;
  }

  /**
   * Holds the screen bounds passed on each render, which size calculations and edge hit tests
   * need.
   */
  public static class ResizableModuleRenderContext extends ModuleRenderContext {
    private double lastLeft;
    private double lastTop;
    private double lastRight;
    private double lastBottom;

    @Override
    public void setScreenCoords(double left, double top, double right, double bottom) {
      this.lastLeft = left;
      this.lastTop = top;
      this.lastRight = right;
      this.lastBottom = bottom;
    }

    public double getLastLeft() {
      return this.lastLeft;
    }

    public double getLastTop() {
      return this.lastTop;
    }

    public double getLastRight() {
      return this.lastRight;
    }

    public double getLastBottom() {
      return this.lastBottom;
    }
  }

  /**
   * Limits are given in percent and compared with stored values in thousandths, hence the factor
   * of 10 below.
   */
  @SuppressWarnings("unused")
  @Getter
  @Builder
  public static class SizeConstraints {
    @Builder.Default private float minWidthPercent = 1F;
    @Builder.Default private float maxWidthPercent = 100F;
    @Builder.Default private float minHeightPercent = 1F;
    @Builder.Default private float maxHeightPercent = 100F;

    public static SizeConstraints noConstraints() {
      return builder().build();
    }

    /**
     * Clamps to the range from min to max, e.g. min 1 and max 100 keep a value within 10 to 1000,
     * so -40 becomes 10.
     */
    public float applyWidthConstraint(final float width) {
      return Math.min(
          this.maxWidthPercent * 10, Math.max(this.minWidthPercent * 10, width));
    }

    public float applyHeightConstraint(final float height) {
      return Math.min(
          this.maxHeightPercent * 10, Math.max(this.minHeightPercent * 10, height));
    }
  }

  // @formatter:off
  private enum HoverState {
    /**
     * NOT_HOVERING means no edge is under the pointer; drawCursor is only called while a resize
     * state is active.
     */
    NOT_HOVERING(false),
    HOVERING_OVER_WIDTH_1(true),
    HOVERING_OVER_WIDTH_2(true),
    HOVERING_OVER_HEIGHT_1(false),
    HOVERING_OVER_HEIGHT_2(false);

    /**
     * True for the left and right edge states, picking the cursor glyph.
     */
    private final boolean horizontal;

    HoverState(final boolean horizontal) {
      this.horizontal = horizontal;
    }

    public boolean isHorizontal() {
      return this.horizontal;
    }
  }
  // @formatter:on
}
