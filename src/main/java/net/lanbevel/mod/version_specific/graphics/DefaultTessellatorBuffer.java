/*
 * Adapts the mod's TessellatorBuffer interface to a class_287 builder: createBuffer picks a
 * builder, begin maps a GL primitive mode and an API vertex format to the game's equivalents, the
 * chained pos, color, tex, normal and lightmap calls feed vertex data, and draw selects a shader
 * and calls the tessellator's method_1350. The format chosen in begin is kept in a field, so draw
 * must follow its own begin.
 */
package net.lanbevel.mod.version_specific.graphics;

import com.mojang.blaze3d.systems.RenderSystem;

import javax.vecmath.Matrix4f;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_757;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.VertexFormat;

import org.lwjgl.opengl.GL11;

public class DefaultTessellatorBuffer implements TessellatorBuffer {

  private final class_289 tessellator;
  /**
   * Set by createBuffer; begin and the vertex methods use whichever builder was set last.
   */
  private class_287 bufferBuilder;
  private class_293 minecraftVertexFormat;

  public DefaultTessellatorBuffer() {
    this.tessellator = class_289.method_1348();
  }

  @Override
  public TessellatorBuffer createBuffer() {
    this.bufferBuilder = this.tessellator.method_1349();
    return this;
  }

  @Override
  public TessellatorBuffer createBuffer(Object bufferObject) {
    // A null object falls back to the builder from the tessellator's method_1349.
    if (bufferObject == null) return this.createBuffer();
    this.bufferBuilder = (class_287) bufferObject;
    return this;
  }

  @Override
  public boolean begin(int glMode, VertexFormat minecraftVertexFormat) {
    // bufferBuilder is declared class_287, so this check fails only when it is null: begin before
    // createBuffer returns true and starts nothing.
    if (!(this.bufferBuilder instanceof class_287)) return true;
    this.minecraftVertexFormat = getMinecraftVertexFormat(minecraftVertexFormat);
    if (this.minecraftVertexFormat == null)
      throw new IllegalArgumentException(
          "Vertex format " + minecraftVertexFormat.name() + " not supported in Minecraft 1.16+!");
    // A builder that rejects begin with IllegalStateException is reported as false instead of
    // propagating.
    try {
      this.bufferBuilder.method_1328(transform(glMode), this.minecraftVertexFormat);
      return true;
    } catch (IllegalStateException ex) {
      return false;
    }
  }

  /**
   * Unlisted GL modes fall back to the same mode as GL_QUADS; line loop and line strip share one
   * mode, as do triangle fan and polygon.
   */
  private class_293.class_5596 transform(int mode) {
    if(mode == GL11.GL_QUADS) {
      return class_293.class_5596.field_27382;
    } else if(mode == GL11.GL_LINES) {
      return class_293.class_5596.field_29344;
    } else if(mode == GL11.GL_LINE_LOOP || mode == GL11.GL_LINE_STRIP) {
      return class_293.class_5596.field_29345;
    } else if(mode == GL11.GL_TRIANGLES) {
      return class_293.class_5596.field_27379;
    } else if(mode == GL11.GL_TRIANGLE_STRIP) {
      return class_293.class_5596.field_27380;
    } else if(mode == GL11.GL_TRIANGLE_FAN || mode == GL11.GL_POLYGON) {
      return class_293.class_5596.field_27381;
    } else {
      return class_293.class_5596.field_27382;
    }
  }

  @Override
  public boolean hasVertexFormat(VertexFormat minecraftVertexFormat) {
    // Lets callers test a format before begin, which throws for unmapped formats.
    return getMinecraftVertexFormat(minecraftVertexFormat) != null;
  }

  @Override
  public TessellatorBuffer pos(double x, double y, double z) {
    this.bufferBuilder.method_22912(x, y, z);
    return this;
  }

  @Override
  public TessellatorBuffer pos(Matrix4f matrix4f, float x, float y, float z) {
    // The cast requires org.joml.Matrix4f to implement CustomMatrix4f at runtime; a fresh matrix
    // is filled from the javax matrix on each call.
    org.joml.Matrix4f mcMatrix = new org.joml.Matrix4f();
    ((CustomMatrix4f)mcMatrix).applyJavaxMatrix(matrix4f);
    this.bufferBuilder.method_22918(mcMatrix, x, y, z);
    return this;
  }

  @Override
  public TessellatorBuffer normal(float x, float y, float z) {
    this.bufferBuilder.method_22914(x, y, z);
    return this;
  }

  @Override
  public TessellatorBuffer color(float red, float green, float blue, float alpha) {
    this.bufferBuilder.method_22915(red, green, blue, alpha);
    return this;
  }

  @Override
  public TessellatorBuffer color(int red, int green, int blue, int alpha) {
    this.bufferBuilder.method_1336(red, green, blue, alpha);
    return this;
  }

  @Override
  public TessellatorBuffer tex(double u, double v) {
    this.bufferBuilder.method_22913((float) u, (float) v);
    return this;
  }

  @Override
  public TessellatorBuffer lightmap(int a, int b) {
    this.bufferBuilder.method_22921(a, b);
    return this;
  }

  @Override
  public void endVertex() {
    this.bufferBuilder.method_1344();
  }

  @Override
  public void draw() {
    // Picks the shader by the format stored in the last begin, comparing by reference:
    // POSITION_COLOR_TEX maps to field_20887, POSITION_COLOR to field_1576, and every other format
    // gets method_34542.
    if (this.minecraftVertexFormat == class_290.field_20887) {
      RenderSystem.setShader(class_757::method_34541);
    } else if (this.minecraftVertexFormat == class_290.field_1576) {
      RenderSystem.setShader(class_757::method_34540);
    } else {
      RenderSystem.setShader(class_757::method_34542);
    }

    RenderSystem.applyModelViewMatrix();
    this.tessellator.method_1350();
  }

  private class_293 getMinecraftVertexFormat(VertexFormat vertexFormat) {
    // Switching on a null format throws NullPointerException; enum constants without a case return
    // null.
    switch (vertexFormat) {
      case BLOCK:
        return class_290.field_1590;
      case PARTICLE_POSITION_TEX_COLOR_LMAP:
        return class_290.field_1584;
      case POSITION:
        return class_290.field_1592;
      case POSITION_COLOR:
        return class_290.field_1576;
      case POSITION_COLOR_TEX:
        return class_290.field_20887;
      case POSITION_TEX:
        return class_290.field_1585;
      case POSITION_TEX_COLOR:
        return class_290.field_1575;
      case POSITION_TEX_LMAP_COLOR:
        return class_290.field_1586;
      case POSITION_TEX_COLOR_NORMAL:
        return class_290.field_1577;
      case ENTITY:
        return class_290.field_1580;
      default:
        return null;
    }
  }

  public class_287 getBufferBuilder() {
    return bufferBuilder;
  }
}
