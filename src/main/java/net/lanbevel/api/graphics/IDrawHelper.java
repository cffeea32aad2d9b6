package net.lanbevel.api.graphics;

import java.util.List;

import javax.vecmath.Vector4d;

import net.lanbevel.api.graphics.scale.ScaledResolution;
import net.lanbevel.api.graphics.shape.Vertex;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.util.Cuboid;

/**
 * The 2D drawing the mod's screens use: rectangles, textures, strings, player heads; implemented
 * for the running game version. Coordinates are screen (scaled GUI) coordinates, colours ARGB.
 */
public interface IDrawHelper {

  /**
   * 64x64 white circle, a placeholder while a url texture loads.
   */
  ResourceLocation CIRCLE_64 = new ResourceLocation("lanbevel:textures/drawhelper/circle_64.png");

  // Textures

  void bindTexture(ResourceLocation resourceLocation);

  void unload(ResourceLocation resourceLocation);

  boolean isTextureLoaded(ResourceLocation resourceLocation);

  boolean isUrlTextureLoaded(ResourceLocation resourceLocation);

  /**
   * The texture at the url, stored under the identifier; the placeholder until it has loaded.
   */
  ResourceLocation getUrlTexture(String identifier, String url, ResourceLocation placeholder);

  /**
   * The resource at the path in the local store if its sha1 matches, else downloaded and stored.
   */
  ResourceLocation findOrStoreResource(String path, String sha1, String url);

  void drawTexturedRect(double x, double y, double width, double height);

  void drawTexturedRect(Cuboid cuboid);

  void drawTexturedRectRotated(double x, double y, double width, double height, double rotation);

  void drawTexturedRectRotated(Cuboid cuboid, double rotation);

  /**
   * Draws the texture at its aspect ratio across the width; returns the height drawn.
   */
  double drawTexturedRectToMatchWidth(ResourceLocation resourceLocation, double x, double y,
      double width);

  void drawTexturedModalRect(double x, double y, int textureX, int textureY, int width,
      int height, double scale);

  void drawModalRectWithCustomSizedTexture(double x, double y, double u, double v, double width,
      double height, double textureWidth, double textureHeight);

  void drawModalRectWithCustomSizedTexture(double x, double y, double u, double v, double width,
      double height, double textureWidth, double textureHeight, int color);

  void drawModalRectWithCustomSizedTexture(double x, double y, double u, double v, double width,
      double height, double textureWidth, double textureHeight, int color, int alpha);

  /**
   * Returns whether the hover texture was drawn.
   */
  boolean drawHoverableTexture(double x, double y, double width, double height, boolean hovered,
      ResourceLocation texture, ResourceLocation hoverTexture);

  boolean drawHoverableTexture(double x, double y, double width, double height, double mouseX,
      double mouseY, ResourceLocation texture, ResourceLocation hoverTexture);

  void drawTexturedGuiBackground(Cuboid cuboid, double borderSize);

  void drawTexturedGuiBackground(Cuboid cuboid, double borderSize, int color);

  void drawTexturedGuiBackground(Cuboid cuboid, double borderSize, int color, int alpha);

  // Shapes

  void drawRect(double left, double top, double right, double bottom, int color);

  void drawRect(Cuboid cuboid, int color);

  void drawRoundedRect(Cuboid cuboid, double radius, int color);

  void drawHoverableRect(Cuboid cuboid, boolean hovered, int color, int hoverColor);

  void drawBorderRect(double left, double top, double right, double bottom, int color,
      int borderColor);

  void drawBorderRect(Cuboid cuboid, int color, int borderColor);

  void drawBorderRectWithCustomWidth(double left, double top, double right, double bottom,
      int color, int borderColor, double borderWidth);

  void drawGradientRect(double left, double top, double right, double bottom, int startColor,
      int endColor, boolean horizontal);

  void drawHueBar(double left, double top, double right, double bottom, boolean vertical);

  void drawLine(double x1, double y1, double x2, double y2, double width, int color);

  void drawCircle(double x, double y, double radius, int color);

  void drawCustomShape(List<Vertex> vertices, double x, double y, int color, int mode);

  void drawNotificationDot(double x, double y, double size, int color, int textColor, int count);

  // Strings

  FontRenderer fontRenderer();

  int getStringWidth(String text);

  int getStringWidth(String text, double scale);

  float getStringFontWidth(String text, double scale);

  List<String> listFormattedStringToWidth(String text, int width);

  List<String> listFormattedStringToWidth(String text, double width, double scale);

  void drawString(String text, double x, double y, int color);

  void drawStringWithShadow(String text, double x, double y, int color);

  void drawCenteredString(String text, double x, double y, int color);

  void drawCenteredStringWithShadow(String text, double x, double y, int color);

  void drawScaledString(String text, double x, double y, int color, double scale, boolean shadow,
      boolean centered);

  void drawScaledFontString(String text, double x, double y, int color, double scale,
      boolean shadow, boolean centered);

  void drawText(double x, double y, double scale, Text... texts);

  void drawTextWithShadow(double x, double y, Text... texts);

  void drawHoveringText(String text, int width, int height, int mouseX, int mouseY);

  void drawHoveringText(List<String> lines, int width, int height, int mouseX, int mouseY);

  void drawHoveringText(String text, double width, double height, double mouseX, double mouseY,
      double scale);

  void drawHoveringText(List<String> lines, double width, double height, double mouseX,
      double mouseY, double scale);

  // Players

  void drawPlayerHead(Object uuid, double x, double y, double width, double height,
      boolean hat);

  void drawPlayerHeadCubedByBase64(String uuid, String base64, double x, double y, double width,
      double height, boolean mirrored);

  void drawPlayerOnScreen(int x, int y, float yaw, float pitch, float headYaw, float scale,
      IEntityPlayer entityPlayer, boolean legacy);

  void drawPlayerOnScreenIngame(double x, double y, float yaw, float pitch, float bodyRotation,
      float scale);

  MatrixStack createMatrixStack();

  // Bounds and scale

  boolean isInBounds(double left, double top, double right, double bottom, double mouseX,
      double mouseY);

  boolean isInBounds(Cuboid cuboid, double mouseX, double mouseY);

  /**
   * The rectangle as (left, top, right, bottom) in x, y, z, w.
   */
  boolean isInBounds(Vector4d rectangle, double mouseX, double mouseY);

  double getOnlineFieldWidth(IMinecraft minecraft);

  ScaledResolution getScale();

  void setScale(int scale);

  void updateScale();
}
