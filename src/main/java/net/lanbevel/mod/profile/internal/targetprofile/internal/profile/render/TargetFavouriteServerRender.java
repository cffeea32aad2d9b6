/*
 * Shows the server that the favourite-server service finds for the target user. On the first
 * render after creation or an overlay switch, it asynchronously fetches the user's game session,
 * builds server data from its server name and hands a ping of that server to a shared executor.
 * Each frame then draws the server image and the wrapped server name, both only when the
 * see-profile-information setting is allowed. Services come from the global injector into static
 * fields; the UUID and scale helper are set from outside and must be set before the first render.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.profile.render;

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
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.UserGameSession;

public final class TargetFavouriteServerRender extends InfoBoxElement.ElementRenderer {
   private boolean initialized;
   private final OverlayRepository overlayRepository;
   /**
    * These are resolved once, when the class is initialized, so the global injector must be ready
    * before this class is first used.
    */
   private static final FavouriteServerService SERVER_SERVICE = LanbeVel.getInjector().getInstance(FavouriteServerService.class);
   private static final IServerRenderer SERVER_RENDERER = LanbeVel.getInjector().getInstance(IServerRenderer.class);
   private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
   private static final IServerDataFactory DATA_FACTORY = LanbeVel.getInjector().getInstance(IServerDataFactory.class);
   private static final IServerPinger SERVER_PINGER = LanbeVel.getInjector().getInstance(IServerPinger.class);
   private static final Executor EXECUTOR = LanbeVel.getInjector().getInstance(Executor.class);
   private ScaleHelper scaleHelper;
   private UserGameSession gameSession;
   private IServerData serverData;
   private UUID uuid;
   private static final String DISPLAY_PROFILE_INFORMATION_PERMISSION = "profil-information-settings-see-profile-information";

   @Override
   public void render(double mouseY, double mouseX) {
      super.render(mouseX, mouseY);
      if (!this.initialized) {
         // The ping is handed to the executor rather than run inside this callback.
         SERVER_SERVICE.findAsync(this.uuid).thenAccept((userGameSession) -> {
            this.gameSession = userGameSession;
            this.serverData = DATA_FACTORY.createServerData(this.gameSession.serverName());
            EXECUTOR.execute(() -> {
               SERVER_PINGER.ping(this.serverData);
            });
         });
         // Marked as initialized immediately, so later frames do not repeat the lookup while it is
         // still pending.
         this.initialized = true;
      }

      // Nothing is drawn until the session has arrived and server data exists.
      if (this.serverData == null) {
         return;
      }

      this.drawDummyFavouriteServer();
      this.drawDummyFavouriteServerText();
   }

   private void drawDummyFavouriteServer() {
      if (this.serverData == null) return;
      if(!allowSetting()) {
         return;
      }
      // The 24-pixel image is centered by subtracting 12 from the box center, and it is pushed
      // down from the top by 0.2 times the scale factor.
      SERVER_RENDERER.drawServerImage(this.serverData, (this.left + this.right) / 2 - 12, (float)((double)this.top + (double)this.scaleHelper.getScaleFactor() * 0.2D), 24, 24);
   }

   private void drawDummyFavouriteServerText() {
      if ((this.gameSession == null) || (this.gameSession.serverName() == null)) {
         return;
      }
      if (!allowSetting()) {
         return;
      }

      // The name is wrapped at width 85, and the lines are drawn 7 pixels apart starting 7 below
      // the vertical middle. With top 40 and bottom 120, the first line is at 87 and the second at
      // 94.
      List<String> messages = drawHelper.listFormattedStringToWidth(gameSession.serverName(), 85);

      int offset = (this.bottom + this.top) / 2 + 7;
      int index = 0;

      for (String message : messages) {
         drawHelper.drawScaledString(message, (left + right) / 2, offset + (index * 7), -1, 0.64f, false, true);
         index++;
      }
   }

   @Override
   public void overlaySwitched() {
      this.initialized = false;
   }

   @Override
   public void onClose() {
      // Closing also resets the flag and calls clearNetworks on the shared pinger, so a reopened
      // box fetches and pings again.
      this.initialized = false;
      SERVER_PINGER.clearNetworks();
   }

   private boolean allowSetting() {
      // Without a repository the setting counts as denied, which hides both the image and the
      // text.
      if (this.overlayRepository == null) return false;
      return this.overlayRepository.allowSetting(DISPLAY_PROFILE_INFORMATION_PERMISSION);
   }

   @Inject
   public TargetFavouriteServerRender(OverlayRepository overlayRepository) {
      this.overlayRepository = overlayRepository;
   }

   public void setScaleHelper(ScaleHelper scaleHelper) {
      this.scaleHelper = scaleHelper;
   }

   public void setUuid(UUID uuid) {
      this.uuid = uuid;
   }
}
