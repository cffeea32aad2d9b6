package net.lanbevel.api.graphics;

import java.io.InputStream;
import java.nio.FloatBuffer;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * The render state calls the mod makes, implemented for the running game version.
 */
public interface IGLUtil {

  void enableBlend();

  void disableBlend();

  void lineWidth(float widthIn);

  void scale(float x, float y, float z);

  void translate(float x, float y, float z);

  void color(float r, float g, float b, float a);

  void color(float r, float g, float b);

  void color(int argb);

  void colorMask(boolean red, boolean green, boolean blue, boolean alpha);

  void preRender();

  void postRender();

  void configureScaleHelperGLFunctions(double scaledHeight, double scaledWidth, int scaleFactor);

  void begin();

  void end();

  void pushMatrix();

  void popMatrix();

  void matrixMode(int mode);

  void loadIdentity();

  void prepareScissor(int x, int y, int widthIn, int heightIn);

  void prepareScissor(int x, int y, int widthIn, int heightIn, int factor);

  /**
   * Scissor to the cuboid's area.
   */
  default void prepareScissor(Cuboid cuboid) {
    prepareScissor((int) cuboid.left(), (int) cuboid.top(), (int) cuboid.width(),
        (int) cuboid.height());
  }

  /**
   * Scissor to the area between the corners, at the scale helper's scale factor.
   */
  default void prepareScissor(double left, double top, double right, double bottom,
      ScaleHelper scaleHelper) {
    prepareScissor((int) left, (int) top, (int) (right - left), (int) (bottom - top),
        scaleHelper.getScaleFactor());
  }

  void endScissor();

  void clear(int mask);

  void disableDepth();

  void enableDepth();

  void depthMask(boolean mask);

  void depthFunc(int depthFunc);

  void disableLighting();

  void enableLighting();

  void disableFog();

  void tryBlendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha);

  void shade(int mode);

  void disableAlpha();

  void enableAlpha();

  void alphaFunc(int func, float ref);

  void enableRescaleNormal();

  void disableRescaleNormal();

  void rotate(float angle, float x, float y, float z);

  void enableCull();

  void disableCull();

  void cullFace(int face);

  void enableTexture2D();

  void disableTexture2D();

  void blendFunc(SourceFactor srcFactor, DestFactor dstFactor);

  void blendFunc(int srcFactor, int dstFactor);

  void glGetFloatBuffer(int pname, FloatBuffer floatBuffer);

  void glMultMatrix(FloatBuffer floatBuffer);

  void enableColorMaterial();

  int allocateImage(InputStream streamIn);

  void bind(int textureID);

  void texCoord(float x, float y);

  void vertex2d(float x, float y);

  void glBegin(int mode);

  void glEnd();

  void ortho(double left, double right, double bottom, double top, double zNear, double zFar);

  void enableStandardItemLighting();

  void disableStandardItemLighting();

  /**
   * Source blend factors, with their OpenGL values.
   */
  @Getter
  @RequiredArgsConstructor
  enum SourceFactor {
    SRC_ALPHA(770);

    private final int factor;
  }

  /**
   * Destination blend factors, with their OpenGL values.
   */
  @Getter
  @RequiredArgsConstructor
  enum DestFactor {
    ONE_MINUS_SRC_ALPHA(771);

    private final int factor;
  }
}
