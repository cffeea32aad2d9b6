/*
 * Draws item stacks in the GUI at any pixel size. It scales the pose stack of the class_332 taken
 * from GuiGraphicsAccessor around the item's top-left corner and draws with blending on. As a
 * Guice singleton, one instance and the render context stored through setRenderContext are shared
 * by all injected users.
 */
package net.lanbevel.mod.version_specific.item;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.item.IItemRenderer;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.api.minecraft.entity.IEntityLivingBase;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

@Singleton
public class ItemRenderer implements IItemRenderer {

  private final class_310 minecraft;
  private final class_327 fontRenderer;
  private final IGLUtil glUtil;

  private RenderContext renderContext;

  @Override
  public void renderItemInGui(IItemStack itemStack, int x, int y, int size) {
    // Items are drawn on a 16-unit base, so size 32 gives scale 2 and size 8 gives 0.5.
    float scale = ((float) size) / 16.0F;
    class_332 guiGraphics = GuiGraphicsAccessor.guiGraphics();

    class_4587 poseStack = guiGraphics.method_51448();
    // The transform changes sit between this method_22903 and the method_22909 at the end, so the
    // two calls must stay paired.
    poseStack.method_22903();
    // Translating to (x, y), scaling, then translating back scales about that corner. A point p
    // maps to x + scale*(p - x), so the item keeps its top-left at (x, y) and spans size pixels.
    poseStack.method_46416(x, y, 0f);
    poseStack.method_22905(scale, scale, scale);
    poseStack.method_46416(-x, -y, 0f);

    class_1799 mcItemStack = fromModStack(itemStack);
    // Blending is on only around the method_51445 draw and is turned off before the pose stack is
    // restored.
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();

    guiGraphics.method_51445(mcItemStack, x, y);
    RenderSystem.disableBlend();
    poseStack.method_22909();
  }

  @Override
  public void renderThirdPersonItem(IEntityLivingBase entity, IItemStack stack, boolean leftHanded) {

  }

  @Override
  public void renderItem(IEntityLivingBase entity, IItemStack stack) {

  }

  @Override
  public void renderHeadItem(IEntityLivingBase entity, IItemStack stack) {
    if (renderContext == null) return;

  }

  @Override
  public void setRenderContext(RenderContext renderContext) {
    this.renderContext = renderContext;
  }

  /**
   * A plain cast, so the IItemStack must itself be a class_1799, or ClassCastException is thrown.
   */
  private class_1799 fromModStack(IItemStack stack) {
    return (class_1799) stack;
  }

  @Inject
  public ItemRenderer(
      class_310 minecraft,
      class_327 fontRenderer,
      IGLUtil glUtil
  ) {
    this.minecraft = minecraft;
    this.fontRenderer = fontRenderer;
    this.glUtil = glUtil;
  }
}
