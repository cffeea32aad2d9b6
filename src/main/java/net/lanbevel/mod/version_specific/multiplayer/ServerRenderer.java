package net.lanbevel.mod.version_specific.multiplayer;

import com.google.common.hash.Hashing;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerRenderer;

/**
 * Draws a server row: the 32x32 icon at the row's left, then the text beside it.
 */
@Singleton
public class ServerRenderer implements IServerRenderer {

  private final class_310 client;
  private final IMinecraft minecraft;
  private final IDrawHelper drawHelper;
  private final IMinecraftI18n minecraftI18n;
  /** One texture per server address, replaced when the server sends another icon. */
  private final Map<String, ResourceLocation> icons = new HashMap<>();

  @Inject
  public ServerRenderer(class_310 client, IMinecraft minecraft, IDrawHelper drawHelper, IMinecraftI18n minecraftI18n) {
    this.client = client;
    this.minecraft = minecraft;
    this.drawHelper = drawHelper;
    this.minecraftI18n = minecraftI18n;
  }

  @Override
  public String drawServer(IServerData serverData, float left, float top, float right, int mouseX, int mouseY) {
    if (serverData != null) {
      this.drawServerImage(serverData, left + 3, top + 4);
    }
    return this.drawTextInfo(this.minecraft, this.drawHelper, this.minecraftI18n, serverData, left, top, right, mouseX, mouseY);
  }

  @Override
  public String drawServerIngame(IServerData serverData, float left, float top, float right, int mouseX, int mouseY) {
    this.drawServerImage(serverData, left + 3, top + 4);
    return this.drawTextInfoIngame(this.minecraft, this.drawHelper, this.minecraftI18n, serverData, left, top, right, mouseX, mouseY);
  }

  @Override
  public void drawServerImage(IServerData serverData, float x, float y) {
    this.drawServerImage(serverData, x, y, 32, 32);
  }

  @Override
  public void drawServerImage(IServerData serverData, float x, float y, int width, int height) {
    this.drawHelper.bindTexture(this.getIcon(serverData));
    this.drawHelper.drawTexturedRect(x, y, width, height);
  }

  /**
   * A server without an icon, or with one that cannot be read, shows SERVER_UNKNOWN.
   */
  private ResourceLocation getIcon(IServerData serverData) {
    String serverIcon = serverData.getServerIcon();
    if (serverIcon == null || serverIcon.isEmpty()) {
      return SERVER_UNKNOWN;
    }

    ResourceLocation location = this.icons.get(serverData.getServerIp());
    if (location == null || !serverIcon.equals(serverData.getLastRenderedServerIcon())) {
      try (InputStream inputStream = new ByteArrayInputStream(Base64.getDecoder().decode(serverIcon))) {
        class_2960 id = new class_2960("lanbevel",
            "servers/" + Hashing.sha1().hashUnencodedChars(serverData.getServerIp()) + "/icon");
        this.client.method_1531().method_4616(id, new class_1043(class_1011.method_4309(inputStream)));
        location = ResourceLocation.fromMcResourceLocation(id);
        this.icons.put(serverData.getServerIp(), location);
      } catch (IOException | IllegalArgumentException exception) {
        return SERVER_UNKNOWN;
      }
      serverData.setLastRenderedServerIcon(serverIcon);
    }
    return location;
  }
}
