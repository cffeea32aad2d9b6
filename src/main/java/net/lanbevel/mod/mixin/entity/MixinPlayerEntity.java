/*
 * Mixin on class_1657 that attaches mod-side player state and implements IEntityPlayer over
 * shadowed game fields. That state is an emote renderer, cosmetics, emotes, cloaks, and a selected
 * cloak and sticker. Each constructor ends by taking an EmoteRenderer from the injector, asking it
 * for a looping emote for this player, and calling loadItems(). The tick method is wrapped so a
 * PlayerTickEvent with phase START is sent before it runs and one with phase END after it returns.
 * Once the mod is initialized, the cosmetic and cloak getters consult ModConfig visibility
 * settings, hiding stored values without clearing them.
 */
package net.lanbevel.mod.mixin.entity;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1664;
import net.minecraft.class_1702;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_742;
import net.lanbevel.api.event.player.PlayerTickEvent;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.FoodStats;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.PlayerModelPart;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.emote.renderer.EmoteRenderer;
import net.lanbevel.mod.emote.renderer.IEmoteRenderer;
import net.lanbevel.mod.performance.PerformanceVisibility;
import net.lanbevel.mod.sticker.renderer.StickerPlay;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class MixinPlayerEntity extends class_1309 implements IEntityPlayer {

  private IEmoteRenderer emoteRenderer;

  /**
   * These start as empty mutable lists, so their getters return a list before any setter runs;
   * each setter then stores whatever reference it is given.
   */
  private List<Cosmetic> cosmetics = new ArrayList<>();
  private List<UserEmote> emotes = new ArrayList<>();
  private List<UserCloak> cloaks = new ArrayList<>();

  /**
   * Both may stay null; their getters wrap them with Optional.ofNullable.
   */
  private UserCloak selectedCloak;

  private StickerPlay selectedSticker;

  @Shadow
  @Final
  private GameProfile field_7507;

  @Shadow protected class_1702 field_7493;

  protected MixinPlayerEntity(class_1299<? extends class_1309> type, class_1937 worldIn) {
    super(type, worldIn);
  }

  @Shadow
  public abstract boolean method_7325();

  @Shadow
  public abstract boolean method_7348(class_1664 modelPart);

  @Shadow
  public abstract GameProfile method_7334();

  @Shadow protected abstract void method_7313();

  /**
   * "<init>*" matches every constructor, and RETURN runs after each one finishes, so the renderer
   * and items are set up once per constructed player.
   */
  @Inject(
    method = "<init>*",
    at = @At("RETURN")
  )
  public void onConstructed(CallbackInfo callbackInfo) {
      // The field is typed IEmoteRenderer, so the cast is needed to reach requestLoopingEmote.
      this.emoteRenderer = LanbeVel.getInjector().getInstance(EmoteRenderer.class);
      ((EmoteRenderer) this.emoteRenderer).requestLoopingEmote(this);

      loadItems();
  }

  @Inject(at = @At("HEAD"), method = "tick")
  public void injectStartUpdate(CallbackInfo callbackInfo) {
    // Sent at HEAD, before any of tick's own work.
    LanbeVel.getInstance().getListenerChannel().handleEvent(new PlayerTickEvent(PlayerTickEvent.Phase.START, this));
  }

  @Inject(at = @At("RETURN"), method = "tick")
  public void injectEndUpdate(CallbackInfo callbackInfo) {
    // A RETURN injection runs at each return point of tick, so END follows every normal exit.
    LanbeVel.getInstance().getListenerChannel().handleEvent(new PlayerTickEvent(PlayerTickEvent.Phase.END, this));
  }

  @Override
  public IEmoteRenderer getEmoteRenderer() {
    return emoteRenderer;
  }

  @Override
  public GameProfile getPlayerGameProfile() {
    return field_7507;
  }

  @Override
  public boolean isPlayerSleepingMod() {
    return method_6113();
  }

  @Override
  public float getBedOrientationDegrees() {
    // Uses method_10144 of method_18401's result, or 0.0F when that result is null; method_18401
    // is called twice, once for the check and once for the value.
    return method_18401() != null ? method_18401().method_10144() : 0.0F;
  }

  @Override
  public boolean isPlayerSpectator() {
    return method_7325();
  }

  @Override
  public float getEntityRotationYaw() {
    // Overrides the IEntity version, which reads field_6031, with the value of method_36454.
    return method_36454();
  }

  @Override
  public String getPlayerSkinType() {
    // Only class_742 instances carry the skin data read below; other players get null.
    if (!((Object) this instanceof class_742)) {
      return null;
    }

    // Chooses the skin type from the player's actual skin data.
    return ((class_742) (Object) this).method_52814().comp_1629().method_52856();
  }

  @Override
  public ResourceLocation getSkinLocation() {
    // The two strings from method_12836 and method_12832 are copied into the mod's
    // ResourceLocation in that order.
    class_2960 mcLocation = ((class_742) (Object) this).method_52814().comp_1626();
    return new ResourceLocation(mcLocation.method_12836(), mcLocation.method_12832());
  }

  @Override
  public ResourceLocation getCapeLocation() {
    class_2960 mcLocation = ((class_742) (Object) this).method_52814().comp_1627();
    // A null result from comp_1627 gives null rather than a ResourceLocation.
    if (mcLocation == null) {
      return null;
    }
    return new ResourceLocation(mcLocation.method_12836(), mcLocation.method_12832());
  }

  @Override
  public FoodStats getFoodStats() {
    // Builds a new FoodStats from method_7586 and method_7589 on every call.
    return new FoodStats(field_7493.method_7586(), field_7493.method_7589());
  }

  @Override
  public boolean isWearingModelPart(PlayerModelPart modelPart) {
    // Maps by ordinal, so PlayerModelPart must list its constants in the same order as class_1664;
    // for example, ordinal 2 selects class_1664.values()[2]. An ordinal past the end throws
    // ArrayIndexOutOfBoundsException.
    return method_7348(class_1664.values()[modelPart.ordinal()]);
  }

  @Override
  public List<Cosmetic> getCosmetics() {
    // Before initialization the injector is not consulted and the stored list is returned
    // unfiltered.
    if(LanbeVel.isInitialized()) {
      ModConfig modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);
      PerformanceVisibility cosmeticVisibility = modConfig.getCosmeticVisibility();
      // When visibility says to hide cosmetics for this player, a new empty list is returned while
      // the stored list is kept, so it comes back once the setting allows it.
      if(cosmeticVisibility.shouldDisabled(this)) return new ArrayList<>();
    }
    return cosmetics;
  }

  @Override
  public void setCosmetics(List<Cosmetic> cosmetics) {
    this.cosmetics = cosmetics;
  }

  @Override
  public List<UserEmote> getEmotes() {
    return emotes;
  }

  @Override
  public void setEmotes(List<UserEmote> emotes) {
    this.emotes = emotes;
  }

  @Override
  public void setGameMode(int gameMode) {
  }

  @Override
  public List<UserCloak> getCloaks() {
    return cloaks;
  }

  @Override
  public void setCloaks(List<UserCloak> cloaks) {
    this.cloaks = cloaks;
  }

  @Override
  public Optional<UserCloak> getSelectedUserCloak() {
    if(LanbeVel.isInitialized()) {
      ModConfig modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);
      PerformanceVisibility cosmeticVisibility = modConfig.getCloakVisibility();
      // Hidden cloaks give an empty Optional, but selectedCloak itself is kept.
      if(cosmeticVisibility.shouldDisabled(this)) return Optional.empty();
    }
    return Optional.ofNullable(this.selectedCloak);
  }

  @Override
  public void setSelectedUserCloak(UserCloak selectedCape) {
    this.selectedCloak = selectedCape;
  }

  @Override
  public Optional<StickerPlay> getSelectedSticker() {
    // Stickers get no visibility check, unlike cosmetics and cloaks.
    return Optional.ofNullable(this.selectedSticker);
  }

  @Override
  public void setSelectedSticker(StickerPlay selectedSticker) {
    this.selectedSticker = selectedSticker;
  }

    /**
     * Returns the shadowed field_6000 directly in place of the inherited method_5869.
     */
    @Override
    public boolean method_5869() {
        return field_6000;
    }


    @Override
  public void setFrustumCheckIgnored(boolean state) {
  }

}
