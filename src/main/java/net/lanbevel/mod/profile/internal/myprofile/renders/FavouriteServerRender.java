/*
 * Renders the favourite-server info box for one user. On the first render after construction, an
 * overlay switch or a close, it asks the favourite-server service for the game session of the
 * stored uuid, creates server data from that session's server name and pings it on the injected
 * executor. Once the server data exists, each frame draws the server image centred near the top
 * and the server name wrapped below the middle. setUuid must be called before the first render;
 * otherwise the lookup receives null.
 */
package net.lanbevel.mod.profile.internal.myprofile.renders;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.favouriteserver.FavouriteServerService;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerDataFactory;
import net.lanbevel.mod.multiplayer.IServerPinger;
import net.lanbevel.mod.multiplayer.IServerRenderer;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.UserGameSession;

public final class FavouriteServerRender extends InfoBoxElement.ElementRenderer {

  private boolean initialized;

  /**
   * Stored by its setter only; the drawing code here does not read it.
   */
  private ScaleHelper scaleHelper;
  private UserGameSession gameSession;
  /**
   * Written by the asynchronous lookup callback; it stays null, and nothing is drawn, until the
   * lookup completes.
   */
  private IServerData serverData;
  private UUID uuid;
  private static final FavouriteServerService SERVER_SERVICE =
      LanbeVel.getInjector().getInstance(FavouriteServerService.class);
  private static final IServerRenderer SERVER_RENDERER =
      LanbeVel.getInjector().getInstance(IServerRenderer.class);
  private static final IMinecraft MINECRAFT =
      LanbeVel.getInjector().getInstance(IMinecraft.class);
  private static final IServerDataFactory DATA_FACTORY =
      LanbeVel.getInjector().getInstance(IServerDataFactory.class);
  private static final IServerPinger SERVER_PINGER =
      LanbeVel.getInjector().getInstance(IServerPinger.class);
  private static final Executor EXECUTOR =
      LanbeVel.getInjector().getInstance(Executor.class);

  @Override
  public void render(double mouseX, double mouseY) {
    super.render(mouseX, mouseY);
    // The flag is set right after the lookup starts, so only one lookup runs until overlaySwitched
    // or onClose clears it.
    if (!initialized) {
      SERVER_SERVICE
          .findAsync(uuid)
          .thenAccept(
              userGameSession -> {
                gameSession = userGameSession;
                this.serverData = DATA_FACTORY.createServerData(gameSession.serverName());
                // The ping is handed to the executor so the lookup callback does not run the ping
                // itself.
                EXECUTOR.execute(() -> SERVER_PINGER.ping(serverData));
              });

      initialized = true;
    }

    if (serverData == null) return;

    drawDummyFavouriteServer();
    drawDummyFavouriteServerText();
  }

  private void drawDummyFavouriteServer() {
    if (serverData == null) return;

    // The image is 28 by 28 pixels, centred horizontally: with left 100 and right 200, x = 150 -
    // 14 = 136. It sits 1.5 pixels per unit of scale factor below the box top.
    SERVER_RENDERER.drawServerImage(
        serverData, (left + right) / 2f - 14, (float) (top + 1.5 * getScaleFactor()), 28, 28);
  }

  private void drawDummyFavouriteServerText() {
    // The session arrives together with the server data, but it is checked separately because
    // drawing the text needs a non-null server name.
    if (gameSession == null) return;

    if (gameSession.serverName() == null) {
      return;
    }

    // The server name is wrapped to lines at most 85 pixels wide.
    List<String> messages =
        drawHelper.listFormattedStringToWidth(gameSession.serverName(), 85);
    // Text starts 7 pixels below the vertical middle. With top 35 and bottom 113, the offset is
    // 81, so the lines are drawn at y 84, 91, 98 and so on, 7 pixels apart.
    int offset = (bottom + top) / 2 + 7;
    int index = 0;
    for (String message : messages) {
      drawHelper.drawScaledString(
          message, (left + right) / 2f, offset + index * 7 + 3, -1, 0.64f, false, true);
      index++;
    }
  }

  @Override
  public void overlaySwitched() {
    initialized = false;
  }

  @Override
  public void onClose() {
    // Closing also clears the pinger's networks, besides forcing a fresh lookup on the next
    // render.
    initialized = false;
    SERVER_PINGER.clearNetworks();
  }

  @Inject
  public FavouriteServerRender() {
  }

  public void setScaleHelper(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  /**
   * The uuid is read only when the next lookup starts; changing it after initialization has no
   * effect until the flag is cleared.
   */
  public void setUuid(UUID uuid) {
    this.uuid = uuid;
  }
}
