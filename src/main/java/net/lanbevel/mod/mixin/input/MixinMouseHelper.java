/*
 * Moves the mouse cursor: setPosXAndY stores the new position in the shadowed coordinate fields
 * and places the system cursor there through GLFW, on the window handle from field_1779.
 */
package net.lanbevel.mod.mixin.input;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.lanbevel.mod.version_specific.input.IMouseHelper;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_312.class)
public class MixinMouseHelper implements IMouseHelper {

  @Shadow
  @Final
  private class_310 field_1779;

  @Shadow private double field_1795;

  @Shadow private double field_1794;

  @Override
  public void setPosXAndY(int x, int y) {
    this.field_1795 = x;
    this.field_1794 = y;
    // The fields are written first so the GLFW call uses exactly the stored values. The int
    // arguments are widened to double.
    GLFW.glfwSetCursorPos(
        this.field_1779.method_22683().method_4490(), field_1795, field_1794);
  }
}
