/*
 * Implements the IGLUtil drawing interface by passing each call on to RenderSystem, GlStateManager
 * or raw GL11, with matrix operations applied to the pose stack picked by currentStack(). That
 * pick depends on shared static state: when GuiGraphicsAccessor.holder is set, transforms go to
 * its stack, otherwise to the RenderSystem model-view stack, and each transform is followed by
 * RenderSystem.applyModelViewMatrix. preRender/postRender and prepareScissor/endScissor must be
 * used in pairs, because each opener pushes one matrix that its closer pops. Several
 * fixed-function calls are empty methods here, and begin/end throw NotImplementedException.
 */
package net.lanbevel.mod.version_specific.graphics;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import net.minecraft.class_8251;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.overlay.ScaleHelperMinecraftScreenOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.version_specific.renderer.BufferLoader;
import net.lanbevel.mod.version_specific.renderer.IPoseStack;

import org.apache.commons.lang3.NotImplementedException;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class GLUtil implements IGLUtil {

  /**
   * Looked up from the injector on the first prepareScissor call and reused on later calls.
   */
  private IGuiFactory guiFactory;

  @Override
  public void enableBlend() {
    GlStateManager._enableBlend();
  }

  @Override
  public void disableBlend() {
    GlStateManager._disableBlend();
  }

  @Override
  public void lineWidth(float widthIn) {
    RenderSystem.lineWidth(widthIn);
  }

  @Override
  public void scale(float x, float y, float z) {
    currentStack().method_22905(x, y, z);
    RenderSystem.applyModelViewMatrix();
  }

  @Override
  public void translate(float x, float y, float z) {
    currentStack().method_46416(x, y, z);
    RenderSystem.applyModelViewMatrix();
  }

  @Override
  public void color(float r, float g, float b, float a) {
    RenderSystem.setShaderColor(r, g, b, a);
  }

  @Override
  public void color(float r, float g, float b) {
    color(r, g, b, 1.0F);
  }

  @Override
  public void color(int argb) {
    // Splits a packed ARGB int into four floats from 0 to 1; e.g. 0x80FF0000 gives a≈0.502, r=1,
    // g=0, b=0. Masking after the shift drops the sign bits that >> copies in for negative values,
    // so -1 gives 1, 1, 1, 1.
    float a = (argb >> 24 & 0xFF) / 255.0F;
    float r = (argb >> 16 & 0xFF) / 255.0F;
    float g = (argb >> 8 & 0xFF) / 255.0F;
    float b = (argb & 0xFF) / 255.0F;

    this.color(r, g, b, a);
  }

  @Override
  public void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
    RenderSystem.colorMask(red, green, blue, alpha);
  }

  @Override
  public void preRender() {
    // Pushes one matrix that postRender pops, so the calls must come in pairs; an extra postRender
    // reaches the depth check in popMatrix.
    pushMatrix();

    // color(-1) sets opaque white, with every channel at 1.0, so drawing is not tinted by a color
    // set earlier.
    color(-1);

    enableBlend();
    // The written alpha equals the source alpha.
    tryBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
    disableTexture2D();
  }

  @Override
  public void postRender() {
    enableTexture2D();
    disableBlend();

    popMatrix();
  }

  @Override
  public void configureScaleHelperGLFunctions(double scaledHeight, double scaledWidth, int scaleFactor) {
    // Clears the depth buffer before the new projection is set up, so depth values written earlier
    // cannot hide what is drawn next.
    RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT, class_310.field_1703);
    class_310 minecraft = class_310.method_1551();
    // The orthographic bounds are the window's method_4489 and method_4506 values divided by
    // scaleFactor, with top at 0, so y grows downward. E.g. if method_4489 returns 1920 and
    // scaleFactor is 2, the right edge is 960. The cast to float comes before the division, so the
    // result keeps its fraction.
    Matrix4f matrix4f = new Matrix4f().setOrtho(0.0F,
        (float) minecraft.method_22683().method_4489() / scaleFactor,
        (float) minecraft.method_22683().method_4506() / scaleFactor, 0.0F, 1000.0F, 21000.0F);
    RenderSystem.setProjectionMatrix(matrix4f, class_8251.field_43361);
    // The model-view stack is changed in place and then applied. Its z value of -2000 goes with
    // the near and far planes of 1000 and 21000 in the projection above.
    class_4587 posestack = RenderSystem.getModelViewStack();
    posestack.method_34426();
    posestack.method_22904(0.0D, 0.0D, -2000.0D);
    RenderSystem.applyModelViewMatrix();
  }

  @Override
  public void begin() {
    throw new NotImplementedException("Not supported in 1.18+");
  }

  @Override
  public void end() {
    throw new NotImplementedException("Not supported in 1.18+");
  }

  public static class_4587 currentStack = null;
  /**
   * The stack is looked up again on every call, so a holder that is set or cleared between a push
   * and its pop sends the two calls to different stacks.
   */
  public static class_4587 currentStack() {
    if(GuiGraphicsAccessor.holder != null)
      return GuiGraphicsAccessor.holder.method_51448();
    return RenderSystem.getModelViewStack();
  }

  @Override
  public void pushMatrix() {
    currentStack().method_22903();
    RenderSystem.applyModelViewMatrix();
  }

  @Override
  public void popMatrix() {
    class_4587 currentStack = currentStack();
    // The cast requires the stack to implement IPoseStack. A size of 1 or less counts as the base
    // entry, so popping then throws instead of removing it; e.g. a fresh stack of size 1 throws,
    // while after one pushMatrix (size 2) the pop succeeds.
    if (((IPoseStack)currentStack).size() <= 1) {
      throw new RuntimeException("Popped matrix too many times.");
    } else {
      currentStack().method_22909();
      RenderSystem.applyModelViewMatrix();
    }
  }

  @Override
  public void matrixMode(int mode) {

  }

  @Override
  public void loadIdentity() {
    currentStack();

    try {
      // Any exception from the reset is caught and dropped, so this method never fails toward its
      // caller.
      currentStack().method_34426();
      RenderSystem.applyModelViewMatrix();
    } catch (Exception e) {

    }
  }

  @Override
  public void prepareScissor(int x, int y, int widthIn, int heightIn) {
    // Resolves IGuiFactory from the LanbeVel injector only once; later calls reuse the cached
    // field.
    if (this.guiFactory == null) {
      this.guiFactory = LanbeVel.getInjector()
          .getInstance(IGuiFactory.class);
    }

    ScaleHelper scaleHelper = this.guiFactory.getCurrentScaleHelper();
    // Scale factor precedence, lowest to highest: the window's method_4495 value cast to int, then
    // the current ScaleHelper, then a ScaleHelperMinecraftScreenOverlay on the current screen
    // whose isCustomScaleFactor is true. An AtomicInteger serves as a mutable holder, because the
    // lambda below cannot assign a local variable.
    AtomicInteger scalefactor = new AtomicInteger(
        (int) class_310.method_1551()
            .method_22683().method_4495());

    if (scaleHelper != null) {
      scalefactor.set(scaleHelper.getScaleFactor());
    }

    guiFactory.findMinecraftScreen()
        .ifPresent(minecraftScreen ->
            minecraftScreen.getCurrentOverlay()
                .ifPresent(minecraftScreenOverlay -> {
                  if (minecraftScreenOverlay instanceof ScaleHelperMinecraftScreenOverlay) {
                    ScaleHelperMinecraftScreenOverlay scaleHelperMinecraftScreenOverlay = (ScaleHelperMinecraftScreenOverlay) minecraftScreenOverlay;
                    if (scaleHelperMinecraftScreenOverlay.isCustomScaleFactor()) {
                      scalefactor.set(scaleHelperMinecraftScreenOverlay.getScaleHelper().getScaleFactor());
                    }
                  }
                }));

    prepareScissor(x, y, widthIn, heightIn, scalefactor.get());
  }

  @Override
  public void prepareScissor(int x, int y, int widthIn, int heightIn, int factor) {
    // This push is matched by the popMatrix in endScissor.
    pushMatrix();
    GL11.glEnable(GL11.GL_SCISSOR_TEST);
    // GL scissor boxes are in window pixels counted from the bottom-left, so the GUI box is
    // multiplied by factor and y is flipped against method_4506. E.g. x=10, y=20, width 100,
    // height 50, factor 2 and method_4506 returning 1080 give glScissor(20, 940, 200, 100).
    GL11.glScissor(
        x * factor,
        class_310.method_1551().method_22683()
            .method_4506() - (y + heightIn) * factor,
        widthIn * factor,
        heightIn * factor);
  }

  @Override
  public void endScissor() {
    // Pops the matrix pushed by prepareScissor, so each endScissor needs an earlier prepareScissor
    // before it.
    GL11.glDisable(GL11.GL_SCISSOR_TEST);
    popMatrix();
  }

  @Override
  public void clear(int mask) {
    GlStateManager._clear(mask, false);
  }

  @Override
  public void disableDepth() {
    GlStateManager._disableDepthTest();
  }

  @Override
  public void enableDepth() {
    GlStateManager._enableDepthTest();
  }

  @Override
  public void depthMask(boolean mask) {
    GlStateManager._depthMask(mask);
  }

  @Override
  public void depthFunc(int depthFunc) {
    RenderSystem.depthFunc(depthFunc);
  }

  @Override
  public void disableLighting() {
    class_308.method_24211();
  }

  @Override
  public void enableLighting() {
    class_308.method_24211();
  }

  @Override
  public void disableFog() {
  }

  @Override
  public void tryBlendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    GlStateManager.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
  }

  @Override
  public void shade(int mode) {
    // Only GL_SMOOTH has an effect, setting the shader supplier class_757::method_34509; every
    // other mode is ignored.
    if (mode == GL11.GL_SMOOTH)
      RenderSystem.setShader(class_757::method_34509);
  }

  @Override
  public void disableAlpha() {
  }

  @Override
  public void enableAlpha() {
  }

  @Override
  public void alphaFunc(int func, float ref) {
  }

  @Override
  public void enableRescaleNormal() {
  }

  @Override
  public void disableRescaleNormal() {
  }

  @Override
  public void rotate(float angle, float x, float y, float z) {
    // Applies three separate rotations in the order field_40714, field_40716, field_40718, each by
    // angle times that axis component; e.g. rotate(90, 0, 1, 0) gives 0, 90 and 0 degrees.
    currentStack().method_22907(class_7833.field_40714.rotationDegrees(angle * x));
    currentStack().method_22907(class_7833.field_40716.rotationDegrees(angle * y));
    currentStack().method_22907(class_7833.field_40718.rotationDegrees(angle * z));
    RenderSystem.applyModelViewMatrix();
  }

  @Override
  public void enableCull() {
    GlStateManager._enableCull();
  }

  @Override
  public void disableCull() {
    GlStateManager._disableCull();
  }

  @Override
  public void cullFace(int face) {
    GL11.glCullFace(face);
  }

  @Override
  public void enableTexture2D() {
  }

  @Override
  public void disableTexture2D() {
  }

  @Override
  public void blendFunc(IGLUtil.SourceFactor srcFactor, IGLUtil.DestFactor dstFactor) {
    // Unwraps the enum factors to their GL ints and delegates to the int overload.
    blendFunc(srcFactor.getFactor(), dstFactor.getFactor());
  }

  @Override
  public void blendFunc(int srcFactor, int dstFactor) {
    GlStateManager._blendFunc(srcFactor, dstFactor);
  }

  @Override
  public void glGetFloatBuffer(int pname, FloatBuffer floatBuffer) {
    GL11.glGetFloatv(pname, floatBuffer);
  }

  @Override
  public void glMultMatrix(FloatBuffer floatBuffer) {
    // BufferLoader fills a 3x3 matrix from the buffer. That matrix is multiplied into method_23762
    // of the model-view stack's top entry, which is fetched with method_23760.
    Matrix3f multiplier = new Matrix3f();
    BufferLoader.load(multiplier, floatBuffer);
    RenderSystem.getModelViewStack().method_23760().method_23762().mul(multiplier);
  }

  @Override
  public void enableColorMaterial() {
  }

  @Override
  public int allocateImage(InputStream streamIn) {
    int[] pixels = null;
    int width = 0;
    int height = 0;

    try {
      // On an IOException the trace is printed and width and height stay 0. The loop below then
      // does nothing, and a 0x0 texture is uploaded.
      BufferedImage image = ImageIO.read(streamIn);
      width = image.getWidth();
      height = image.getHeight();
      pixels = new int[width * height];

      // Fills pixels row by row with packed ARGB ints, using width as the row stride.
      image.getRGB(0, 0, width, height, pixels, 0, width);
    } catch (IOException e) {
      e.printStackTrace();
    }

    int[] data = new int[width * height];

    for (int i = 0; i < width * height; ++i) {
      // Reorders each pixel from ARGB to an int laid out as ABGR. On a little-endian platform its
      // bytes are then R, G, B, A, which is what GL_RGBA with GL_UNSIGNED_BYTE reads. E.g.
      // 0xFF112233 becomes 0xFF332211.
      int a = (pixels[i] & 0xff000000) >> 24;
      int r = (pixels[i] & 0xff0000) >> 16;
      int g = (pixels[i] & 0xff00) >> 8;
      int b = pixels[i] & 0xff;

      data[i] = a << 24 | b << 16 | g << 8 | r;
    }

    // A direct buffer of 4 bytes per pixel in native order, since LWJGL reads GL data from direct
    // buffers. flip sets the limit to the data just written.
    IntBuffer buffer = ByteBuffer.allocateDirect(data.length << 2)
        .order(ByteOrder.nativeOrder())
        .asIntBuffer();

    buffer.put(data).flip();

    int textureID = GL11.glGenTextures();
    // Binding first makes the parameter and upload calls below apply to the new texture. bind(0)
    // afterwards leaves no texture bound, whatever was bound before.
    bind(textureID);

    // Nearest filtering samples single texels with no smoothing when the texture is scaled.
    GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
    GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
    GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA,
        GL11.GL_UNSIGNED_BYTE, buffer);

    bind(0);

    return textureID;
  }

  @Override
  public void bind(int textureID) {
    GlStateManager._bindTexture(textureID);
  }

  @Override
  public void texCoord(float x, float y) {
    GL11.glTexCoord2f(x, y);
  }

  @Override
  public void vertex2d(float x, float y) {
    GL11.glVertex2d(x, y);
  }

  @Override
  public void glBegin(int mode) {
    GL11.glBegin(mode);
  }

  @Override
  public void glEnd() {
    GL11.glEnd();
  }

  @Override
  public void ortho(double left, double right, double bottom, double top, double zNear,
      double zFar) {
    // Sets only the projection, from the arguments cast to float; the model-view stack is left as
    // it is.
    RenderSystem.setProjectionMatrix(
        new Matrix4f().setOrtho(
            (float) left, (float) right, (float) bottom, (float) top, (float) zNear,
            (float) zFar),
        class_8251.field_43361);
  }

  @Override
  public void enableStandardItemLighting() {
    class_308.method_24211();
  }

  @Override
  public void disableStandardItemLighting() {
    class_308.method_24211();
  }
}
