/*
 * Draws a dropdown arrow and holds the open or closed flag for it, passing each flip to a callback
 * supplied by the caller.
 */
package net.lanbevel.mod.profile.internal.trust.overlay;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

public class SubscribedListDropDownButton {
  private static final ResourceLocation DROPDOWN_ARROW =
      new ResourceLocation("lanbevel", "textures/symbols/dropdown.png");
  private static final IDrawHelper drawHelper =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);

  private final float hoverX, hoverY, posX, posY;
  private final float width, height;
  private boolean opened;

  public void draw(int mouseX, int mouseY) {
    glUtil.pushMatrix();

    drawHelper.bindTexture(DROPDOWN_ARROW);

    // When open, scaling by -1 turns the arrow upside down; the surrounding translate pair keeps
    // that flip centred on the arrow instead of on the origin.
    int scale = opened ? -1 : 1;
    glUtil.translate(posX + (width / 2.f), posY + (height / 2.f), 0);
    glUtil.scale(scale, scale, 1);
    glUtil.translate(-(posX + (width / 2.f)), -(posY + (height / 2.f)), 0);

    drawHelper.drawTexturedRect(posX, posY, width, height);

    glUtil.popMatrix();
  }

  public void open() {
    opened = true;
  }

  public void close() {
    opened = false;
  }

  /**
   * Flips the flag and hands the new value to the callback.
   */
  public void toggle(final Consumer<Boolean> callback) {
    opened = !opened;
    callback.accept(opened);
  }

  /**
   * Any mouse button toggles while the cursor is over the hit area.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton, final Consumer<Boolean> callback) {
    if (isHovering(mouseX, mouseY)) {
      toggle(callback);
      return true;
    }
    return false;
  }

  public boolean isHovering(int mouseX, int mouseY) {
    // The hit area starts at hoverX and one unit above hoverY, which may lie away from the arrow,
    // and reaches one unit past the arrow's bottom edge.
    return drawHelper.isInBounds(hoverX, hoverY - 1, posX + width, posY + height + 1, mouseX, mouseY);
  }

  public SubscribedListDropDownButton(float hoverX, float hoverY, float posX, float posY, float width, float height) {
    this.hoverX = hoverX;
    this.hoverY = hoverY;

    this.posX = posX;
    this.posY = posY;

    this.width = width;
    this.height = height;
  }

  public boolean isOpened() {
    return this.opened;
  }
}
