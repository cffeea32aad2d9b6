/*
 * Draws a rectangle through a color logic operation in executeGlOperations: it sets the render
 * state, submits four vertices, then restores the state, while handle does nothing.
 */
package net.lanbevel.mod.version_specific.gui;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.lanbevel.api.gui.elements.text.ICustomFontHandler;

public class CustomFontHandler implements ICustomFontHandler {
  @Override
  public void handle(int x, int x2, int y, int y1) {}

  @Override
  public void executeGlOperations(int x, int y, int x2, int y2) {
    class_289 tessellator = class_289.method_1348();
    class_287 bufferbuilder = tessellator.method_1349();

    RenderSystem.setShaderColor(0, 0, 255, 255);
    RenderSystem.enableColorLogicOp();
    RenderSystem.logicOp(GlStateManager.class_1030.field_5110);

    // Corners follow the edge around the rectangle, e.g. x 10, y 5, x2 50, y2 20 gives (10,20),
    // (50,20), (50,5), (10,5).
    bufferbuilder.method_1328(
        class_293.class_5596.field_27382, class_290.field_1592);

    bufferbuilder.method_22912(x, y2, 0.0D).method_1344();

    bufferbuilder.method_22912(x2, y2, 0.0D).method_1344();

    bufferbuilder.method_22912(x2, y, 0.0D).method_1344();

    bufferbuilder.method_22912(x, y, 0.0D).method_1344();

    // Submitted while the logic op is still enabled; the resets below follow it.
    tessellator.method_1350();

    RenderSystem.disableColorLogicOp();
    RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
  }
}
