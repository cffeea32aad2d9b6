/*
 * Supplies the emote renderer's constant flags and draws a player's name tag at a given position
 * relative to the viewer. setEmoteId stores an id that renderNametag reads to choose an extra
 * scale. renderNametag casts the player, MatrixStack and render buffer to class_742, class_4587
 * and class_4597, so callers must pass objects of those types.
 */
package net.lanbevel.mod.version_specific.graphics.emote;

import com.google.inject.Inject;

import javax.vecmath.Vector4f;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.graphics.emote.EmotesRenderHelper;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.version_specific.renderer.NameTagRenderer;

public class DefaultEmotesRenderHelper implements EmotesRenderHelper {

  private final class_310 minecraft;
  private final NameTagRenderer nameTagRenderer;

  /**
   * Set by setEmoteId; only the value 208 changes how the name tag is drawn.
   */
  private int emoteId;

  @Override
  public boolean shouldTranslate() {
    return false;
  }

  @Override
  public boolean shouldRenderHead() {
    return false;
  }

  @Override
  public boolean isDepthAndColorEnabled() {
    return true;
  }

  @Override
  public void setEmoteId(int emoteId) {
    this.emoteId = emoteId;
  }

  @Override
  public void renderNametag(IEntityPlayer player, Vector4f vector, float partialTicks, int packedLightIn, MatrixStack matrixStack, Object renderBuffer) {
    if(this.minecraft.field_1724 == null) return;

    class_742 abstractClientPlayerEntity = (class_742) player;

    // Interpolates the viewer's position between field_6038 and method_19538().field_1352 by
    // partialTicks, and likewise for y and z; e.g. 10 and 12 with partialTicks 0.25 give 10.5.
    double viewerPosX = minecraft.field_1724.field_6038 +
        (minecraft.field_1724.method_19538().field_1352 - minecraft.field_1724.field_6038) * partialTicks;
    double viewerPosY = minecraft.field_1724.field_5971 +
        (minecraft.field_1724.method_19538().field_1351 - minecraft.field_1724.field_5971) * partialTicks;
    double viewerPosZ = minecraft.field_1724.field_5989 +
        (minecraft.field_1724.method_19538().field_1350 - minecraft.field_1724.field_5989) * partialTicks;

    class_4587 matrixStackIn = (class_4587) matrixStack;

    float xOffset = (float) (vector.getX() - viewerPosX);
    // The offsets are relative to the interpolated viewer, and y is lowered by a further 1.4
    // units.
    float yOffset = (float) (vector.getY() - viewerPosY) - 1.4F;
    float zOffset = (float) (vector.getZ() - viewerPosZ);
    // Pushed here and popped after drawing, so the translation and any scale do not remain on the
    // caller's stack.
    matrixStackIn.method_22903();

    // For emote id 208 the stack is scaled by 0.5 on every axis before the translation is applied.
    if(emoteId == 208) {
      matrixStack.scaleMatrix(0.5F, 0.5F, 0.5F);
    }

    matrixStackIn.method_46416(xOffset, yOffset, zOffset);
    this.nameTagRenderer.drawLabels(abstractClientPlayerEntity, (class_4587) matrixStack,
        abstractClientPlayerEntity.method_5476(), (class_4597) renderBuffer, minecraft.method_1561(), packedLightIn, true);

    matrixStackIn.method_22909();
  }

  @Inject
  public DefaultEmotesRenderHelper(class_310 minecraft, NameTagRenderer nameTagRenderer) {
    this.minecraft = minecraft;
    this.nameTagRenderer = nameTagRenderer;
  }
}
