/*
 * Maps the Mouse API onto class_310.method_1551(). Button state comes straight from GLFW, using
 * the window handle from method_22683().method_4490(). Grab, position and cursor coordinates go
 * through its field_1729 object. getX and getY convert raw cursor coordinates into GUI-scaled
 * units, and prefer the guiFactory's current ScaleHelper when one exists.
 */
package net.lanbevel.mod.version_specific.input;

import com.google.inject.Inject;

import net.minecraft.class_310;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.util.ScaleHelper;

import org.lwjgl.glfw.GLFW;

public class MouseWheel extends Mouse {

  /**
   * Read on every getX and getY call, so a ScaleHelper that becomes current later takes effect on
   * the next call.
   */
  private final IGuiFactory guiFactory;

  @Inject
  public MouseWheel(IGuiFactory guiFactory) {
    this.guiFactory = guiFactory;
  }

  @Override
  public boolean isDown(int button) {
    return GLFW.glfwGetMouseButton(
            class_310.method_1551().method_22683().method_4490(),
            button) == GLFW.GLFW_PRESS;
  }

  @Override
  public void setGrabbed(boolean grabbed) {
    if (grabbed) {
      class_310.method_1551().field_1729.method_1612();
    } else {
      class_310.method_1551().field_1729.method_1610();
    }
  }

  @Override
  public void setPosition(int x, int y) {
    // Requires field_1729 to implement IMouseHelper at runtime; otherwise the cast throws
    // ClassCastException.
    IMouseHelper mouseHelper = (IMouseHelper) class_310.method_1551().field_1729;
    mouseHelper.setPosXAndY(x, y);
  }

  @Override
  public int getX() {
    ScaleHelper scaleHelper = guiFactory.getCurrentScaleHelper();

    int scaledWidth = class_310.method_1551()
            .method_22683().method_4486();
    // A non-null ScaleHelper replaces the width from method_4486().
    if (scaleHelper != null) scaledWidth = scaleHelper.getScaledWidth();

    // The value is multiplied before it is divided, in double, and the int cast then truncates.
    // Raw x 960, scaled width 480 and method_4480() 1920 give 240.
    return (int) (class_310.method_1551().field_1729.method_1603() * scaledWidth / class_310.method_1551()
            .method_22683().method_4480());
  }

  @Override
  public int getY() {
    ScaleHelper scaleHelper = guiFactory.getCurrentScaleHelper();

    int scaledHeight = class_310.method_1551()
            .method_22683().method_4502();
    // Mirrors getX on the vertical axis and divides by method_4507().
    if (scaleHelper != null) scaledHeight = scaleHelper.getScaledHeight();

    double mouseY = class_310.method_1551().field_1729.method_1604();

    return (int) (mouseY * scaledHeight / class_310.method_1551()
            .method_22683().method_4507());
  }

  @Override
  public int getRawX() {
    return (int) class_310.method_1551().field_1729.method_1603();
  }

  @Override
  public int getRawY() {
    return (int) class_310.method_1551().field_1729.method_1604();
  }

  @Override
  public int getY(double scaledHeight, int displayHeight) {
    // Applies the getY formula to the caller's sizes instead of the ScaleHelper or window values.
    // Raw y 540, scaledHeight 270 and displayHeight 1080 give 135.
    return (int) (getRawY() * scaledHeight / displayHeight);
  }
}
