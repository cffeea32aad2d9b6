/*
 * Renders item stacks in a GUI, in a living entity's hand or on its head. setRenderContext hands
 * over a buffer, a matrix stack and packed light for later calls. Its default does nothing, so an
 * implementation that doesn't override it ignores the context.
 */
package net.lanbevel.api.item;

import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.minecraft.entity.IEntityLivingBase;

public interface IItemRenderer {

  void renderItemInGui(IItemStack itemStack, int x, int y, int zLevel);

  void renderThirdPersonItem(
      IEntityLivingBase entityLivingBase, IItemStack itemStack, boolean renderFromRightHand);

  void renderItem(IEntityLivingBase entityLivingBase, IItemStack itemStack);

  void renderHeadItem(IEntityLivingBase entityLivingBase, IItemStack itemStack);

  default void setRenderContext(RenderContext renderContext) {}

  /**
   * An immutable holder whose buffer is typed as a plain Object.
   */
  class RenderContext {
    private final Object renderBuffer;
    private final MatrixStack matrixStack;
    private final int packedLight;

    public RenderContext(Object renderBuffer, MatrixStack matrixStack, int packedLight) {
      this.renderBuffer = renderBuffer;
      this.matrixStack = matrixStack;
      this.packedLight = packedLight;
    }

    public Object getRenderBuffer() {
      return renderBuffer;
    }

    public MatrixStack getMatrixStack() {
      return matrixStack;
    }

    public int getPackedLight() {
      return packedLight;
    }
  }
}
