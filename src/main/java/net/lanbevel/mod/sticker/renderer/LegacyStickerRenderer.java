/*
 * Draws a player's selected sticker as a speech bubble above them, with the sticker icon inside.
 * render pushes a matrix and positions it by version: the caller's transform on newer versions, a
 * raw GL translation otherwise. It then applies a timed pop-in, a bob and a head-yaw turn, draws
 * the bubble and then the icon, and pops the matrix. Each draw unhides its model and hides it
 * again afterwards.
 */
package net.lanbevel.mod.sticker.renderer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.VertexFormat;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.model.MinecraftModelHelper;
import net.lanbevel.mod.sticker.Sticker;

import org.lwjgl.opengl.GL11;

@Singleton
public class LegacyStickerRenderer extends StickerRenderer {

  @Inject
  public LegacyStickerRenderer(MinecraftModelHelper minecraftModelHelper) {
    super(minecraftModelHelper);
  }

  @Override
  public void render(
      IEntityPlayer entityPlayer,
      Consumer<MatrixStack> matrixRunnable,
      MatrixStack matrixStack,
      Object buffer,
      int packedLight,
      double x,
      double y,
      double z) {
    // Rebuilds the bubble model on every call, even when no sticker is selected.
    super.initializeBubble();
    if (!entityPlayer.getSelectedSticker().isPresent()) return;

    StickerPlay stickerPlay = entityPlayer.getSelectedSticker().get();
    glUtil.pushMatrix();

    glUtil.enableLighting();

    if (minecraftVersion.isNewVersion()) {
      matrixRunnable.accept(matrixStack);
    } else {
      GL11.glTranslated(x, y, z);
    }

    // For t seconds since start this is 1/(1.7t) − 2: about 3.88 at t = 0.1, −0.82 at t = 0.5, and
    // clamped to −1 from t ≈ 0.59 on.
    double popAnimation =
        1 / ((System.currentTimeMillis() - stickerPlay.getStartTime()) / 1000D * 1.7F) - 2;
    popAnimation = Math.max(-1D, popAnimation);
    // Scale stays 0 while pop is positive (until t ≈ 0.29 s), then grows to 1; a pop of −0.82
    // gives scale 0.82.
    double scaleAnimation = Math.min(0, popAnimation);

    glUtil.translate(0.0F, 1.1F, 0.0F);
    float upDownAnimation = (float) Math.sin(System.currentTimeMillis() * 0.0030) / 30F;
    // Lift is 1/(2·pop) + 2.5, settling at 2.0 once pop is clamped at −1, plus a bob of at most
    // 1/30 unit with a period of about 2.1 s.
    glUtil.translate(0.0F, (float) -(-1 / (popAnimation * 2) - 2.5F) + upDownAnimation, 0.0F);
    glUtil.scale((float) -scaleAnimation, (float) -scaleAnimation, (float) -scaleAnimation);

    float angle = entityPlayer.getYawHead() - mathHelper.sin(entityPlayer.getPrevYawHead()) / 1000;
    glUtil.rotate(-angle + 180.0F, 0.0F, 1.0F, 0.0F);
    glUtil.rotate(180.0F, 0.0F, 0.0F, 1.0F);

    renderBubble(entityPlayer, matrixRunnable, matrixStack, packedLight, x, y, z);

    renderImage(stickerPlay.getSticker(), buffer, matrixStack, packedLight);
    glUtil.popMatrix();
  }

  protected void renderImage(
      Sticker sticker, Object buffer, MatrixStack matrixStack, int packedLight) {
    // Net scale is (0.95, 0.95, 1.425); the icon is then drawn twice, with the second pass 0.046
    // further along z.
    drawHelper.bindTexture(sticker.getResourceLocation());
    glUtil.scale(0.95F, 0.95F, 0.95F);
    glUtil.scale(1.0F, 1.0F, 1.5F);
    sticker.getStickerIconRenderer().setModelHidden(false);
    glUtil.translate(0.0F, 0.0F, -0.003F);
    sticker
        .getStickerIconRenderer()
        .renderModelRenderer(matrixStack, buffer, packedLight, 0, sticker.getScale());
    glUtil.translate(0.0F, 0.0F, 0.049F);
    glUtil.rotate(360.0F, 1.0F, 0.0F, 1.0F);
    sticker
        .getStickerIconRenderer()
        .renderModelRenderer(matrixStack, buffer, packedLight, 0, sticker.getScale());
    sticker.getStickerIconRenderer().setModelHidden(true);
  }

  public void renderBubble(
      IEntityPlayer entityPlayer,
      Consumer<MatrixStack> matrixRunnable,
      MatrixStack matrixStack,
      int packedLight,
      double x,
      double y,
      double z) {
    TessellatorBuffer tessellatorBuffer = null;

    // Only newer versions begin a tessellator with quads in the particle format and draw it after
    // the model; older versions pass a null buffer.
    if (minecraftVersion.isNewVersion()) {
      tessellatorBuffer = TessellatorBuffer.create();
      tessellatorBuffer.begin(
          GL11.GL_QUADS, VertexFormat.PARTICLE_POSITION_TEX_COLOR_LMAP);
    }

    drawHelper.bindTexture(BUBBLE_RESOURCE);
    bubbleRenderer.setModelHidden(false);
    bubbleRenderer.renderModelRenderer(matrixStack, tessellatorBuffer, packedLight, 0, 0.0625F);

    if (tessellatorBuffer != null) {
      tessellatorBuffer.draw();
    }

    bubbleRenderer.setModelHidden(true);
  }
}
