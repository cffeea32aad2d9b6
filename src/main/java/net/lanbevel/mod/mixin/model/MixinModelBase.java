/*
 * Adds ModelBase to class_3879 so API code can build parts. The texture size kept here is per
 * model and is stamped onto each class_630 that createModelRenderer makes, together with the
 * requested texture offset.
 */
package net.lanbevel.mod.mixin.model;

import java.util.ArrayList;
import java.util.HashMap;

import net.lanbevel.api.model.ITextureOffset;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.api.model.ModelRenderer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = net.minecraft.class_3879.class)
public class MixinModelBase implements ModelBase {

  /**
   * Defaults of 64 by 32 hold until a setter is called, and a change affects only renderers
   * created afterwards.
   */
  private int textureWidth = 64;
  private int textureHeight = 32;

  @Override
  public void setTextureWidth(int width) {
    this.textureWidth = width;
  }

  @Override
  public void setTextureHeight(int height) {
    this.textureHeight = height;
  }

  @Override
  public ModelRenderer createModelRenderer(int texOffX, int texOffY) {
    ModelRenderer modelRenderer = (ModelRenderer) (Object) new net.minecraft.class_630(new ArrayList<>(), new HashMap<>());
    // Size and offset are set while the new part has no boxes, because MixinModelRenderer prints a
    // warning for either once its cube list is non-empty.
    modelRenderer.setModelTextureSize(this.textureWidth, this.textureHeight);
    ITextureOffset textureOffset = (ITextureOffset) modelRenderer;
    textureOffset.setTextureOffset(texOffX, texOffY);
    return modelRenderer;
  }
}
