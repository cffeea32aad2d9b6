package net.lanbevel.mod.version_specific.graphics;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.vecmath.Vector4d;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_1068;
import net.minecraft.class_1309;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_757;
import net.minecraft.class_898;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.scale.ScaledResolution;
import net.lanbevel.api.graphics.shape.Vertex;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.resource.LocalResourceStore;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.minecraft.OnlineStatusWidget;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.version_specific.texture.CustomDownloadingTexture;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.lwjgl.opengl.GL11;

/**
 * Draws the mod's 2D elements through the game: shapes and textures through the tessellator,
 * strings through the game's font and draw context, players through the entity renderer. All
 * drawing follows the active matrix stack (see GLUtil.currentStack).
 */
@Singleton
public class DrawHelper implements IDrawHelper {

  private static final int WHITE = 0xFFFFFFFF;

  private final class_310 minecraft;
  private final IGLUtil glUtil;
  private final LightingHelper lightingHelper;

  /** Textures downloaded from a url, by the location they are stored under. */
  private final Map<ResourceLocation, CustomDownloadingTexture> urlTextures =
      new ConcurrentHashMap<>();
  /** Locations of the local resource store, by path; present once the store has the file. */
  private final Map<String, ResourceLocation> storedResources = new ConcurrentHashMap<>();
  private final Set<String> requestedResources = ConcurrentHashMap.newKeySet();
  /** Skins of player heads by player id; present once the skin is known. */
  private final Map<UUID, ResourceLocation> playerSkins = new ConcurrentHashMap<>();
  /** Skins decoded from base64, by uuid and skin data. */
  private final Map<String, class_2960> base64Skins = new ConcurrentHashMap<>();
  /** Image sizes (width, height) of textures, read once from their resource. */
  private final Map<ResourceLocation, int[]> textureSizes = new ConcurrentHashMap<>();

  private int guiScale;

  @Inject
  public DrawHelper(class_310 minecraft, IGLUtil glUtil, LightingHelper lightingHelper) {
    this.minecraft = minecraft;
    this.glUtil = glUtil;
    this.lightingHelper = lightingHelper;
  }

  // Textures

  @Override
  public void bindTexture(ResourceLocation resourceLocation) {
    class_2960 location = resourceLocation.toMcResourceLocation(class_2960.class);
    minecraft.method_1531().method_22813(location);
    RenderSystem.setShaderTexture(0, location);
  }

  @Override
  public void unload(ResourceLocation resourceLocation) {
    urlTextures.remove(resourceLocation);
    textureSizes.remove(resourceLocation);
    minecraft.method_1531().method_4615(resourceLocation.toMcResourceLocation(class_2960.class));
  }

  @Override
  public boolean isTextureLoaded(ResourceLocation resourceLocation) {
    return minecraft.method_1531()
        .method_34590(resourceLocation.toMcResourceLocation(class_2960.class), null) != null;
  }

  @Override
  public boolean isUrlTextureLoaded(ResourceLocation resourceLocation) {
    CustomDownloadingTexture texture = urlTextures.get(resourceLocation);
    return texture != null && texture.isUploaded();
  }

  @Override
  public ResourceLocation getUrlTexture(String identifier, String url,
      ResourceLocation placeholder) {
    ResourceLocation location = ResourceLocation.ofDefaultNamespace(
        "url/" + Integer.toHexString(identifier.hashCode()) + "/"
            + identifier.toLowerCase().replaceAll("[^a-z0-9/._-]", "_"));
    CustomDownloadingTexture texture = urlTextures.get(location);
    if (texture == null) {
      texture = new CustomDownloadingTexture(null, url,
          placeholder.toMcResourceLocation(class_2960.class), false, null);
      urlTextures.put(location, texture);
      class_2960 mcLocation = location.toMcResourceLocation(class_2960.class);
      CustomDownloadingTexture register = texture;
      minecraft.execute(() -> minecraft.method_1531().method_4616(mcLocation, register));
    }
    return texture.isUploaded() ? location : placeholder;
  }

  @Override
  public ResourceLocation findOrStoreResource(String path, String sha1, String url) {
    // Asked of the store once per path: while a download runs, a second ask would hash the
    // unfinished file and start the download again.
    if (requestedResources.add(path)) {
      LanbeVel.getInjector().getInstance(LocalResourceStore.class)
          .storeResource(path, sha1, url, location -> storedResources.put(path, location));
    }
    return storedResources.getOrDefault(path, LocalResourceStore.LOADING_GIF_RESOURCE);
  }

  @Override
  public void drawTexturedRect(double x, double y, double width, double height) {
    texturedQuad(x, y, x + width, y + height, 0, 0, 1, 1, WHITE);
  }

  @Override
  public void drawTexturedRect(Cuboid cuboid) {
    drawTexturedRect(cuboid.left(), cuboid.top(), cuboid.width(), cuboid.height());
  }

  @Override
  public void drawTexturedRectRotated(double x, double y, double width, double height,
      double rotation) {
    // Turns around the rectangle's centre, clockwise in degrees.
    glUtil.pushMatrix();
    glUtil.translate((float) (x + width / 2), (float) (y + height / 2), 0);
    glUtil.rotate((float) rotation, 0, 0, 1);
    drawTexturedRect(-width / 2, -height / 2, width, height);
    glUtil.popMatrix();
  }

  @Override
  public void drawTexturedRectRotated(Cuboid cuboid, double rotation) {
    drawTexturedRectRotated(cuboid.left(), cuboid.top(), cuboid.width(), cuboid.height(),
        rotation);
  }

  @Override
  public double drawTexturedRectToMatchWidth(ResourceLocation resourceLocation, double x,
      double y, double width) {
    int[] size = textureSize(resourceLocation);
    double height = size == null ? width : width * size[1] / size[0];
    bindTexture(resourceLocation);
    drawTexturedRect(x, y, width, height);
    return height;
  }

  @Override
  public void drawTexturedModalRect(double x, double y, int textureX, int textureY, int width,
      int height, double scale) {
    // The texture is taken as 256x256, as the game's gui sheets are.
    texturedQuad(x, y, x + width * scale, y + height * scale, textureX / 256F, textureY / 256F,
        (textureX + width) / 256F, (textureY + height) / 256F, WHITE);
  }

  @Override
  public void drawModalRectWithCustomSizedTexture(double x, double y, double u, double v,
      double width, double height, double textureWidth, double textureHeight) {
    drawModalRectWithCustomSizedTexture(x, y, u, v, width, height, textureWidth, textureHeight,
        WHITE);
  }

  @Override
  public void drawModalRectWithCustomSizedTexture(double x, double y, double u, double v,
      double width, double height, double textureWidth, double textureHeight, int color) {
    texturedQuad(x, y, x + width, y + height, (float) (u / textureWidth),
        (float) (v / textureHeight), (float) ((u + width) / textureWidth),
        (float) ((v + height) / textureHeight), color);
  }

  @Override
  public void drawModalRectWithCustomSizedTexture(double x, double y, double u, double v,
      double width, double height, double textureWidth, double textureHeight, int color,
      int alpha) {
    drawModalRectWithCustomSizedTexture(x, y, u, v, width, height, textureWidth, textureHeight,
        (alpha & 0xFF) << 24 | color & 0xFFFFFF);
  }

  @Override
  public boolean drawHoverableTexture(double x, double y, double width, double height,
      boolean hovered, ResourceLocation texture, ResourceLocation hoverTexture) {
    bindTexture(hovered ? hoverTexture : texture);
    drawTexturedRect(x, y, width, height);
    return hovered;
  }

  @Override
  public boolean drawHoverableTexture(double x, double y, double width, double height,
      double mouseX, double mouseY, ResourceLocation texture, ResourceLocation hoverTexture) {
    return drawHoverableTexture(x, y, width, height,
        isInBounds(x, y, x + width, y + height, mouseX, mouseY), texture, hoverTexture);
  }

  @Override
  public void drawTexturedGuiBackground(Cuboid cuboid, double borderSize) {
    drawTexturedGuiBackground(cuboid, borderSize, WHITE);
  }

  @Override
  public void drawTexturedGuiBackground(Cuboid cuboid, double borderSize, int color) {
    // The bound texture is cut in nine: its four quarters give the corners (borderSize on
    // screen), its middle line is stretched along the edges and over the centre.
    double left = cuboid.left();
    double top = cuboid.top();
    double right = cuboid.right();
    double bottom = cuboid.bottom();
    double border = Math.min(borderSize, Math.min(cuboid.width(), cuboid.height()) / 2);
    double[] xs = {left, left + border, right - border, right};
    double[] ys = {top, top + border, bottom - border, bottom};
    float[] us = {0F, 0.5F, 0.5F, 1F};
    for (int row = 0; row < 3; row++) {
      for (int column = 0; column < 3; column++) {
        texturedQuad(xs[column], ys[row], xs[column + 1], ys[row + 1], us[column], us[row],
            us[column + 1], us[row + 1], color);
      }
    }
  }

  @Override
  public void drawTexturedGuiBackground(Cuboid cuboid, double borderSize, int color,
      int alpha) {
    drawTexturedGuiBackground(cuboid, borderSize, (alpha & 0xFF) << 24 | color & 0xFFFFFF);
  }

  // Shapes

  @Override
  public void drawRect(double left, double top, double right, double bottom, int color) {
    // Edges given the wrong way round are swapped, so the quad always faces the screen.
    gradientQuad(Math.min(left, right), Math.min(top, bottom), Math.max(left, right),
        Math.max(top, bottom), color, color, color, color);
  }

  @Override
  public void drawRect(Cuboid cuboid, int color) {
    drawRect(cuboid.left(), cuboid.top(), cuboid.right(), cuboid.bottom(), color);
  }

  @Override
  public void drawRoundedRect(Cuboid cuboid, double radius, int color) {
    double left = cuboid.left();
    double top = cuboid.top();
    double right = cuboid.right();
    double bottom = cuboid.bottom();
    double r = Math.min(radius, Math.min(cuboid.width(), cuboid.height()) / 2);
    drawRect(left + r, top, right - r, bottom, color);
    drawRect(left, top + r, left + r, bottom - r, color);
    drawRect(right - r, top + r, right, bottom - r, color);
    // One quarter circle per corner, starting angles in degrees (0 = right, clockwise).
    drawArc(right - r, bottom - r, r, 0, color);
    drawArc(left + r, bottom - r, r, 90, color);
    drawArc(left + r, top + r, r, 180, color);
    drawArc(right - r, top + r, r, 270, color);
  }

  @Override
  public void drawHoverableRect(Cuboid cuboid, boolean hovered, int color, int hoverColor) {
    drawRect(cuboid, hovered ? hoverColor : color);
  }

  @Override
  public void drawBorderRect(double left, double top, double right, double bottom, int color,
      int borderColor) {
    drawBorderRectWithCustomWidth(left, top, right, bottom, color, borderColor, 1);
  }

  @Override
  public void drawBorderRect(Cuboid cuboid, int color, int borderColor) {
    drawBorderRect(cuboid.left(), cuboid.top(), cuboid.right(), cuboid.bottom(), color,
        borderColor);
  }

  @Override
  public void drawBorderRectWithCustomWidth(double left, double top, double right,
      double bottom, int color, int borderColor, double borderWidth) {
    // The border lies inside the rectangle; the fill covers what it leaves.
    drawRect(left + borderWidth, top + borderWidth, right - borderWidth, bottom - borderWidth,
        color);
    drawRect(left, top, right, top + borderWidth, borderColor);
    drawRect(left, bottom - borderWidth, right, bottom, borderColor);
    drawRect(left, top + borderWidth, left + borderWidth, bottom - borderWidth, borderColor);
    drawRect(right - borderWidth, top + borderWidth, right, bottom - borderWidth, borderColor);
  }

  @Override
  public void drawGradientRect(double left, double top, double right, double bottom,
      int startColor, int endColor, boolean horizontal) {
    // Corners in the order top left, bottom left, bottom right, top right.
    if (horizontal) {
      gradientQuad(left, top, right, bottom, startColor, startColor, endColor, endColor);
    } else {
      gradientQuad(left, top, right, bottom, startColor, endColor, endColor, startColor);
    }
  }

  @Override
  public void drawHueBar(double left, double top, double right, double bottom,
      boolean vertical) {
    // Six gradients through red, yellow, green, cyan, blue, magenta and back to red.
    int[] hues = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF,
        0xFFFF0000};
    double length = vertical ? bottom - top : right - left;
    for (int i = 0; i < 6; i++) {
      double from = length * i / 6;
      double to = length * (i + 1) / 6;
      if (vertical) {
        drawGradientRect(left, top + from, right, top + to, hues[i], hues[i + 1], false);
      } else {
        drawGradientRect(left + from, top, left + to, bottom, hues[i], hues[i + 1], true);
      }
    }
  }

  @Override
  public void drawLine(double x1, double y1, double x2, double y2, double width, int color) {
    double length = Math.hypot(x2 - x1, y2 - y1);
    if (length == 0) {
      return;
    }
    // Offsets of half the width, perpendicular to the line.
    double offsetX = -(y2 - y1) / length * width / 2;
    double offsetY = (x2 - x1) / length * width / 2;
    List<double[]> corners = List.of(
        new double[] {x1 + offsetX, y1 + offsetY}, new double[] {x1 - offsetX, y1 - offsetY},
        new double[] {x2 - offsetX, y2 - offsetY}, new double[] {x2 + offsetX, y2 + offsetY});
    shape(class_293.class_5596.field_27382, corners, color);
  }

  @Override
  public void drawCircle(double x, double y, double radius, int color) {
    for (int quarter = 0; quarter < 4; quarter++) {
      drawArc(x, y, radius, quarter * 90, color);
    }
  }

  @Override
  public void drawCustomShape(List<Vertex> vertices, double x, double y, int color, int mode) {
    // The mode is a GL primitive; any other than these draws triangles.
    class_293.class_5596 drawMode;
    switch (mode) {
      case GL11.GL_TRIANGLE_STRIP:
        drawMode = class_293.class_5596.field_27380;
        break;
      case GL11.GL_TRIANGLE_FAN:
        drawMode = class_293.class_5596.field_27381;
        break;
      case GL11.GL_QUADS:
        drawMode = class_293.class_5596.field_27382;
        break;
      default:
        drawMode = class_293.class_5596.field_27379;
    }
    List<double[]> points = new ArrayList<>();
    for (Vertex vertex : vertices) {
      points.add(new double[] {x + vertex.getX(), y + vertex.getY()});
    }
    shape(drawMode, points, color);
  }

  @Override
  public void drawNotificationDot(double x, double y, double size, int color, int textColor,
      int count) {
    // A dot of the given diameter centred on (x, y), with the count (99+ above 99) inside.
    drawCircle(x, y, size / 2, color);
    String text = count > 99 ? "99+" : String.valueOf(count);
    double scale = size * 0.6 / font().field_2000;
    drawScaledString(text, x, y - font().field_2000 * scale / 2 + scale, textColor, scale, false,
        true);
  }

  // Strings

  @Override
  public FontRenderer fontRenderer() {
    return Fonts.ARIAL_ROUNDED.renderer();
  }

  @Override
  public int getStringWidth(String text) {
    return font().method_1727(text);
  }

  @Override
  public int getStringWidth(String text, double scale) {
    return (int) (getStringWidth(text) * scale);
  }

  @Override
  public float getStringFontWidth(String text, double scale) {
    return fontRenderer().getStringWidth(text, (float) scale);
  }

  @Override
  public List<String> listFormattedStringToWidth(String text, int width) {
    return wrap(text, width);
  }

  @Override
  public List<String> listFormattedStringToWidth(String text, double width, double scale) {
    return wrap(text, width / scale);
  }

  @Override
  public void drawString(String text, double x, double y, int color) {
    vanillaString(text, x, y, color, false);
  }

  @Override
  public void drawStringWithShadow(String text, double x, double y, int color) {
    vanillaString(text, x, y, color, true);
  }

  @Override
  public void drawCenteredString(String text, double x, double y, int color) {
    vanillaString(text, x - getStringWidth(text) / 2.0, y, color, false);
  }

  @Override
  public void drawCenteredStringWithShadow(String text, double x, double y, int color) {
    vanillaString(text, x - getStringWidth(text) / 2.0, y, color, true);
  }

  @Override
  public void drawScaledString(String text, double x, double y, int color, double scale,
      boolean shadow, boolean centered) {
    glUtil.pushMatrix();
    glUtil.translate((float) x, (float) y, 0);
    glUtil.scale((float) scale, (float) scale, 1);
    vanillaString(text, centered ? -getStringWidth(text) / 2.0 : 0, 0, color, shadow);
    glUtil.popMatrix();
  }

  @Override
  public void drawScaledFontString(String text, double x, double y, int color, double scale,
      boolean shadow, boolean centered) {
    FontRenderer fontRenderer = fontRenderer();
    double left = centered ? x - fontRenderer.getStringWidth(text, (float) scale) / 2 : x;
    if (shadow) {
      fontRenderer.drawScaledStringWithShadow(text, (float) left, (float) y, color,
          (float) scale);
    } else {
      fontRenderer.drawScaledString(text, (float) left, (float) y, color, (float) scale);
    }
  }

  @Override
  public void drawText(double x, double y, double scale, Text... texts) {
    // The texts follow each other on one line, each in its own colour.
    glUtil.pushMatrix();
    glUtil.translate((float) x, (float) y, 0);
    glUtil.scale((float) scale, (float) scale, 1);
    double offset = 0;
    for (Text text : texts) {
      vanillaString(text.message(), offset, 0, text.color(), false);
      offset += getStringWidth(text.message());
    }
    glUtil.popMatrix();
  }

  @Override
  public void drawTextWithShadow(double x, double y, Text... texts) {
    double offset = x;
    for (Text text : texts) {
      vanillaString(text.message(), offset, y, text.color(), true);
      offset += getStringWidth(text.message());
    }
  }

  @Override
  public void drawHoveringText(String text, int width, int height, int mouseX, int mouseY) {
    drawHoveringText(Collections.singletonList(text), width, height, mouseX, mouseY);
  }

  @Override
  public void drawHoveringText(List<String> lines, int width, int height, int mouseX,
      int mouseY) {
    drawTooltip(lines, width, height, mouseX, mouseY, 1);
  }

  @Override
  public void drawHoveringText(String text, double width, double height, double mouseX,
      double mouseY, double scale) {
    drawTooltip(Collections.singletonList(text), width, height, mouseX, mouseY, scale);
  }

  @Override
  public void drawHoveringText(List<String> lines, double width, double height, double mouseX,
      double mouseY, double scale) {
    drawTooltip(lines, width, height, mouseX, mouseY, scale);
  }

  // Players

  @Override
  public void drawPlayerHead(Object uuid, double x, double y, double width, double height,
      boolean hat) {
    UUID id;
    try {
      id = uuid instanceof UUID ? (UUID) uuid : UUID.fromString(String.valueOf(uuid));
    } catch (IllegalArgumentException exception) {
      id = new UUID(0, 0);
    }
    ResourceLocation skin = playerSkins.get(id);
    if (skin == null) {
      skin = ResourceLocation.fromMcResourceLocation(class_1068.method_4648(id).comp_1626());
      requestSkin(id);
    }
    bindTexture(skin);
    drawHead(x, y, width, height, hat, false);
  }

  @Override
  public void drawPlayerHeadCubedByBase64(String uuid, String base64, double x, double y,
      double width, double height, boolean mirrored) {
    String key = uuid + ":" + base64.hashCode();
    class_2960 location = base64Skins.get(key);
    if (location == null) {
      try (InputStream inputStream = new ByteArrayInputStream(Base64.getDecoder().decode(base64))) {
        class_1043 texture = new class_1043(class_1011.method_4309(inputStream));
        location = minecraft.method_1531().method_4617("head_" + Math.abs(key.hashCode()), texture);
        base64Skins.put(key, location);
      } catch (IOException | IllegalArgumentException exception) {
        return;
      }
    }
    bindTexture(ResourceLocation.fromMcResourceLocation(location));
    drawHead(x, y, width, height, true, mirrored);
  }

  @Override
  public void drawPlayerOnScreen(int x, int y, float yaw, float pitch, float headYaw,
      float scale, IEntityPlayer entityPlayer, boolean legacy) {
    renderEntity(x, y, yaw, pitch, headYaw, scale, entityPlayer);
  }

  @Override
  public void drawPlayerOnScreenIngame(double x, double y, float yaw, float pitch,
      float bodyRotation, float scale) {
    if (minecraft.field_1724 == null) {
      return;
    }
    renderEntity(x, y, bodyRotation, pitch, yaw, scale, (IEntityPlayer) minecraft.field_1724);
  }

  @Override
  public MatrixStack createMatrixStack() {
    return (MatrixStack) (Object) new class_4587();
  }

  // Bounds and scale

  @Override
  public boolean isInBounds(double left, double top, double right, double bottom,
      double mouseX, double mouseY) {
    return mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom;
  }

  @Override
  public boolean isInBounds(Cuboid cuboid, double mouseX, double mouseY) {
    return isInBounds(cuboid.left(), cuboid.top(), cuboid.right(), cuboid.bottom(), mouseX,
        mouseY);
  }

  @Override
  public boolean isInBounds(Vector4d rectangle, double mouseX, double mouseY) {
    return isInBounds(rectangle.x, rectangle.y, rectangle.z, rectangle.w, mouseX, mouseY);
  }

  @Override
  public double getOnlineFieldWidth(IMinecraft minecraft) {
    // The online status field right of the menu tabs; its width does not depend on the screen's.
    return new OnlineStatusWidget(0).getWidgetWidth();
  }

  @Override
  public ScaledResolution getScale() {
    return new ScaledResolution(minecraft.method_22683().method_4486(),
        minecraft.method_22683().method_4502(), minecraft.method_22683().method_4495());
  }

  /**
   * Takes effect with updateScale; 0 means as large as the window allows.
   */
  @Override
  public void setScale(int scale) {
    this.guiScale = scale;
  }

  @Override
  public void updateScale() {
    minecraft.method_22683().method_15997(minecraft.method_22683().method_4476(guiScale, false));
    // as when the GUI scale changes: the open screen is initialised again at the new scaled size
    if (minecraft.field_1755 != null) {
      minecraft.field_1755.method_25410(minecraft, minecraft.method_22683().method_4486(), minecraft.method_22683().method_4502());
    }
  }

  // Drawing

  private class_327 font() {
    return minecraft.field_1772;
  }

  /**
   * The matrix vertices are placed with: the draw context's while one is active (its stack is
   * then the current one), else none, as the model-view matrix already carries the transforms.
   */
  private static Matrix4f positionMatrix() {
    class_4587 stack = GLUtil.currentStack();
    return stack == RenderSystem.getModelViewStack()
        ? new Matrix4f() : new Matrix4f(stack.method_23760().method_23761());
  }

  private void gradientQuad(double left, double top, double right, double bottom,
      int topLeft, int bottomLeft, int bottomRight, int topRight) {
    Matrix4f matrix = positionMatrix();
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    RenderSystem.setShader(class_757::method_34540);
    class_287 buffer = class_289.method_1348().method_1349();
    buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
    colorVertex(buffer, matrix, left, top, topLeft);
    colorVertex(buffer, matrix, left, bottom, bottomLeft);
    colorVertex(buffer, matrix, right, bottom, bottomRight);
    colorVertex(buffer, matrix, right, top, topRight);
    class_289.method_1348().method_1350();
    RenderSystem.disableBlend();
  }

  private void shape(class_293.class_5596 drawMode, List<double[]> points, int color) {
    Matrix4f matrix = positionMatrix();
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    RenderSystem.setShader(class_757::method_34540);
    class_287 buffer = class_289.method_1348().method_1349();
    buffer.method_1328(drawMode, class_290.field_1576);
    for (double[] point : points) {
      colorVertex(buffer, matrix, point[0], point[1], color);
    }
    class_289.method_1348().method_1350();
    RenderSystem.disableBlend();
  }

  /**
   * A quarter circle around (x, y), from the start angle on for 90 degrees.
   */
  private void drawArc(double x, double y, double radius, int startDegrees, int color) {
    List<double[]> points = new ArrayList<>();
    points.add(new double[] {x, y});
    for (int degrees = startDegrees; degrees <= startDegrees + 90; degrees += 10) {
      double radians = Math.toRadians(degrees);
      points.add(new double[] {x + Math.cos(radians) * radius, y + Math.sin(radians) * radius});
    }
    shape(class_293.class_5596.field_27381, points, color);
  }

  private static void colorVertex(class_287 buffer, Matrix4f matrix, double x, double y,
      int color) {
    buffer.method_22918(matrix, (float) x, (float) y, 0)
        .method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24);
    buffer.method_1344();
  }

  /**
   * Draws the bound texture between the texture coordinates, tinted by the ARGB colour.
   */
  private void texturedQuad(double left, double top, double right, double bottom, float u1,
      float v1, float u2, float v2, int color) {
    Matrix4f matrix = positionMatrix();
    RenderSystem.enableBlend();
    RenderSystem.defaultBlendFunc();
    RenderSystem.setShaderColor((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F,
        (color & 0xFF) / 255F, (color >>> 24) / 255F);
    RenderSystem.setShader(class_757::method_34542);
    class_287 buffer = class_289.method_1348().method_1349();
    buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1585);
    buffer.method_22918(matrix, (float) left, (float) top, 0).method_22913(u1, v1);
    buffer.method_1344();
    buffer.method_22918(matrix, (float) left, (float) bottom, 0).method_22913(u1, v2);
    buffer.method_1344();
    buffer.method_22918(matrix, (float) right, (float) bottom, 0).method_22913(u2, v2);
    buffer.method_1344();
    buffer.method_22918(matrix, (float) right, (float) top, 0).method_22913(u2, v1);
    buffer.method_1344();
    class_289.method_1348().method_1350();
    RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
  }

  private void vanillaString(String text, double x, double y, int color, boolean shadow) {
    class_332 context = GuiGraphicsAccessor.guiGraphics();
    class_4587 matrices = context.method_51448();
    matrices.method_22903();
    matrices.method_22904(x, y, 0);
    context.method_51433(font(), text, 0, 0, color, shadow);
    matrices.method_22909();
  }

  /**
   * Face (8, 8) and, when asked, hat layer (40, 8) of the bound 64x64 skin.
   */
  private void drawHead(double x, double y, double width, double height, boolean hat,
      boolean mirrored) {
    float faceLeft = mirrored ? 16 / 64F : 8 / 64F;
    float faceRight = mirrored ? 8 / 64F : 16 / 64F;
    texturedQuad(x, y, x + width, y + height, faceLeft, 8 / 64F, faceRight, 16 / 64F, WHITE);
    if (hat) {
      texturedQuad(x, y, x + width, y + height, faceLeft + 0.5F, 8 / 64F, faceRight + 0.5F,
          16 / 64F, WHITE);
    }
  }

  private void requestSkin(UUID id) {
    // Marked with the default skin first, so the profile is asked for once.
    playerSkins.put(id,
        ResourceLocation.fromMcResourceLocation(class_1068.method_4648(id).comp_1626()));
    LanbeVel.getInjector().getInstance(MinecraftTextureProvider.class)
        .loadProfileTextures(new GameProfile(id, ""), (type, location, texture) -> {
          if (location != null) {
            playerSkins.put(id, location);
          }
        });
  }

  /**
   * Renders the entity standing at (x, y), turned by yaw (body), headYaw and pitch, and put back
   * as it was afterwards.
   */
  private void renderEntity(double x, double y, float yaw, float pitch, float headYaw,
      float scale, IEntityPlayer entityPlayer) {
    // only the game's entities have its renderer; a dummy (a preview's player) is none
    if (!(entityPlayer instanceof class_1309)) {
      return;
    }
    float oldYaw = entityPlayer.getYaw();
    float oldPitch = entityPlayer.getPitch();
    float oldPrevYaw = entityPlayer.getPrevYaw();
    float oldPrevPitch = entityPlayer.getPrevPitch();
    float oldBody = entityPlayer.getRenderYawOffset();
    float oldPrevBody = entityPlayer.getPrevRenderYawOffset();
    float oldHead = entityPlayer.getYawHead();
    float oldPrevHead = entityPlayer.getPrevYawHead();

    entityPlayer.setYaw(yaw);
    entityPlayer.setPrevYaw(yaw);
    entityPlayer.setPitch(pitch);
    entityPlayer.setPrevPitch(pitch);
    entityPlayer.setRenderYawOffset(yaw);
    entityPlayer.setPrevRenderYawOffset(yaw);
    entityPlayer.setYawHead(headYaw);
    entityPlayer.setPrevYawHead(headYaw);

    class_4587 matrices = GuiGraphicsAccessor.guiGraphics().method_51448();
    matrices.method_22903();
    matrices.method_22904(x, y, 50.0D);
    matrices.method_22905(scale, scale, -scale);
    matrices.method_22907(new Quaternionf().rotateZ((float) Math.PI));
    lightingHelper.enableStandardItemLighting();
    class_898 dispatcher = minecraft.method_1561();
    dispatcher.method_3948(false);
    class_4597.class_4598 immediate = minecraft.method_22940().method_23000();
    dispatcher.method_3954((class_1309) entityPlayer, 0, 0, 0, 0, 1.0F, matrices, immediate,
        0xF000F0);
    immediate.method_22993();
    dispatcher.method_3948(true);
    matrices.method_22909();
    lightingHelper.disableStandardItemLighting();

    entityPlayer.setYaw(oldYaw);
    entityPlayer.setPrevYaw(oldPrevYaw);
    entityPlayer.setPitch(oldPitch);
    entityPlayer.setPrevPitch(oldPrevPitch);
    entityPlayer.setRenderYawOffset(oldBody);
    entityPlayer.setPrevRenderYawOffset(oldPrevBody);
    entityPlayer.setYawHead(oldHead);
    entityPlayer.setPrevYawHead(oldPrevHead);
  }

  /**
   * A tooltip box beside the mouse, kept inside the screen of the given size.
   */
  private void drawTooltip(List<String> lines, double width, double height, double mouseX,
      double mouseY, double scale) {
    if (lines.isEmpty()) {
      return;
    }
    int textWidth = 0;
    for (String line : lines) {
      textWidth = Math.max(textWidth, getStringWidth(line));
    }
    double boxWidth = textWidth * scale;
    double lineHeight = 10 * scale;
    double boxHeight = lines.size() == 1 ? 8 * scale : lineHeight * lines.size() - 2 * scale;
    double left = mouseX + 12;
    double top = mouseY - 12;
    if (left + boxWidth + 4 > width) {
      left = mouseX - 16 - boxWidth;
    }
    if (top + boxHeight + 6 > height) {
      top = height - boxHeight - 6;
    }
    top = Math.max(top, 4);
    int background = 0xF0100010;
    drawRect(left - 3, top - 4, left + boxWidth + 3, top + boxHeight + 4, background);
    drawRect(left - 4, top - 3, left + boxWidth + 4, top + boxHeight + 3, background);
    drawGradientRect(left - 3, top - 3, left + boxWidth + 3, top + boxHeight + 3, 0x505000FF,
        0x5028007F, false);
    drawRect(left - 2, top - 2, left + boxWidth + 2, top + boxHeight + 2, background);
    double lineTop = top;
    for (String line : lines) {
      drawScaledString(line, left, lineTop, WHITE, scale, true, false);
      lineTop += lineHeight;
    }
  }

  /**
   * Splits the text into lines no wider than the width, at spaces where it can and at line
   * breaks always. Formatting codes carry on into the following lines.
   */
  private List<String> wrap(String text, double width) {
    List<String> lines = new ArrayList<>();
    for (String paragraph : text.split("\n", -1)) {
      StringBuilder line = new StringBuilder();
      Iterator<String> words = List.of(paragraph.split(" ", -1)).iterator();
      while (words.hasNext()) {
        String word = words.next();
        String candidate = line.length() == 0 ? word : line + " " + word;
        if (line.length() > 0 && getStringWidth(candidate) > width) {
          lines.add(line.toString());
          line = new StringBuilder(FontRenderer.getFormatFromString(line.toString()));
          candidate = line + word;
        }
        // A single word wider than the line is cut where it no longer fits.
        while (getStringWidth(candidate) > width && candidate.length() > 1) {
          int cut = candidate.length() - 1;
          while (cut > 1 && getStringWidth(candidate.substring(0, cut)) > width) {
            cut--;
          }
          lines.add(candidate.substring(0, cut));
          candidate = FontRenderer.getFormatFromString(candidate.substring(0, cut))
              + candidate.substring(cut);
        }
        line = new StringBuilder(candidate);
      }
      lines.add(line.toString());
    }
    return lines;
  }

  /**
   * Width and height of the texture's image, read once from its resource; null when it cannot be
   * read.
   */
  private int[] textureSize(ResourceLocation resourceLocation) {
    int[] cached = textureSizes.get(resourceLocation);
    if (cached != null) {
      return cached;
    }
    try (InputStream inputStream =
        ((IMinecraft) minecraft).getInputStream(resourceLocation)) {
      if (inputStream == null) {
        return null;
      }
      try (ImageInputStream imageStream = ImageIO.createImageInputStream(inputStream)) {
        Iterator<ImageReader> readers = ImageIO.getImageReaders(imageStream);
        if (!readers.hasNext()) {
          return null;
        }
        ImageReader reader = readers.next();
        try {
          reader.setInput(imageStream);
          int[] size = {reader.getWidth(0), reader.getHeight(0)};
          textureSizes.put(resourceLocation, size);
          return size;
        } finally {
          reader.dispose();
        }
      }
    } catch (IOException exception) {
      return null;
    }
  }
}
