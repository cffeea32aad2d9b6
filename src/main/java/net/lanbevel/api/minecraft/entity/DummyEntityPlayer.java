/*
 * Presents a player built from a game profile, a skin type and a skin location through the
 * IEntityPlayer interface. Rotation, position, motion, cosmetics, emotes, cloaks and the selected
 * cloak and sticker are stored and returned as set. Most world-facing queries answer fixed values:
 * not sleeping, on ground, no items, zero health, right main hand. Setters for game mode, no-clip,
 * on-ground, sticker packs and combined position-rotation discard their input. Implementing
 * DummyEntity makes isDummy true, which keeps isMe false. Age is measured from a creation
 * timestamp, and the hash comes from a random per-instance UUID.
 */
package net.lanbevel.api.minecraft.entity;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.api.minecraft.FoodStats;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.world.BlockPosition;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.emote.UserEmote;
import net.lanbevel.mod.emote.renderer.EmoteRenderer;
import net.lanbevel.mod.sticker.StickerPack;
import net.lanbevel.mod.sticker.renderer.StickerPlay;

public class DummyEntityPlayer implements DummyEntity, IEntityPlayer {

  /**
   * Resolved from the injector as a field initializer, so it is set before the constructor body
   * runs; isWearingModelPart reads the session and the game settings through it.
   */
  private final IMinecraft minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);

  private final GameProfile profile;
  private final EmoteRenderer emoteRenderer;
  private final String playerSkinType;
  private final ResourceLocation skinLocation;

  /**
   * All rotation values start at 0 and change only through their setters; nothing copies current
   * values into the prev fields, so callers that interpolate must set both.
   */
  private float yaw, prevYaw, pitch, prevPitch, yawHead, prevYawHead, renderYawOffset, prevRenderYawOffset;
  /**
   * Position, last-tick position and motion also start at 0 and are only stored and returned;
   * setPositionAndRotation0 leaves them untouched, so moving the dummy needs the individual
   * setters.
   */
  private double positionX, positionY, positionZ, lastTickPosX, lastTickPosY, lastTickPosZ, motionX, motionY, motionZ;
  /**
   * The getters return these lists themselves, so changes made by callers are seen by
   * isAllayPerkActive and other readers; the setters replace the reference as given.
   */
  private List<Cosmetic> cosmetics = new ArrayList<>();
  private List<UserEmote> emotes = new ArrayList<>();
  private List<UserCloak> cloaks = new ArrayList<>();
  /**
   * Backs both getSelectedUserCloak/setSelectedUserCloak and getSelectedCloak/setSelectedCloak, so
   * each pair sees the other's writes; null here becomes an empty Optional.
   */
  private UserCloak selectedCloak;
  private StickerPlay selectedSticker;
  /**
   * Stays null until setCapeLocation is called.
   */
  private ResourceLocation capeLocation;

  /**
   * Random for each instance, assigned in the constructor, and the only input to hashCode.
   */
  private UUID dummyId;
  /**
   * Wall-clock milliseconds at construction; setCreation shifts the age, e.g. setting it 1000 ms
   * earlier adds 20 ticks.
   */
  private long creation = System.currentTimeMillis();

  /**
   * Stores the arguments without checks; the profile must be non-null for isWearingModelPart to
   * work.
   */
  public DummyEntityPlayer(
      GameProfile profile,
      String playerSkinType,
      ResourceLocation skinLocation) {
    this.profile = profile;
    // Fetched from the injector for each instance; getEmoteRenderer returns this same object.
    this.emoteRenderer = LanbeVel.getInjector().getInstance(EmoteRenderer.class);
    this.playerSkinType = playerSkinType;
    this.skinLocation = skinLocation;
    this.dummyId = UUID.randomUUID();
  }

  @Override
  public GameProfile getPlayerGameProfile() {
    return this.profile;
  }

  @Override
  public boolean isPlayerSleepingMod() {
    return false;
  }

  @Override
  public float getBedOrientationDegrees() {
    return 0;
  }

  @Override
  public boolean isPlayerSpectator() {
    return false;
  }

  @Override
  public void setGameMode(int state) {
    //n/a
  }

  @Override
  public int getGameMode() {
    return 0;
  }

  @Override
  public FoodStats getFoodStats() {
    // Builds a new zero-valued FoodStats on every call, so changes made to the returned object are
    // not kept.
    return new FoodStats(0, 0f);
  }

  @Override
  public boolean isWearingModelPart(PlayerModelPart modelPart) {
    // True for any profile whose id differs from the current session profile's id, so other
    // players' dummies show every part; a dummy of the session's own profile follows the game
    // settings instead.
    return !profile.getId().equals(minecraft.getCurrentSession()
        .getSessionProfile()
        .getId()) || minecraft.getIGameSettings()
        .isWearing(modelPart);
  }

  @Override
  public List<StickerPack> getStickerPacks() {
    // A fresh empty list on each call, and setStickerPacks discards its argument, so sticker packs
    // never persist on this object.
    return new ArrayList<>();
  }

  @Override
  public void setStickerPacks(List<StickerPack> stickerPacks) {
    //n/a
  }

  @Override
  public float getEntityRotationYaw() {
    // Fixed at 0 whatever the yaw field holds; only getYaw reports that field.
    return 0;
  }

  @Override
  public IItemStack getMainHandItem_() {
    // Item and armor queries here and below return null, so code reading a dummy's items must
    // accept a null stack.
    return null;
  }

  @Override
  public IItemStack getSecondHandItem() {
    return null;
  }

  @Override
  public IItemStack getArmorItem(ArmorSlot armorSlot) {
    return null;
  }

  @Override
  public float getEntityLimbSwing() {
    return 0f;
  }

  @Override
  public float getEntityLimbSwingAmount() {
    return 0f;
  }

  @Override
  public float getEntityPrevLimbSwingAmount() {
    return 0f;
  }

  @Override
  public boolean hasHungerEffect() {
    return false;
  }

  @Override
  public float getEntityHurtTime() {
    return 0f;
  }

  @Override
  public void setNoClip(boolean noClip) {
    //n/a
  }

  @Override
  public boolean isEntityInvisible() {
    return false;
  }

  @Override
  public boolean isInvisibleToClient() {
    return false;
  }

  @Override
  public boolean isEntityOnGround() {
    // Always on ground; setOnGround does not change this.
    return true;
  }

  @Override
  public void setOnGround(boolean onGround) {
    //n/a
  }

  @Override
  public void setPositionAndRotation0(double x, double y, double z, float yaw, float pitch) {
    //n/a
  }

  @Override
  public boolean isGlowing() {
    return false;
  }

  @Override
  public int getEntityId() {
    // Every dummy reports id 0, so entity ids cannot tell dummies apart; dummyId can.
    return 0;
  }

  @Override
  public boolean isEntitySprinting() {
    return false;
  }

  @Override
  public boolean isNoClip() {
    return false;
  }

  @Override
  public int getEntityAgeInTicks() {
    // Divides the elapsed milliseconds by 50, one tick. For example, 1000 ms gives 20.
    // Math.toIntExact throws ArithmeticException if the quotient exceeds the int range.
    return Math.toIntExact((System.currentTimeMillis() - creation) / 50);
  }

  @Override
  public BlockPosition rayTraceBlock(int blockDistance, float partialTicks) {
    // Always null, so callers must handle the case of no block hit.
    return null;
  }

  @Override
  public String getPlayerSkinType() {
    return this.playerSkinType;
  }

  @Override
  public Optional<UserCloak> getSelectedUserCloak() {
    return Optional.ofNullable(selectedCloak);
  }

  @Override
  public void setSelectedUserCloak(UserCloak selectedCape) {
    this.selectedCloak = selectedCape;
  }

  @Override
  public Optional<StickerPlay> getSelectedSticker() {
    return Optional.ofNullable(selectedSticker);
  }

  @Override
  public void setSelectedSticker(StickerPlay selectedSticker) {
    this.selectedSticker = selectedSticker;
  }

  @Override
  public float getEntityHealth() {
    // Health is fixed at 0.
    return 0;
  }

  @Override
  public boolean method_5869() {
    return false;
  }

  @Override
  public void setFrustumCheckIgnored(boolean frustumCheckIgnored) {

  }

  @Override
  public int hashCode() {
    // The hash is the hash of dummyId alone.
    return this.dummyId.hashCode();
  }

  @Override
  public PlayerHandSide getMainHandSide() {
    // The main hand is fixed to RIGHT.
    return PlayerHandSide.RIGHT;
  }

  public IMinecraft getMinecraft() {
    return minecraft;
  }

  public GameProfile getProfile() {
    return profile;
  }

  @Override
  public EmoteRenderer getEmoteRenderer() {
    return emoteRenderer;
  }

  @Override
  public ResourceLocation getSkinLocation() {
    return skinLocation;
  }

  @Override
  public float getYaw() {
    return yaw;
  }

  @Override
  public float getPrevYaw() {
    return prevYaw;
  }

  @Override
  public float getPitch() {
    return pitch;
  }

  @Override
  public float getPrevPitch() {
    return prevPitch;
  }

  @Override
  public float getYawHead() {
    return yawHead;
  }

  @Override
  public float getPrevYawHead() {
    return prevYawHead;
  }

  @Override
  public float getRenderYawOffset() {
    return renderYawOffset;
  }

  @Override
  public float getPrevRenderYawOffset() {
    return prevRenderYawOffset;
  }

  @Override
  public double getPositionX() {
    return positionX;
  }

  @Override
  public double getPositionY() {
    return positionY;
  }

  @Override
  public double getPositionZ() {
    return positionZ;
  }

  @Override
  public double getLastTickPosX() {
    return lastTickPosX;
  }

  @Override
  public double getLastTickPosY() {
    return lastTickPosY;
  }

  @Override
  public double getLastTickPosZ() {
    return lastTickPosZ;
  }

  @Override
  public double getMotionX() {
    return motionX;
  }

  @Override
  public double getMotionY() {
    return motionY;
  }

  @Override
  public double getMotionZ() {
    return motionZ;
  }

  @Override
  public List<Cosmetic> getCosmetics() {
    return cosmetics;
  }

  @Override
  public List<UserEmote> getEmotes() {
    return emotes;
  }

  @Override
  public List<UserCloak> getCloaks() {
    return cloaks;
  }

  public UserCloak getSelectedCloak() {
    return selectedCloak;
  }

  @Override
  public ResourceLocation getCapeLocation() {
    return capeLocation;
  }

  public UUID getDummyId() {
    return dummyId;
  }

  public long getCreation() {
    return creation;
  }

  @Override
  public void setYaw(float yaw) {
    this.yaw = yaw;
  }

  @Override
  public void setPrevYaw(float prevYaw) {
    this.prevYaw = prevYaw;
  }

  @Override
  public void setPitch(float pitch) {
    this.pitch = pitch;
  }

  @Override
  public void setPrevPitch(float prevPitch) {
    this.prevPitch = prevPitch;
  }

  @Override
  public void setYawHead(float yawHead) {
    this.yawHead = yawHead;
  }

  @Override
  public void setPrevYawHead(float prevYawHead) {
    this.prevYawHead = prevYawHead;
  }

  @Override
  public void setRenderYawOffset(float renderYawOffset) {
    this.renderYawOffset = renderYawOffset;
  }

  @Override
  public void setPrevRenderYawOffset(float prevRenderYawOffset) {
    this.prevRenderYawOffset = prevRenderYawOffset;
  }

  public void setPositionX(double positionX) {
    this.positionX = positionX;
  }

  public void setPositionY(double positionY) {
    this.positionY = positionY;
  }

  public void setPositionZ(double positionZ) {
    this.positionZ = positionZ;
  }

  @Override
  public void setLastTickPosX(double lastTickPosX) {
    this.lastTickPosX = lastTickPosX;
  }

  @Override
  public void setLastTickPosY(double lastTickPosY) {
    this.lastTickPosY = lastTickPosY;
  }

  @Override
  public void setLastTickPosZ(double lastTickPosZ) {
    this.lastTickPosZ = lastTickPosZ;
  }

  @Override
  public void setMotionX(double motionX) {
    this.motionX = motionX;
  }

  @Override
  public void setMotionY(double motionY) {
    this.motionY = motionY;
  }

  @Override
  public void setMotionZ(double motionZ) {
    this.motionZ = motionZ;
  }

  @Override
  public void setCosmetics(List<Cosmetic> cosmetics) {
    this.cosmetics = cosmetics;
  }

  @Override
  public void setEmotes(List<UserEmote> emotes) {
    this.emotes = emotes;
  }

  @Override
  public void setCloaks(List<UserCloak> cloaks) {
    this.cloaks = cloaks;
  }

  public void setSelectedCloak(UserCloak selectedCloak) {
    this.selectedCloak = selectedCloak;
  }

  public void setCapeLocation(ResourceLocation capeLocation) {
    this.capeLocation = capeLocation;
  }

  public void setDummyId(UUID dummyId) {
    // Replacing the id changes hashCode, so call this before the instance is placed in any
    // hash-based collection.
    this.dummyId = dummyId;
  }

  public void setCreation(long creation) {
    this.creation = creation;
  }
}
