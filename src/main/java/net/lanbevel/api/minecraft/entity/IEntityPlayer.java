/*
 * Extends the living-entity view with player data: game profile, skin and cape, game mode,
 * cosmetics, emotes, cloaks, stickers and the current selections. The default methods combine this
 * data with global state reached through LanbeVel. isMe compares the profile with the current
 * session, and loadItems asks UserService to fill cosmetics and the selected cloak.
 * isAllayPerkActive reads the cosmetics list together with isMe and the point-of-view setting.
 */
package net.lanbevel.api.minecraft.entity;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.FoodStats;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.config.EmotePointOfView;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.obj.AllayPerkCosmetic;
import net.lanbevel.mod.cosmetic.obj.RGBAllayPerkCosmetic;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.emote.renderer.IEmoteRenderer;
import net.lanbevel.mod.sticker.StickerPack;
import net.lanbevel.mod.sticker.renderer.StickerPlay;
import net.lanbevel.protocol.item.ItemState;

public interface IEntityPlayer extends IEntityLivingBase {

  /**
   * Checks in order: no profile gives false, and a dummy gives false even when its profile matches
   * the session. Otherwise the result is whether the profile id equals the session profile's id.
   */
  default boolean isMe() {
    if (getPlayerGameProfile() == null) {
      return false;
    }

    if (isDummy()) {
      return false;
    }

    GameProfile playerGameProfile = getPlayerGameProfile();

    if (playerGameProfile.getId().equals(LanbeVel.getInstance().getMinecraft().getCurrentSession()
        .getSessionProfile().getId())) {
      return true;
    }
    return false;
  }

  IEmoteRenderer getEmoteRenderer();

  GameProfile getPlayerGameProfile();

  boolean isPlayerSleepingMod();

  float getBedOrientationDegrees();

  boolean isPlayerSpectator();

  int getGameMode();

  void setGameMode(int gameMode);

  String getPlayerSkinType();

  ResourceLocation getSkinLocation();

  ResourceLocation getCapeLocation();

  FoodStats getFoodStats();

  boolean isWearingModelPart(PlayerModelPart modelPart);

  default CompletableFuture<Void> loadItems() {
    UserService userService = LanbeVel.getInjector().getInstance(UserService.class);
    // The returned future completes only when both loads finish, and completes exceptionally if
    // either fails; both loads are requested before allOf is called.
    return CompletableFuture.allOf(
        userService.loadCosmetics(this),
        userService.loadSelectedCloak(this)
    );
  }

  default boolean isAllayPerkActive() {
    // True if any cosmetic is an allay perk of either kind whose item exists and is ACTIVE; an
    // empty list gives false.
    return getCosmetics().stream()
        .anyMatch(cosmetic -> {
          if(!(cosmetic instanceof AllayPerkCosmetic) && !(cosmetic instanceof RGBAllayPerkCosmetic)) {
            return false;
          }

          if (cosmetic.getItem() == null ||
              cosmetic.getItem().state() != ItemState.ACTIVE) {
            return false;
          }

          // For the player's own entity the perk counts as inactive while the point-of-view
          // setting equals EmotePointOfView.DEFAULT's id; other players skip this check.
          if (isMe() && LanbeVel.getInstance().getMinecraft().getIGameSettings().getCurrentPointOfView() == EmotePointOfView.DEFAULT.getId()) {
            return false;
          }

          return true;
        });
  }

  List<Cosmetic> getCosmetics();

  void setCosmetics(List<Cosmetic> cosmetics);

  List<UserEmote> getEmotes();

  void setEmotes(List<UserEmote> emotes);

  List<UserCloak> getCloaks();

  void setCloaks(List<UserCloak> cloaks);

  List<StickerPack> getStickerPacks();

  void setStickerPacks(List<StickerPack> stickerPacks);

  Optional<UserCloak> getSelectedUserCloak();

  void setSelectedUserCloak(UserCloak selectedCape);

  Optional<StickerPlay> getSelectedSticker();

  void setSelectedSticker(StickerPlay stickerPlay);

  float getEntityHealth();

  boolean method_5869();

  PlayerHandSide getMainHandSide();

  void setFrustumCheckIgnored(boolean frustumCheckIgnored);

}
