package net.lanbevel.api.graphics;

import javax.vecmath.Matrix4f;

import net.lanbevel.mod.LanbeVel;

/**
 * A vertex buffer of the game's tessellator: begin with a format, add vertices, draw.
 */
public interface TessellatorBuffer {

  /**
   * A new buffer from the injector's implementation, ready to begin.
   */
  static TessellatorBuffer create() {
    return LanbeVel.getInjector().getInstance(TessellatorBuffer.class).createBuffer();
  }

  TessellatorBuffer createBuffer();

  /**
   * Uses the given game buffer, or the tessellator's own for null.
   */
  TessellatorBuffer createBuffer(Object bufferObject);

  boolean begin(int glMode, VertexFormat vertexFormat);

  boolean hasVertexFormat(VertexFormat vertexFormat);

  TessellatorBuffer pos(double x, double y, double z);

  TessellatorBuffer pos(Matrix4f matrix4f, float x, float y, float z);

  TessellatorBuffer normal(float x, float y, float z);

  TessellatorBuffer color(float red, float green, float blue, float alpha);

  TessellatorBuffer color(int red, int green, int blue, int alpha);

  TessellatorBuffer tex(double u, double v);

  TessellatorBuffer lightmap(int a, int b);

  void endVertex();

  void draw();
}
