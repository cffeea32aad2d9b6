package net.lanbevel.api.graphics.emote;

import javax.vecmath.Vector4f;

import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;

/**
 * Version-specific parts of drawing a player during an emote.
 */
public interface EmotesRenderHelper {

  boolean shouldTranslate();

  boolean shouldRenderHead();

  boolean isDepthAndColorEnabled();

  void setEmoteId(int emoteId);

  void renderNametag(IEntityPlayer player, Vector4f vector, float partialTicks, int packedLightIn,
      MatrixStack matrixStack, Object renderBuffer);
}
