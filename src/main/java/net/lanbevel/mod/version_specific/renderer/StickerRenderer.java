/*
 * Draws the sticker a player has selected: a bubble model with the sticker model inside, lifted
 * above the origin with a pop-in scale and a slow bob. The public entry accepts three buffer kinds
 * and wraps each behind the small CustomBuffer interface, so the drawing code only asks for a
 * vertex consumer per render type. When no buffer is given, it falls back to the buffers from
 * class_310.method_1551().method_22940(). Drawing then transforms the stack, renders the bubble,
 * then renders the sticker model twice. Each model is marked visible only around its own draws.
 */
package net.lanbevel.mod.version_specific.renderer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.function.Consumer;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4599;
import net.minecraft.class_4608;
import net.minecraft.class_630;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.model.MinecraftModelHelper;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.sticker.renderer.StickerPlay;
import net.lanbevel.mod.version_specific.graphics.DefaultTessellatorBuffer;

import org.joml.Quaternionf;

/**
 * Guice keeps one instance per injector.
 */
@Singleton
public class StickerRenderer extends net.lanbevel.mod.sticker.renderer.StickerRenderer {

  @Inject
  public StickerRenderer(MinecraftModelHelper modelHelper) {
    super(modelHelper);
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
    // Buffer kinds are tried in the order class_4599, class_4597, DefaultTessellatorBuffer; any
    // other non-null object throws RuntimeException, while null leaves customBuffer unset.
    CustomBuffer customBuffer = null;
    if (buffer instanceof class_4599) {
      customBuffer =
          new CustomBuffer.RenderBuffersCustomBuffer(
              (class_4599) buffer);
    } else if (buffer instanceof class_4597) {
      customBuffer =
          new CustomBuffer.MultiCustomBuffer((class_4597) buffer);
    } else if (buffer instanceof DefaultTessellatorBuffer) {
      DefaultTessellatorBuffer tessellatorBuffer = (DefaultTessellatorBuffer) buffer;
      customBuffer = new CustomBuffer._DefaultTesselatorBuffer(tessellatorBuffer);
    } else {
      if (buffer != null) {
        throw new RuntimeException();
      }
    }

    // The matrixStack argument must really be a class_4587, since it is cast. Without a buffer,
    // the caller's x, y and z are applied; with a buffer, zeros are passed instead.
    if (buffer == null) {
      buffer = class_310.method_1551().method_22940();
      this.render(
          entityPlayer,
          (class_4587) matrixStack,
          new CustomBuffer.RenderBuffersCustomBuffer((class_4599) buffer),
          packedLight,
          x,
          y,
          z);
    } else {
      render(entityPlayer, (class_4587) matrixStack, customBuffer, packedLight, 0.0, 0.0, 0.0);
    }
  }

  /**
   * Does nothing when the player has no selected sticker; otherwise every transform sits between
   * method_22903 and method_22909.
   */
  public void render(
      IEntityPlayer entityPlayer,
      class_4587 matrixStack,
      CustomBuffer buffer,
      int packedLight,
      double x,
      double y,
      double z) {
    if (!entityPlayer.getSelectedSticker().isPresent()) return;

    StickerPlay stickerPlay = entityPlayer.getSelectedSticker().get();
    matrixStack.method_22903();

    glUtil.translate((float) x, (float) y, (float) z);

    // The reciprocal of 1.7 times the seconds since the sticker started, so it shrinks with age:
    // 0.5 s gives about 1.18 and 1 s about 0.59.
    double time = 1 / ((System.currentTimeMillis() - stickerPlay.getStartTime()) / 1000.0 * 1.7f);
    // After subtracting 2 and clamping at -1, scaleAnimation lies in -1..0 and the stack is scaled
    // by its negation. Under about 0.29 s the scale is 0, at 0.5 s it is about 0.82, and from
    // about 0.59 s it stays 1.
    double popAnimation = time - 2;
    popAnimation = Math.max(-1.0D, popAnimation);
    double scaleAnimation = Math.min(0, popAnimation);
    matrixStack.method_46416(0.0F, 1.1F, 0.0F);
    float upDownAnimation = (float) Math.sin(System.currentTimeMillis() * 0.003) / 30;
    // Lift is 2.5 + 1/(2*popAnimation) plus a bob of up to 1/30 from a sine of the clock; once
    // popAnimation settles at -1 this is 2.0 plus the bob.
    matrixStack.method_46416(0.0F, (float) -(-1 / (popAnimation * 2) - 2.5) + upDownAnimation, 0.0F);
    matrixStack.method_22905((float) -scaleAnimation, (float) -scaleAnimation, (float) -scaleAnimation);

    float angle =
        entityPlayer.getYawHead()
            - mathHelper.sin(entityPlayer.getPrevYawHead()) / 1000.0F;

    // The bubble is drawn before the image, so renderImage's further transforms do not reach it.
    renderBubble(matrixStack, packedLight, buffer);

    renderImage(stickerPlay.getSticker(), buffer, matrixStack, packedLight);

    matrixStack.method_22909();
  }

  /**
   * Scales by 0.95 and stretches z by 1.5. It draws the sticker model at 0.02 scale nudged -0.01
   * along z, then moves 1 up and 3 along z, rotates and draws it again. These changes stay on the
   * stack until the caller's method_22909.
   */
  private void renderImage(
      Sticker sticker, CustomBuffer renderTypeBuffer, class_4587 matrixStack, int packedLight) {
    matrixStack.method_22905(0.95f, 0.95f, 0.95f);
    matrixStack.method_22905(1.0F, 1.0F, 1.5f);

    sticker.getStickerIconRenderer().setModelHidden(false);

    // Built from the sticker's own resource location converted to class_2960, so each sticker
    // brings its own texture.
    class_1921 renderType =
        class_1921.method_23576(
            sticker.getResourceLocation().toMcResourceLocation(class_2960.class));

    matrixStack.method_46416(0.0F, 0.0F, -0.01F);
    matrixStack.method_22905(0.02f, 0.02f, 0.02f);
    ((class_630) sticker.getStickerIconRenderer())
        .method_22698(
            matrixStack,
            renderTypeBuffer.getBuffer(renderType),
            packedLight,
            class_4608.field_21444);

    matrixStack.method_46416(0.0F, 1.0F, 3.0F);

    matrixStack.method_22907(
        new Quaternionf()
            .rotationXYZ((float) Math.toRadians(360.0F), 0.0F, (float) Math.toRadians(360.0F)));

    ((class_630) sticker.getStickerIconRenderer())
        .method_22698(
            matrixStack,
            renderTypeBuffer.getBuffer(renderType),
            packedLight,
            class_4608.field_21444);

    sticker.getStickerIconRenderer().setModelHidden(true);
  }

  /**
   * Renders the Sticker Bubble
   *
   * @param matrixStack The matrix stack to render with
   * @param packedLight The packed light to render with
   */
  public void renderBubble(class_4587 matrixStack, int packedLight, CustomBuffer renderTypeBuffer) {
    // The bubble model is unhidden just for this draw, and its render type comes from method_23572
    // rather than the method_23576 used for the sticker image.
    bubbleRenderer.setModelHidden(false);
    class_4588 vertexBuilder =
        renderTypeBuffer.getBuffer(
            class_1921.method_23572(
                StickerRenderer.BUBBLE_RESOURCE.toMcResourceLocation(
                        class_2960.class)));
    ((class_630) bubbleRenderer).method_22698(
        matrixStack, vertexBuilder, packedLight, class_4608.field_21444);
    bubbleRenderer.setModelHidden(true);
  }

  /**
   * Lets the drawing code fetch a vertex consumer for a render type whichever buffer kind it was
   * given.
   */
  private static interface CustomBuffer {
    class_4588 getBuffer(class_1921 renderType);

    class MultiCustomBuffer implements CustomBuffer {
      private class_4597 multiBufferSource;

      @Override
      public class_4588 getBuffer(class_1921 renderType) {
        return multiBufferSource.getBuffer(renderType);
      }

      public MultiCustomBuffer(class_4597 multiBufferSource) {
        this.multiBufferSource = multiBufferSource;
      }
    }

    class RenderBuffersCustomBuffer implements CustomBuffer {
      private class_4599 renderBuffers;

      @Override
      public class_4588 getBuffer(class_1921 renderType) {
        // Fetches through the render buffers' method_23000.
        return renderBuffers.method_23000().getBuffer(renderType);
      }

      public RenderBuffersCustomBuffer(class_4599 renderBuffers) {
        this.renderBuffers = renderBuffers;
      }
    }

    class _DefaultTesselatorBuffer implements CustomBuffer {
      private DefaultTessellatorBuffer defaultTesselatorBuffer;

      @Override
      public class_4588 getBuffer(class_1921 renderType) {
        // Ignores the render type and always returns the tessellator's single builder.
        return defaultTesselatorBuffer.getBufferBuilder();
      }

      public _DefaultTesselatorBuffer(DefaultTessellatorBuffer defaultTesselatorBuffer) {
        this.defaultTesselatorBuffer = defaultTesselatorBuffer;
      }
    }

  }
}
