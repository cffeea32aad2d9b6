package net.lanbevel.mod.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.VertexFormat;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.model.MinecraftModelHelper;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRule;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.cosmetic.RobotCosmetic;
import net.lanbevel.mod.cosmetic.obj.AllayPerkCosmetic;
import net.lanbevel.mod.cosmetic.obj.RGBAllayPerkCosmetic;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.util.MathHelper;
import org.lwjgl.opengl.GL11;

public class FakePlayerModel {
  /**
   * Built once in the static block below; each instance's biped fields point at these same
   * objects, so posing one instance changes the parts every other instance draws.
   */
  private static final ModelRenderer HEAD_RENDERER;
  private static final ModelRenderer HEADWEAR_RENDERER;
  private static final ModelRenderer BODY_RENDERER;
  private static final ModelRenderer BODYWEAR_RENDERER;
  /**
   * The slim and big arm variants differ in box width (3 against 4) and pivot height (2.5 against
   * 2.0); the constructor keeps one pair per instance.
   */
  private static final ModelRenderer SLIM_LEFT_ARM_RENDERER;
  private static final ModelRenderer SLIM_LEFT_ARMWEAR_RENDERER;
  private static final ModelRenderer SLIM_RIGHT_ARM_RENDERER;
  private static final ModelRenderer SLIM_RIGHT_ARMWEAR_RENDERER;
  private static final ModelRenderer BIG_LEFT_ARM_RENDERER;
  private static final ModelRenderer BIG_LEFT_ARMWEAR_RENDERER;
  private static final ModelRenderer BIG_RIGHT_ARM_RENDERER;
  private static final ModelRenderer BIG_RIGHT_ARMWEAR_RENDERER;
  private static final ModelRenderer LEFT_LEG_RENDERER;
  private static final ModelRenderer LEFT_LEGWEAR_RENDERER;
  private static final ModelRenderer RIGHT_LEG_RENDERER;
  private static final ModelRenderer RIGHT_LEGWEAR_RENDERER;
  /**
   * The cape and custom cloak share the same 10 by 16 by 1 box but are given different texture
   * sizes in the static block (64 by 32 against 22 by 17), so each maps its own image layout onto
   * it.
   */
  private static final ModelRenderer CAPE_RENDERER;
  private static final ModelRenderer CUSTOM_CLOAK_RENDERER;

  /**
   * Taken from the injector during class initialization, after all parts are built.
   */
  private static final IGLUtil GL_UTIL;
  private static final IDrawHelper DRAW_HELPER;
  private static final MathHelper MATH_HELPER;

  private final IEntityPlayer entityPlayer;
  /**
   * Each biped field is another reference to a shared static part, not a separate part.
   */
  private final ModelRenderer bipedHead = HEAD_RENDERER;
  private final ModelRenderer bipedHeadwear = HEADWEAR_RENDERER;
  private final ModelRenderer bipedBody = BODY_RENDERER;
  private final ModelRenderer bipedRightArm;
  private final ModelRenderer bipedLeftArm;
  private final ModelRenderer bipedRightLeg = RIGHT_LEG_RENDERER;
  private final ModelRenderer bipedLeftLeg = LEFT_LEG_RENDERER;
  private final ModelRenderer bipedLeftArmwear;
  private final ModelRenderer bipedRightArmwear;
  private final ModelRenderer bipedLeftLegwear = LEFT_LEGWEAR_RENDERER;
  private final ModelRenderer bipedRightLegwear = RIGHT_LEGWEAR_RENDERER;
  private final ModelRenderer bipedBodyWear = BODYWEAR_RENDERER;
  private final ModelRenderer bipedCape = CAPE_RENDERER;
  private final ModelRenderer bipedCustomCloak = CUSTOM_CLOAK_RENDERER;
  /**
   * Passed to every cosmetic.render call so cosmetics can look up the body part models.
   */
  private final FakePlayerCosmeticRenderer fakePlayerCosmeticRenderer = new FakePlayerCosmeticRenderer();

  /**
   * Advanced only by tick(); render adds the partial tick to it to get the age that drives the arm
   * sway.
   */
  private int ticksExisted;
  /**
   * False by default, so renderCape draws nothing until setRenderCape(true) is called.
   */
  private boolean renderCape;
  /**
   * Starts with every rule. renderModel may replace it each frame, and the choice carries into the
   * next frame, which is why its else branch restores the full set.
   */
  private List<CosmeticRule> ruleSets = Arrays.asList(CosmeticRule.values());

  public FakePlayerModel(IEntityPlayer entityPlayer) {
    this.entityPlayer = entityPlayer;

    // A null skin type fails this equals test and falls through to the big arms.
    if ("slim".equals(entityPlayer.getPlayerSkinType())) {
      bipedLeftArm = SLIM_LEFT_ARM_RENDERER;
      bipedLeftArmwear = SLIM_LEFT_ARMWEAR_RENDERER;
      bipedRightArm = SLIM_RIGHT_ARM_RENDERER;
      bipedRightArmwear = SLIM_RIGHT_ARMWEAR_RENDERER;
    } else {
      bipedLeftArm = BIG_LEFT_ARM_RENDERER;
      bipedLeftArmwear = BIG_LEFT_ARMWEAR_RENDERER;
      bipedRightArm = BIG_RIGHT_ARM_RENDERER;
      bipedRightArmwear = BIG_RIGHT_ARMWEAR_RENDERER;
    }
  }

  /**
   * Runs the same transform sequence as the float overload, with integer position and scale
   * widened to float.
   */
  public void renderPlayer(
      int posX, int posY, float yaw, float pitch, float bodyRotation, int scale) {
    GL_UTIL.enableColorMaterial();
    GL_UTIL.pushMatrix();
    GL_UTIL.translate((float) posX, (float) posY, 50.0F);
    // Translating up by scale, rotating about X and translating back makes the body tilt pivot
    // around a point scale units above posY instead of the origin. The two angle factors multiply
    // to about 1, so bodyRotation acts as degrees, e.g. 30 gives about 30.
    GL_UTIL.translate(0.0F, -scale, 0.0F);
    GL_UTIL.rotate(bodyRotation * 0.017453292F * 57.295776F, 1.0F, 0.0F, 0.0F);
    GL_UTIL.translate(0.0F, scale, 0.0F);
    // Together with the 180 degree Z rotation below, this keeps X, flips Y and scales uniformly: a
    // model point (1, 1, 0) lands at (scale, -scale, 0).
    GL_UTIL.scale(-scale, scale, scale);
    GL_UTIL.rotate(180.0F, 0.0F, 0.0F, 1.0F);
    GL_UTIL.rotate(135.0F, 0.0F, 1.0F, 0.0F);
    GL_UTIL.rotate(-135.0F, 0.0F, 1.0F, 0.0F);

    // Passing yaw as both the body offset and the head yaw makes netHeadYaw zero, so the head
    // turns with the body; partialTicks of 1 adds one whole tick to the age.
    render(1.0F, yaw, yaw, pitch);

    GL_UTIL.popMatrix();
    // Balances the enableRescaleNormal made in prepareScale.
    GL_UTIL.disableRescaleNormal();
  }

  public void renderPlayer(
      float posX, float posY, float yaw, float pitch, float bodyRotation, float scale) {
    GL_UTIL.enableColorMaterial();
    GL_UTIL.pushMatrix();
    GL_UTIL.translate(posX, posY, 50.0F);
    GL_UTIL.translate(0.0F, -scale, 0.0F);
    GL_UTIL.rotate(bodyRotation * 0.017453292F * 57.295776F, 1.0F, 0.0F, 0.0F);
    GL_UTIL.translate(0.0F, scale, 0.0F);
    GL_UTIL.scale(-scale, scale, scale);
    GL_UTIL.rotate(180.0F, 0.0F, 0.0F, 1.0F);
    GL_UTIL.rotate(135.0F, 0.0F, 1.0F, 0.0F);
    GL_UTIL.rotate(-135.0F, 0.0F, 1.0F, 0.0F);

    render(1.0F, yaw, yaw, pitch);

    GL_UTIL.popMatrix();
    GL_UTIL.disableRescaleNormal();
  }

  /**
   * The skin texture is bound before renderModel so the body parts sample it; renderCape binds its
   * own texture later.
   */
  private void render(float partialTicks, float yawOffset, float yawHead, float pitch) {
    GL_UTIL.pushMatrix();
    // Local age in ticks, e.g. 40 stored ticks plus 1.0 gives 41.
    float ticksExisted = this.ticksExisted + partialTicks;
    float netHeadYaw = yawHead - yawOffset;

    // Turns the whole figure about Y; yaw 0 gives a half turn, yaw 30 gives 150 degrees.
    GL_UTIL.rotate(180.0F - yawOffset, 0.0F, 1.0F, 0.0F);

    float scale = prepareScale();

    DRAW_HELPER.bindTexture(entityPlayer.getSkinLocation());

    renderModel(partialTicks, ticksExisted, netHeadYaw, pitch, scale);

    GL_UTIL.popMatrix();
  }

  /**
   * Each call moves the arm sway forward one tick; if it is never called the sway stays at its
   * age-1 pose.
   */
  public void tick() {
    ticksExisted++;
  }

  /**
   * Returns 1/16, which every part render gets as its box unit scale. On the GL side it flips X
   * and Y, shrinks by 15/16 and shifts Y by -1.501 in the flipped space.
   */
  private float prepareScale() {
    float scale = 0.0625F;

    GL_UTIL.enableRescaleNormal();
    GL_UTIL.scale(-1.0F, -1.0F, 1.0F);
    GL_UTIL.scale(0.9375F, 0.9375F, 0.9375F);
    GL_UTIL.translate(0.0F, -1.501F, 0.0F);

    return scale;
  }

  private void renderModel(
      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
    // Posing comes first because the shared parts may still hold another instance's pose.
    setRotationAngles(ageInTicks, netHeadYaw, headPitch, scale);

    GL_UTIL.pushMatrix();
    GL_UTIL.color(1.0F, 1.0F, 1.0F, 1.0F);
    GL_UTIL.enableDepth();

    GL_UTIL.enableBlend();
    GL_UTIL.blendFunc(IGLUtil.SourceFactor.SRC_ALPHA, IGLUtil.DestFactor.ONE_MINUS_SRC_ALPHA);
    GL_UTIL.enableAlpha();
    // Only pixels with alpha above 1/255 pass, so fully transparent texels are dropped.
    GL_UTIL.alphaFunc(GL11.GL_GREATER, 0.003921569F);

    // Culling is off so both faces of each quad are drawn; it is turned back on at the end.
    GL_UTIL.disableCull();
    // Whether this stack is null decides, in renderModelRenderer, if a buffer is begun and drawn
    // per part.
    MatrixStack matrixStack = DRAW_HELPER.createMatrixStack();

    // Checked in this order: sci-fi robot hides every body part, robot keeps only the head and its
    // layer, donut hides every part; only the else branch restores or adjusts the set.
    if (RobotCosmetic.isScifiRobotActive(entityPlayer)) {
      ruleSets = new ArrayList<>();
    } else if (RobotCosmetic.isRobotActive(entityPlayer)) {
      ruleSets = Arrays.asList(CosmeticRule.HEAD, CosmeticRule.HEAD_SWEAR);
    } else if (RobotCosmetic.isDonutActive(entityPlayer)) {
      ruleSets = new ArrayList<>();
    } else {
      // Restore all rules once the robot (head-only) set is no longer needed
      if (ruleSets.size() == 2
          && ruleSets.contains(CosmeticRule.HEAD)
          && ruleSets.contains(CosmeticRule.HEAD_SWEAR)) {
        ruleSets = Arrays.asList(CosmeticRule.values());
      }

      // Covers sets emptied in an earlier frame by sci-fi robot, donut or allay, and an empty list
      // given to setRuleSets.
      if (ruleSets.isEmpty()) {
        ruleSets = Arrays.asList(CosmeticRule.values());
      }

      // Runs after the restores, so the allay perk hides every body part; in the next frame
      // without it, the isEmpty check brings all parts back.
      if (entityPlayer.isAllayPerkActive()) {
        ruleSets = new ArrayList<>();
      }
    }

    // Each rule draws one part and a missing rule skips it. Base parts come first, then the
    // overlay layers, so the layers blend over them.
    if (ruleSets.contains(CosmeticRule.HEAD)) {
      renderModelRenderer(matrixStack, scale, bipedHead);
    }

    if (ruleSets.contains(CosmeticRule.BODY)) {
      renderModelRenderer(matrixStack, scale, bipedBody);
    }

    if (ruleSets.contains(CosmeticRule.RIGHT_ARM)) {
      renderModelRenderer(matrixStack, scale, bipedRightArm);
    }

    if (ruleSets.contains(CosmeticRule.LEFT_ARM)) {
      renderModelRenderer(matrixStack, scale, bipedLeftArm);
    }

    if (ruleSets.contains(CosmeticRule.RIGHT_LEG)) {
      renderModelRenderer(matrixStack, scale, bipedRightLeg);
    }

    if (ruleSets.contains(CosmeticRule.LEFT_LEG)) {
      renderModelRenderer(matrixStack, scale, bipedLeftLeg);
    }

    if (ruleSets.contains(CosmeticRule.HEAD_SWEAR)) {
      renderModelRenderer(matrixStack, scale, bipedHeadwear);
    }

    if (ruleSets.contains(CosmeticRule.LEFT_LEGSWEAR)) {
      renderModelRenderer(matrixStack, scale, bipedLeftLegwear);
    }

    if (ruleSets.contains(CosmeticRule.RIGHT_LEGSWEAR)) {
      renderModelRenderer(matrixStack, scale, bipedRightLegwear);
    }

    if (ruleSets.contains(CosmeticRule.LEFT_ARMSWEAR)) {
      renderModelRenderer(matrixStack, scale, bipedLeftArmwear);
    }

    if (ruleSets.contains(CosmeticRule.RIGHT_ARMSWEAR)) {
      renderModelRenderer(matrixStack, scale, bipedRightArmwear);
    }

    if (ruleSets.contains(CosmeticRule.BODYWEAR)) {
      renderModelRenderer(matrixStack, scale, bipedBodyWear);
    }

    int renderCalls = 0;
    // Without the allay perk, the cape is drawn first, then the cosmetics in three passes: those
    // with neither ordering flag, then renderAfter ones, then renderAfterAfter ones.
    if (!entityPlayer.isAllayPerkActive()) {
      renderCape(matrixStack, scale, partialTicks);

      for (Cosmetic cosmetic : entityPlayer.getCosmetics()) {
        // Cosmetics not meant for this figure are skipped in every pass.
        if (!cosmetic.canBeRenderedOnDummyPlayer()) continue;

        if (cosmetic.shouldRender() && !cosmetic.renderAfter() && !cosmetic.renderAfterAfter()) {
          // Each cosmetic gets its own push and pop so its transforms do not carry into the next
          // one.
          GL_UTIL.pushMatrix();
          cosmetic.render(fakePlayerCosmeticRenderer, partialTicks, ageInTicks);
          GL_UTIL.popMatrix();
        }
      }

      renderCalls = 0;
      for (Cosmetic cosmetic : entityPlayer.getCosmetics()) {
        if (!cosmetic.canBeRenderedOnDummyPlayer()) continue;
        if (cosmetic.shouldRender() && cosmetic.renderAfter()) {
          GL_UTIL.pushMatrix();
          cosmetic.render(fakePlayerCosmeticRenderer, partialTicks, ageInTicks);
          GL_UTIL.popMatrix();
        }
      }

      for (Cosmetic cosmetic : entityPlayer.getCosmetics()) {
        if (!cosmetic.canBeRenderedOnDummyPlayer()) continue;
        if (cosmetic.shouldRender() && cosmetic.renderAfterAfter()) {
          GL_UTIL.pushMatrix();
          cosmetic.render(fakePlayerCosmeticRenderer, partialTicks, ageInTicks);
          GL_UTIL.popMatrix();
        }
      }
    } else {
      // With the allay perk, only allay perk cosmetics are drawn. There is no cape, no
      // dummy-player check and no ordering pass.
      for (Cosmetic cosmetic : entityPlayer.getCosmetics()) {
        if (!(cosmetic instanceof AllayPerkCosmetic) && !(cosmetic instanceof RGBAllayPerkCosmetic))
          continue;

        if (cosmetic.shouldRender()) {
          GL_UTIL.pushMatrix();
          cosmetic.render(fakePlayerCosmeticRenderer, partialTicks, ageInTicks);
          GL_UTIL.popMatrix();
        }
      }
    }

    // The sticker is drawn after the body and cosmetics, flipped in Y and Z.
    if (entityPlayer.getSelectedSticker().isPresent()) {
      Sticker sticker = entityPlayer.getSelectedSticker().get().getSticker();

      GL_UTIL.pushMatrix();
      GL_UTIL.scale(1.0F, -1.0F, -1.0F);
      // position
      float yOffset = -1.95F;
      TessellatorBuffer buffer = null;

      // A buffer is created only when the version check is false; otherwise the sticker receives
      // null.
      if (!LanbeVel.getInstance().getMinecraftVersion().isNewVersion()) {
        buffer = TessellatorBuffer.create();
      }

      sticker.render(
          entityPlayer, null, matrixStack, buffer, 240, 0.0D, yOffset + 1.1D * scale, 0.0D);
      GL_UTIL.popMatrix();
    }

    // Leaves cull on and lighting, blend and depth off whatever their earlier state, then the pop
    // matches the push made before the parts were drawn.
    GL_UTIL.enableCull();

    GL_UTIL.disableLighting();
    GL_UTIL.disableBlend();
    GL_UTIL.disableDepth();
    GL_UTIL.popMatrix();
  }

  /**
   * Draws nothing unless setRenderCape(true) was called and the player has either a selected user
   * cloak or a cape texture. A selected user cloak takes priority over the cape, and draws nothing
   * while its frames still load (no location yet).
   */
  private void renderCape(MatrixStack matrixStack, float scale, float partialTicks) {
    if (!renderCape) return;
    if (!entityPlayer.getSelectedUserCloak().isPresent() && entityPlayer.getCapeLocation() == null)
      return;

    // True when no user cloak is selected; it picks both the texture and which of the two boxes is
    // drawn.
    boolean renderingOriginal = !entityPlayer.getSelectedUserCloak().isPresent();
    ResourceLocation capeLocation =
        !renderingOriginal
            ? entityPlayer.getSelectedUserCloak().get().getCloak().getResourceLocation()
            : entityPlayer.getCapeLocation();
    if (capeLocation == null) return;

    GL_UTIL.color(1.0F, 1.0F, 1.0F, 1.0F);

    DRAW_HELPER.bindTexture(capeLocation);

    GL_UTIL.pushMatrix();
    // 0.125 is 2 units × 0.0625, the body box's face at z = 2, so the cape hangs from that face.
    // It then tilts 6 degrees about X and turns half round about Y.
    GL_UTIL.translate(0.0F, 0.0F, 0.125F);
    GL_UTIL.rotate(6.0F, 1.0F, 0.0F, 0.0F);
    GL_UTIL.rotate(180.0F, 0.0F, 1.0F, 0.0F);

    if (renderingOriginal) {
      renderModelRenderer(matrixStack, scale, bipedCape);
    } else {
      renderModelRenderer(matrixStack, scale, bipedCustomCloak);
    }

    GL_UTIL.popMatrix();
  }

  /**
   * Each part gets a fresh buffer. With a non-null stack it is begun as position-and-texture quads
   * and drawn after the part writes into it; with a null stack it is neither begun nor drawn here.
   */
  private void renderModelRenderer(
      MatrixStack matrixStack, float scale, ModelRenderer modelRenderer) {
    TessellatorBuffer buffer = TessellatorBuffer.create();

    if (matrixStack != null) {
      buffer.begin(GL11.GL_QUADS, VertexFormat.POSITION_TEX);
    }

    modelRenderer.renderModelRenderer(matrixStack, buffer, 0, 0, scale);

    if (matrixStack != null) {
      buffer.draw();
    }
  }

  /**
   * Every angle is set absolutely each frame, because the parts are shared and would otherwise
   * keep another instance's pose. Degrees become radians by π/180, e.g. a pitch of 20 gives about
   * 0.349.
   */
  private void setRotationAngles(
      float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor) {
    bipedHead.setRotateAngleY(netHeadYaw * 0.017453292F);
    bipedHead.setRotateAngleX(headPitch * 0.017453292F);
    bipedBody.setRotateAngleY(0.0F);
    // Arm pivots go back to X ±5 and Z 0; their Y pivot keeps the value set in the static block
    // (2.0 or 2.5).
    bipedRightArm.setRotationPointZ(0.0F);
    bipedRightArm.setRotationPointX(-5.0F);
    bipedLeftArm.setRotationPointZ(0.0F);
    bipedLeftArm.setRotationPointX(5.0F);
    bipedRightArm.setRotateAngleX(0.0F);
    bipedLeftArm.setRotateAngleX(0.0F);
    bipedRightArm.setRotateAngleZ(0.0F);
    bipedLeftArm.setRotateAngleZ(0.0F);
    bipedRightLeg.setRotateAngleX(0.0F);
    bipedLeftLeg.setRotateAngleX(0.0F);
    bipedRightLeg.setRotateAngleY(0.0F);
    bipedLeftLeg.setRotateAngleY(0.0F);
    bipedRightLeg.setRotateAngleZ(0.0F);
    bipedLeftLeg.setRotateAngleZ(0.0F);

    bipedRightArm.setRotateAngleY(0.0F);
    bipedRightArm.setRotateAngleZ(0.0F);
    bipedLeftArm.setRotateAngleY(0.0F);
    bipedRightArm.setRotateAngleZ(0.0F);

    // The outward Z swing is cos(age × 0.09) × 0.05 + 0.05, from 0 to 0.1 rad with a period of
    // about 70 ticks; at age 0 it is 0.1. The left arm gets the negated value, so the arms mirror.
    bipedRightArm.setRotateAngleZ(
        bipedRightArm.getRotateAngleZ()
            + MATH_HELPER.cos(ageInTicks * 0.09F) * 0.05F + 0.05F);
    bipedLeftArm.setRotateAngleZ(
        bipedLeftArm.getRotateAngleZ()
            - (MATH_HELPER.cos(ageInTicks * 0.09F) * 0.05F + 0.05F));
    // The forward X swing is ±0.05 rad with a period of about 94 ticks, with opposite signs for
    // the two arms.
    bipedRightArm.setRotateAngleX(
        bipedRightArm.getRotateAngleX() + MATH_HELPER.sin(ageInTicks * 0.067F) * 0.05F);
    bipedLeftArm.setRotateAngleX(
        bipedLeftArm.getRotateAngleX() - MATH_HELPER.sin(ageInTicks * 0.067F) * 0.05F);

    // Runs after the base parts are posed so each layer follows its part; it also replaces the
    // pivot each layer was built with.
    copyModelAngles(bipedHead, bipedHeadwear);
    copyModelAngles(bipedLeftLeg, bipedLeftLegwear);
    copyModelAngles(bipedRightLeg, bipedRightLegwear);
    copyModelAngles(bipedLeftArm, bipedLeftArmwear);
    copyModelAngles(bipedRightArm, bipedRightArmwear);
    copyModelAngles(bipedBody, bipedBodyWear);

    bipedCape.setRotationPointX(0.0F);
    bipedCustomCloak.setRotationPointX(0.0F);
  }

  /**
   * Copies all three angles and the full pivot point from source to dest.
   */
  private void copyModelAngles(ModelRenderer source, ModelRenderer dest) {
    dest.setRotateAngleX(source.getRotateAngleX());
    dest.setRotateAngleY(source.getRotateAngleY());
    dest.setRotateAngleZ(source.getRotateAngleZ());
    dest.setRotationPoint(
        source.getRotationPointX(), source.getRotationPointY(), source.getRotationPointZ());
  }

  /**
   * Each end is the straight-line distance from a point 50/scale away to the head top (posY - 8 -
   * offset) or the feet (posY + 12), and the result is their difference. For posY 0, scale 1 and
   * offset 0: sqrt(2564) - sqrt(2564 + 80) ≈ 51.420 - 50.636 ≈ 0.784. A scale of 0 makes both
   * distances infinite and the result NaN.
   */
  public float getHeight2d(float posY, float scale, float customHeadOffset) {
    float headPosition = posY - 8.0F - customHeadOffset;
    float bottomPosition = posY + 12.0F;

    float headScreen = (float) Math.sqrt(Math.pow(50.0F / scale, 2.0D) + Math.pow(headPosition, 2.0D));
    float bottomScreen = (float) Math.sqrt(Math.pow(50.0F / scale, 2.0D) + Math.pow(bottomPosition, 2.0D));

    return bottomScreen - headScreen;
  }

  public IEntityPlayer getEntityPlayer() {
    return entityPlayer;
  }

  public ModelRenderer getBipedHead() {
    return bipedHead;
  }

  public ModelRenderer getBipedHeadwear() {
    return bipedHeadwear;
  }

  public ModelRenderer getBipedBody() {
    return bipedBody;
  }

  public ModelRenderer getBipedRightArm() {
    return bipedRightArm;
  }

  public ModelRenderer getBipedLeftArm() {
    return bipedLeftArm;
  }

  public ModelRenderer getBipedRightLeg() {
    return bipedRightLeg;
  }

  public ModelRenderer getBipedLeftLeg() {
    return bipedLeftLeg;
  }

  public ModelRenderer getBipedLeftArmwear() {
    return bipedLeftArmwear;
  }

  public ModelRenderer getBipedRightArmwear() {
    return bipedRightArmwear;
  }

  public ModelRenderer getBipedLeftLegwear() {
    return bipedLeftLegwear;
  }

  public ModelRenderer getBipedRightLegwear() {
    return bipedRightLegwear;
  }

  public ModelRenderer getBipedBodyWear() {
    return bipedBodyWear;
  }

  public ModelRenderer getBipedCape() {
    return bipedCape;
  }

  public ModelRenderer getBipedCustomCloak() {
    return bipedCustomCloak;
  }

  public FakePlayerCosmeticRenderer getFakePlayerCosmeticRenderer() {
    return fakePlayerCosmeticRenderer;
  }

  public int getTicksExisted() {
    return ticksExisted;
  }

  public boolean isRenderCape() {
    return renderCape;
  }

  /**
   * Returns the list the model itself reads; lists made by Arrays.asList are fixed-size, so adding
   * to or removing from them throws UnsupportedOperationException.
   */
  public List<CosmeticRule> getRuleSets() {
    return ruleSets;
  }

  public void setRenderCape(boolean renderCape) {
    this.renderCape = renderCape;
  }

  /**
   * Stored as given, but renderModel may replace it next frame. Outside the robot, donut and allay
   * cases, an empty list or one holding exactly HEAD and HEAD_SWEAR is reset to all rules, and a
   * null list fails there.
   */
  public void setRuleSets(List<CosmeticRule> ruleSets) {
    this.ruleSets = ruleSets;
  }

  /**
   * Maps each orientation to a shared static part; arms map to the big-arm parts, and any other
   * orientation gives null.
   */
  public static class FakePlayerCosmeticRenderer implements PlayerCosmeticRenderer {
    @Override
    public ModelRenderer getOrientationModel(ModelOrientation modelOrientation) {
      switch (modelOrientation) {
        case BODY:
          return BODY_RENDERER;
        case HEAD:
          return HEAD_RENDERER;
        case RIGHT_ARM:
          return BIG_RIGHT_ARM_RENDERER;
        case LEFT_ARM:
          return BIG_LEFT_ARM_RENDERER;
        case RIGHT_LEG:
          return RIGHT_LEG_RENDERER;
        case LEFT_LEG:
          return LEFT_LEG_RENDERER;
        default:
          return null;
      }
    }
  }

  /**
   * Gives null for every orientation.
   */
  public static class EmoteCosmeticRenderer implements PlayerCosmeticRenderer {
    @Override
    public ModelRenderer getOrientationModel(ModelOrientation modelOrientation) {
      return null;
    }
  }

  static {
    // Every part comes from one base model with a 64 by 64 texture. Each createModelRenderer pair
    // is the part's texture offset, and box sizes are in units that the 0.0625 render scale turns
    // into model space.
    MinecraftModelHelper minecraftModelHelper = LanbeVel.getInjector().getInstance(MinecraftModelHelper.class);

    ModelBase modelBase = minecraftModelHelper.createBaseModel(64, 64);

    HEAD_RENDERER = modelBase.createModelRenderer(0, 0);
    HEAD_RENDERER.addRendererBox(-4.0F, -8.0F, -4.0F, 8, 8, 8);

    HEADWEAR_RENDERER = modelBase.createModelRenderer(32, 0);
    // Only overlay boxes take the trailing value, 0.5 for the hat and 0.25 for the other layers;
    // each shares its base part's geometry.
    HEADWEAR_RENDERER.addRendererBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, 0.5F);

    BODY_RENDERER = modelBase.createModelRenderer(16, 16);
    BODY_RENDERER.addRendererBox(-4.0F, 0.0F, -2.0F, 8, 12, 4);

    BODYWEAR_RENDERER = modelBase.createModelRenderer(16, 32);
    BODYWEAR_RENDERER.addRendererBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, 0.25F);

    SLIM_LEFT_ARM_RENDERER = modelBase.createModelRenderer(32, 48);
    SLIM_LEFT_ARM_RENDERER.addRendererBox(-1.0F, -2.0F, -2.0F, 3, 12, 4);
    SLIM_LEFT_ARM_RENDERER.setRotationPoint(5.0F, 2.5F, 0.0F);

    SLIM_LEFT_ARMWEAR_RENDERER = modelBase.createModelRenderer(48, 48);
    SLIM_LEFT_ARMWEAR_RENDERER.addRendererBox(-1.0F, -2.0F, -2.0F, 3, 12, 4, 0.25F);
    SLIM_LEFT_ARMWEAR_RENDERER.setRotationPoint(5.0F, 2.5F, 0.0F);

    SLIM_RIGHT_ARM_RENDERER = modelBase.createModelRenderer(40, 16);
    SLIM_RIGHT_ARM_RENDERER.addRendererBox(-2.0F, -2.0F, -2.0F, 3, 12, 4);
    SLIM_RIGHT_ARM_RENDERER.setRotationPoint(-5.0F, 2.5F, 0.0F);

    SLIM_RIGHT_ARMWEAR_RENDERER = modelBase.createModelRenderer(40, 32);
    SLIM_RIGHT_ARMWEAR_RENDERER.addRendererBox(-2.0F, -2.0F, -2.0F, 3, 12, 4, 0.25F);
    SLIM_RIGHT_ARMWEAR_RENDERER.setRotationPoint(-5.0F, 2.5F, 10.0F);

    BIG_LEFT_ARM_RENDERER = modelBase.createModelRenderer(32, 48);
    BIG_LEFT_ARM_RENDERER.addRendererBox(-1.0F, -2.0F, -2.0F, 4, 12, 4);
    BIG_LEFT_ARM_RENDERER.setRotationPoint(5.0F, 2.0F, 0.0F);

    BIG_LEFT_ARMWEAR_RENDERER = modelBase.createModelRenderer(48, 48);
    BIG_LEFT_ARMWEAR_RENDERER.addRendererBox(-1.0F, -2.0F, -2.0F, 4, 12, 4, 0.25F);
    BIG_LEFT_ARMWEAR_RENDERER.setRotationPoint(5.0F, 2.0F, 0.0F);

    BIG_RIGHT_ARM_RENDERER = modelBase.createModelRenderer(40, 16);
    BIG_RIGHT_ARM_RENDERER.addRendererBox(-3.0F, -2.0F, -2.0F, 4, 12, 4);
    BIG_RIGHT_ARM_RENDERER.setRotationPoint(-5.0F, 2.0F, 0.0F);

    BIG_RIGHT_ARMWEAR_RENDERER = modelBase.createModelRenderer(40, 32);
    BIG_RIGHT_ARMWEAR_RENDERER.addRendererBox(-3.0F, -2.0F, -2.0F, 4, 12, 4, 0.25F);
    BIG_RIGHT_ARMWEAR_RENDERER.setRotationPoint(-5.0F, 2.0F, 10.0F);

    LEFT_LEG_RENDERER = modelBase.createModelRenderer(16, 48);
    LEFT_LEG_RENDERER.addRendererBox(-2.0F, 0.0F, -2.0F, 4, 12, 4);
    LEFT_LEG_RENDERER.setRotationPoint(1.9F, 12.0F, 0.0F);

    LEFT_LEGWEAR_RENDERER = modelBase.createModelRenderer(0, 48);
    LEFT_LEGWEAR_RENDERER.addRendererBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, 0.25F);
    LEFT_LEGWEAR_RENDERER.setRotationPoint(1.9F, 12.0F, 0.0F);

    RIGHT_LEG_RENDERER = modelBase.createModelRenderer(0, 16);
    RIGHT_LEG_RENDERER.addRendererBox(-2.0F, 0.0F, -2.0F, 4, 12, 4);
    RIGHT_LEG_RENDERER.setRotationPoint(-1.9F, 12.0F, 0.0F);

    RIGHT_LEGWEAR_RENDERER = modelBase.createModelRenderer(0, 32);
    RIGHT_LEGWEAR_RENDERER.addRendererBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, 0.25F);
    RIGHT_LEGWEAR_RENDERER.setRotationPoint(-1.9F, 12.0F, 0.0F);

    // The cape and custom cloak boxes both start at texture offset 0,0 but set their own texture
    // size, which overrides the base model's 64 by 64.
    CAPE_RENDERER = modelBase.createModelRenderer(0, 0);
    CAPE_RENDERER.setModelTextureSize(64, 32);
    CAPE_RENDERER.addRendererBox(-5.0F, 0.0F, -1.0F, 10, 16, 1);

    CUSTOM_CLOAK_RENDERER = modelBase.createModelRenderer(0, 0);
    CUSTOM_CLOAK_RENDERER.setModelTextureSize(22, 17);
    CUSTOM_CLOAK_RENDERER.addRendererBox(-5.0F, 0.0F, -1.0F, 10, 16, 1);

    GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
    DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    MATH_HELPER = LanbeVel.getInjector().getInstance(MathHelper.class);
  }
}
