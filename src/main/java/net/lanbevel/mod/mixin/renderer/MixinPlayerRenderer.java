/*
 * Hooks the player renderer to post start and end RenderPlayerEvents around each render, to
 * replace the vanilla model-pose setup when a perk or robot-style cosmetic is active, and to
 * replace the vanilla name tag with a stack of labels. injectPreRender posts a START event, and
 * cancelling that event skips the render; injectPostRender posts the END event. Name tags go from
 * injectIntoRenderName into _renderNameTag. That method draws an optional score line, then the
 * name through renderNameTag0, then prefix, role and subtitle labels through drawLabel and
 * drawLabelColored, moving the pose stack up after each one. Repository and config services come
 * from the LanbeVel injector and are cached in fields on first use.
 */
package net.lanbevel.mod.mixin.renderer;

import com.mojang.blaze3d.platform.GLX;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_301;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5244;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_8646;
import net.minecraft.class_9014;
import net.minecraft.class_9015;
import net.minecraft.class_922;
import net.lanbevel.api.event.render.RenderPlayerEvent;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.cosmetic.RobotCosmetic;
import net.lanbevel.mod.item.ItemRepository;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.user.MysteryUserRepository;
import net.lanbevel.mod.user.SubTitle;
import net.lanbevel.mod.version_specific.graphics.DrawHelper;
import net.lanbevel.mod.version_specific.graphics.emote.DefaultEmotesRenderLightmap;
import net.lanbevel.mod.version_specific.model.cosmetic.CosmeticLayer;
import net.lanbevel.mod.version_specific.renderer.BufferLoader;
import net.lanbevel.mod.version_specific.renderer.NameTagRenderer;

import org.joml.Matrix4f;
import org.lwjgl.system.MemoryUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends class_922 only so that inherited members such as method_4046, method_4038, method_3932
 * and field_4676 can be called directly; Mixin merges this body into class_1007.
 */
@Mixin(class_1007.class)
public abstract class MixinPlayerRenderer extends class_922<class_742, class_591<class_742>> {

  /**
   * Shadow of the target's render method, so that method_3936 can forward to it.
   */
  @Override
  @Shadow
  public abstract void method_4054(
      class_742 player,
      float yaw,
      float partialTicks,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight);

  @Override
  @Shadow
  protected abstract void method_3926(
      class_742 player,
      class_2561 component,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight);

  private NameTagRenderer nameTagRenderer;
  private DrawHelper drawHelper;
  /**
   * Resolved from the injector when the renderer is built, unlike the other service fields, which
   * stay null until first needed and are then fetched lazily.
   */
  private IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);

  private ItemRepository itemRepository;

  /**
   * Copied from the last player whose name tag was drawn and read by the rainbow subtitle lambda,
   * so it is state shared between _renderNameTag and that lambda.
   */
  private int ageInTicks;

  private MysteryUserRepository userRepository;

  private TrustedRepository trustedRepository;
  private ScammerRepository scammerRepository;

  private ModConfig modConfig;

  /**
   * Present only so the class compiles against its superclass; Mixin does not merge mixin
   * constructors into the target.
   */
  public MixinPlayerRenderer(
      class_5617.class_5618 rendererManager, class_591<class_742> entityModel, float shadowSize) {
    super(rendererManager, entityModel, shadowSize);
  }

  /**
   * Runs after each constructor of the target. It stores the renderer context in a static field of
   * DefaultEmotesRenderLightmap, so the last renderer built wins, and registers a CosmeticLayer on
   * this renderer through method_4046.
   */
  @Inject(method = "<init>", at = @At(value = "RETURN"))
  public void injectConstructor(
      class_5617.class_5618 renderManager, boolean useSmallArms, CallbackInfo callbackInfo) {
    DefaultEmotesRenderLightmap.context = renderManager;
    CosmeticLayer layer = new CosmeticLayer(this);
    method_4046(layer);
  }

  // Off-heap 4x4 matrix initialised to identity
  private static final FloatBuffer MATRIX_BUFFER =
      GLX.make(
          MemoryUtil.memAllocFloat(16), buffer -> class_301.method_1407(MemoryUtil.memAddress(buffer)));

  @Inject(
      method = "render",
      at = @At(value = "HEAD"),
      cancellable = true)
  public void injectPreRender(
      class_742 abstractClientPlayer,
      float yaw,
      float partialTicks,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight,
      CallbackInfo callbackInfo) {
    // The event carries the player's position from method_19538, the frame arguments, a callback
    // that loads the shared identity matrix, the pose stack cast to the API MatrixStack, and a
    // vertex buffer for render type method_23577.
    final RenderPlayerEvent event =
        new RenderPlayerEvent(
            RenderPlayerEvent.Phase.START,
            (IEntityPlayer) abstractClientPlayer,
            abstractClientPlayer.method_19538().field_1352,
            abstractClientPlayer.method_19538().field_1351,
            abstractClientPlayer.method_19538().field_1350,
            yaw,
            partialTicks,
            packedLight,
            poseStack1 -> {
              BufferLoader.load(MATRIX_BUFFER);
              // Rewinding resets the buffer position, so the next load starts again at the first
              // of the 16 floats.
              MATRIX_BUFFER.rewind();
            },
            (MatrixStack) poseStack,
            multiBufferSource,
            multiBufferSource.getBuffer(class_1921.method_23577()));
    LanbeVel.getInstance().getListenerChannel().handleEvent(event);
    // Cancelling at HEAD returns before the vanilla body, so the RETURN injector below is not
    // reached and a cancelled render posts no END event.
    if (event.isCancelled()) callbackInfo.cancel();
  }

  /**
   * The wildcard matches every render overload; the END event carries only position, yaw and
   * partial ticks, with no buffers or matrix callback.
   */
  @Inject(
      method = "render*",
      at = @At(value = "RETURN"))
  public void injectPostRender(
      class_742 abstractClientPlayer,
      float yaw,
      float partialTicks,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight,
      CallbackInfo callbackInfo) {
    final RenderPlayerEvent event =
        new RenderPlayerEvent(
            RenderPlayerEvent.Phase.END,
            (IEntityPlayer) abstractClientPlayer,
            abstractClientPlayer.method_19538().field_1352,
            abstractClientPlayer.method_19538().field_1351,
            abstractClientPlayer.method_19538().field_1350,
            yaw,
            partialTicks);
    LanbeVel.getInstance().getListenerChannel().handleEvent(event);
  }

  /**
   * Checks the allay perk first, then the sci-fi robot, donut and robot cosmetics in that order.
   * The first match sets visibility and arm poses itself and cancels vanilla setup; if none match,
   * vanilla runs unchanged.
   */
  @Inject(method = "setModelProperties", at = @At(value = "HEAD"), cancellable = true)
  public void configureModelProperties(class_742 player, CallbackInfo callbackInfo) {
    IEntityPlayer iEntityPlayer = ((IEntityPlayer) player);
    if (iEntityPlayer.isAllayPerkActive()) {
      class_591<class_742> model = method_4038();
      // Passes false to method_2805 on the whole model and sets both arms to field_3409, the same
      // pose getArmPose_ gives an empty hand.
      model.method_2805(false);
      model.field_3395 = class_572.class_573.field_3409;
      model.field_3399 = class_572.class_573.field_3409;
      callbackInfo.cancel();
      return;
    }

    if (RobotCosmetic.isScifiRobotActive(iEntityPlayer)) {
      class_591<class_742> model = method_4038();
      // hideBody clears visibility on twelve parts, and this branch turns none of them back on.
      hideBody(model);
      model.field_3400 = player.method_18276();
      final class_572.class_573 mainHand = getArmPose_(player, class_1268.field_5808);
      class_572.class_573 handMain = mainHand;
      class_572.class_573 offHand = getArmPose_(player, class_1268.field_5810);
      // When the main-hand pose reports method_30156, the off-hand pose is replaced: field_3409 if
      // the off-hand stack is empty, otherwise field_3410.
      if (mainHand.method_30156()) {
        offHand = player.method_6079().method_7960()
            ? class_572.class_573.field_3409
            : class_572.class_573.field_3410;
      }

      // Poses are stored per side, so they swap with the player's main arm: when method_6068
      // equals field_6183 the main-hand pose goes to field_3395, otherwise it goes to field_3399.
      if (player.method_6068() == class_1306.field_6183) {
        model.field_3395 = handMain;
        model.field_3399 = offHand;
      } else {
        model.field_3395 = offHand;
        model.field_3399 = handMain;
      }
      callbackInfo.cancel();
      return;
    }

    if (RobotCosmetic.isDonutActive(iEntityPlayer)) {
      class_591<class_742> model = method_4038();
      // Uses the same arm-pose logic as the sci-fi branch, but clears visibility through
      // method_2805(false) instead of hideBody.
      model.method_2805(false);
      model.field_3400 = player.method_18276();
      class_572.class_573 handMain = getArmPose_(player, class_1268.field_5808);
      class_572.class_573 offHand = getArmPose_(player, class_1268.field_5810);
      if (handMain.method_30156()) {
        offHand = player.method_6079().method_7960()
            ? class_572.class_573.field_3409
            : class_572.class_573.field_3410;
      }

      if (player.method_6068() == class_1306.field_6183) {
        model.field_3395 = handMain;
        model.field_3399 = offHand;
      } else {
        model.field_3395 = offHand;
        model.field_3399 = handMain;
      }
      callbackInfo.cancel();
      return;
    }

    if (RobotCosmetic.isRobotActive(iEntityPlayer)) {
      class_591<class_742> playerModel = this.method_4038();
      hideBody(playerModel);
      // After all twelve parts are hidden, field_3398 and field_3394 are made visible again, so
      // only those two of the listed parts render.
      playerModel.field_3398.field_3665 = true;
      playerModel.field_3394.field_3665 = true;

      playerModel.field_3400 = player.method_18276();
      class_572.class_573 handMain = getArmPose_(player, class_1268.field_5808);
      class_572.class_573 offHand = getArmPose_(player, class_1268.field_5810);
      if (handMain.method_30156()) {
        offHand = player.method_6079().method_7960() ? class_572.class_573.field_3409 : class_572.class_573.field_3410;
      }

      if (player.method_6068() == class_1306.field_6183) {
        playerModel.field_3395 = handMain;
        playerModel.field_3399 = offHand;
      } else {
        playerModel.field_3395 = offHand;
        playerModel.field_3399 = handMain;
      }
      callbackInfo.cancel();
    }
  }

  /**
   * Picks an arm pose for one hand. An empty stack gives field_3409. If this hand is the active
   * using hand and method_6014 is above zero, the item's use animation picks the pose. Otherwise,
   * while field_6252 is false, a class_1802.field_8399 stack that passes class_1764.method_7781
   * gives field_3408. Anything else, including a use animation not listed here, falls through to
   * field_3410.
   */
  private static class_572.class_573 getArmPose_(class_742 pPlayer, class_1268 pHand) {
    class_1799 itemstack = pPlayer.method_5998(pHand);
    if (itemstack.method_7960()) {
      return class_572.class_573.field_3409;
    } else {
      if (pPlayer.method_6058() == pHand && pPlayer.method_6014() > 0) {
        class_1839 useanim = itemstack.method_7976();
        if (useanim == class_1839.field_8949) {
          return class_572.class_573.field_3406;
        }

        if (useanim == class_1839.field_8953) {
          return class_572.class_573.field_3403;
        }

        if (useanim == class_1839.field_8951) {
          return class_572.class_573.field_3407;
        }

        if (useanim == class_1839.field_8947 && pHand == pPlayer.method_6058()) {
          return class_572.class_573.field_3405;
        }

        if (useanim == class_1839.field_27079) {
          return class_572.class_573.field_27434;
        }
      } else if (!pPlayer.field_6252 && itemstack.method_31574(class_1802.field_8399) && class_1764.method_7781(itemstack)) {
        return class_572.class_573.field_3408;
      }

      return class_572.class_573.field_3410;
    }
  }

  /**
   * Cancels the vanilla name tag and draws this class's version instead; the services are fetched
   * on the first call and kept for later frames.
   */
  @Inject(method = "renderNameTag*", at = @At("HEAD"), cancellable = true)
  protected void injectIntoRenderName(
      class_742 abstractClientPlayer,
      class_2561 component,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight,
      CallbackInfo callbackInfo) {
    if (nameTagRenderer == null) {
      this.nameTagRenderer = LanbeVel
          .getInjector()
          .getInstance(NameTagRenderer.class);
    }

    _renderNameTag(abstractClientPlayer, component, poseStack, multiBufferSource, packedLight);
    callbackInfo.cancel();

    if (drawHelper == null) {
      this.drawHelper = LanbeVel.getInjector().getInstance(DrawHelper.class);
    }
  }

  protected void _renderNameTag(
      class_742 abstractClientPlayer,
      class_2561 component,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight) {
    // Must be set before the rainbow lambda below runs, because the lambda reads this field rather
    // than the player.
    this.ageInTicks = abstractClientPlayer.field_6012;
    if (this.userRepository == null) {
      this.userRepository =
          LanbeVel.getInjector().getInstance(MysteryUserRepository.class);
    }

    if (this.itemRepository == null) {
      this.itemRepository = LanbeVel.getInjector().getInstance(ItemRepository.class);
    }

    // The score line is drawn only when this distance value is below 100; renderNameTag0 and the
    // label methods use their own cut-off of 4096.
    double renderDistance = this.field_4676.method_23168(abstractClientPlayer);
    // Pushes a pose that collects every upward step below; the pop at the end of this method
    // discards them all at once.
    poseStack.method_22903();
    String playerName = abstractClientPlayer.method_7334().getName();
    float scale = 0.025F;
    // Raises the whole stack by the configured custom height, counted in text lines of 9 units at
    // 0.025 scale; for example, a custom height of 2 gives 2 * 9 * 0.025 = 0.45.
    double offsety =
        itemRepository.customHeight(playerName) * 9.0 * scale;

    poseStack.method_22904(0.0, offsety, 0.0);
    if (renderDistance < 100) {
      class_269 scoreboard = abstractClientPlayer.method_7327();
      // Only an objective in slot class_8646.field_45158 adds a score line; with none, the name is
      // the lowest line.
      class_266 objective = scoreboard.method_1189(class_8646.field_45158);
      if (objective != null) {
        class_9014 scoreInfo =
            scoreboard.method_1180(
                class_9015.method_55422(abstractClientPlayer.method_5820()), objective);

        // The text is the score number, then class_5244.field_41874, then the objective's display
        // name.
        this.renderNameTag0(
            abstractClientPlayer,
            class_2561.method_43470(Integer.toString(scoreInfo.method_55409()))
                .method_10852(class_5244.field_41874)
                .method_10852(objective.method_1114()),
            poseStack,
            multiBufferSource,
            packedLight);

        // Moves the name line up above the score line just drawn.
        poseStack.method_46416(0.0F, 0.22500001F, 0.0F);
      }
    }

    this.renderNameTag0(abstractClientPlayer, component, poseStack, multiBufferSource, packedLight);

    final float nameTagScale = 0.025F;

    if (scammerRepository == null) {
      scammerRepository = LanbeVel.getInjector().getInstance(ScammerRepository.class);
    }
    if (trustedRepository == null) {
      trustedRepository = LanbeVel.getInjector().getInstance(TrustedRepository.class);
    }
    String prefixName = "";
    if (playerName == null) {
      return;
    }


    if (trustedRepository.isTrusted(abstractClientPlayer.method_7334().getId())) {
      prefixName = "\u00A7a\u00A7lTrusted";
    }
    // A player found in both repositories gets both words, with the scammer text appended after
    // the trusted text and a space.
    if (scammerRepository.isScammer(abstractClientPlayer.method_7334().getId())) {
      prefixName =
          prefixName.length() == 0
              ? "\u00A7c\u00A7lScammer"
              : prefixName + " \u00A7c\u00A7lScammer";
    }

    // Extra lift between the name line and the first label.
    poseStack.method_46416(0.0F, 0.135F, 0.0F);

    if (!prefixName.isEmpty()) {
      // Prefix and role labels are drawn at half the name scale, 0.0125.
      drawLabel(
          abstractClientPlayer,
          class_2561.method_43470(prefixName),
          poseStack,
          multiBufferSource,
          packedLight,
          nameTagScale * .5f);
      // Steps up by 9 * 0.025 * 0.7 * 1.2 = 0.189 before the next label.
      poseStack.method_46416(0.0F, 9.0F * nameTagScale * .7f * 1.2f, 0.0F);
    }

    String roleDisplayName =
        itemRepository.findRoleDisplayName(playerName);
    if (!roleDisplayName.isEmpty()) {
      drawLabel(
          abstractClientPlayer,
          class_2561.method_43470(roleDisplayName),
          poseStack,
          multiBufferSource,
          packedLight,
          nameTagScale * .5f);
      poseStack.method_46416(0.0F, 9.0F * nameTagScale * .7f * 1.2f, 0.0F);
    }
    class_742 entity = abstractClientPlayer;
    // A null custom tag gives an empty Optional, so both the label and its upward step are
    // skipped.
    Optional<SubTitle> customNameTagOptional =
        Optional.ofNullable(this.userRepository.getUser(entity.method_7334().getId()).getCustomNameTag());

    if (customNameTagOptional.isPresent()) {
      SubTitle subTitle = customNameTagOptional.get();
      drawLabel(
          entity,
          class_2561.method_43470(subTitle.getText()),
          poseStack,
          multiBufferSource,
          packedLight,
          nameTagScale * subTitle.getScale());
      // The step grows with the subtitle's own scale, 9 * 0.025 * scale * 1.2, so a scale of 1
      // moves up 0.27.
      poseStack.method_46416(0.0F, 9.0F * nameTagScale * subTitle.getScale() * 1.2f, 0.0F);
    }

    Optional<SubTitle> customNameTagRgb =
        Optional.ofNullable(this.userRepository.getUser(entity.method_7334().getId()).getCustomRgbNameTag());

    customNameTagRgb.ifPresent(rgbSubTitle -> {
      Color color = null;
      // Rainbow colour cycling with the entity's age, using phase-shifted sine waves
      double step = 2d * Math.PI;
      // Worked example at ageInTicks 0: red = (1 + 0) / 2 * 255 = 127 after truncation, green uses
      // sin(2π/3) and gives 237, and blue uses sin(4π/3) and gives 17. The three waves repeat
      // every 2π / 0.25 ticks, about 25 ticks.
      double add = ageInTicks * 0.25F;
      int red = (int) ((1d + Math.sin(add)) / 2d * 255d);
      int green = (int) ((1d + Math.sin(add + step * 1d / 3d)) / 2d * 255d);
      int blue = (int) ((1d + Math.sin(add + step * 2d / 3d)) / 2d * 255d);
      // Packs the channels into one int and unpacks them again; since each channel is in 0..255,
      // the round trip returns the same three values.
      int rgb = red;
      rgb = (rgb << 8) + green;
      rgb = (rgb << 8) + blue;

      red = rgb >> 16 & 255;
      green = rgb >> 8 & 255;
      blue = rgb & 255;

      // A java.awt.Color built from three channels is fully opaque, so getRGB returns the colour
      // with alpha 255.
      color = new Color(red, green, blue);
      drawLabelColored(
          abstractClientPlayer,
          class_2561.method_43470(rgbSubTitle.getText()),
          poseStack,
          multiBufferSource,
          packedLight,
          nameTagScale * rgbSubTitle.getScale(),
          color.getRGB());
      poseStack.method_46416(0.0F, 9.0F * nameTagScale * rgbSubTitle.getScale() * 1.2f, 0.0F);
    });

    // Undoes the push above, dropping all the upward translations so the rest of the frame is
    // unaffected.
    poseStack.method_22909();
  }

  /**
   * Draws one text line at the player's name height. When ModConfig.isShowNameTag is on, the text
   * is replaced by the player-list display name looked up by the player's UUID, if that name
   * exists.
   */
  protected void renderNameTag0(
      class_742 entity,
      class_2561 component,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight) {
    if (this.modConfig == null) {
      modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);
    }

    if (modConfig.isShowNameTag()) {
      // Objects.requireNonNull throws a NullPointerException when method_1562 returns null.
      class_640 network =
          Objects.requireNonNull(class_310.method_1551().method_1562()).method_2871(entity.method_5667());
      if (network != null && network.method_2971() != null) {
        component = network.method_2971();
      }
    }

    double renderDistance = this.field_4676.method_23168(entity);
    // Lines beyond a distance value of 4096 are not drawn at all.
    if (!(renderDistance > 4096.0D)) {
      boolean notSneaking = !entity.method_21751();
      float height = entity.method_51152();
      // A single hard-coded name gets a y offset of -10 instead of 0.
      int backgroundColor = "deadmau5".equals(component.getString()) ? -10 : 0;
      poseStack.method_22903();
      poseStack.method_46416(0.0F, height, 0.0F);
      // Rotates by the dispatcher's method_24197 rotation, then scales by -0.025 on X and Y and by
      // +0.025 on Z.
      poseStack.method_22907(this.field_4676.method_24197());
      poseStack.method_22905(-0.025F, -0.025F, 0.025F);
      Matrix4f matrix4f = poseStack.method_23760().method_23761();
      float backgroundOpacity = class_310.method_1551().field_1690.method_19343(0.25F);
      // Alpha byte for the background: with the default of 0.25, 0.25 * 255 = 63.75 truncates to
      // 63, which shifts to 0x3F000000.
      int backgroundColorWithOpacity = (int) (backgroundOpacity * 255.0F) << 24;
      class_327 font = this.method_3932();
      // Centres the text; the width is halved by integer division before the cast, so a width of
      // 45 gives -22.
      float xOffset = (float) (-font.method_27525(component) / 2);
      // The first pass draws colour 553648127 with the background, in display mode field_33994
      // when not sneaking and field_33993 when sneaking.
      font.method_30882(
          component,
          xOffset,
          (float) backgroundColor,
          553648127,
          false,
          matrix4f,
          multiBufferSource,
          notSneaking
              ? class_327.class_6415.field_33994
              : class_327.class_6415.field_33993,
          backgroundColorWithOpacity,
          packedLight);
      // Only when the player is not sneaking, a second pass redraws the text over the first in
      // colour -1, with display mode field_33993 and no background.
      if (notSneaking) {
        font.method_30882(
            component,
            xOffset,
            (float) backgroundColor,
            -1,
            false,
            matrix4f,
            multiBufferSource,
            class_327.class_6415.field_33993,
            0,
            packedLight);
      }
      poseStack.method_22909();
    }
  }

  /**
   * Uses the same two-pass drawing as renderNameTag0, but with a caller-chosen scale and no
   * player-list substitution; the caller moves the stack up afterwards.
   */
  protected void drawLabel(
      class_742 entity,
      class_2561 component,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight,
      float scale) {
    double renderDistance = this.field_4676.method_23168(entity);
    if (!(renderDistance > 4096.0D)) {
      boolean notSneaking = !entity.method_21751();
      float height = entity.method_51152();
      int backgroundColor = "deadmau5".equals(component.getString()) ? -10 : 0;
      poseStack.method_22903();
      poseStack.method_46416(0.0F, height, 0.0F);
      poseStack.method_22907(this.field_4676.method_24197());
      // All three axes are negated here, unlike renderNameTag0, which keeps Z positive.
      poseStack.method_22905(-scale, -scale, -scale);
      Matrix4f matrix4f = poseStack.method_23760().method_23761();
      float backgroundOpacity = class_310.method_1551().field_1690.method_19343(0.25F);
      int backgroundColorWithOpacity = (int) (backgroundOpacity * 255.0F) << 24;
      class_327 font = this.method_3932();
      float xOffset = (float) (-font.method_27525(component) / 2);
      font.method_30882(
          component,
          xOffset,
          (float) backgroundColor,
          553648127,
          false,
          matrix4f,
          multiBufferSource,
          notSneaking
              ? class_327.class_6415.field_33994
              : class_327.class_6415.field_33993,
          backgroundColorWithOpacity,
          packedLight);
      if (notSneaking) {
        font.method_30882(
            component,
            xOffset,
            (float) backgroundColor,
            -1,
            false,
            matrix4f,
            multiBufferSource,
            class_327.class_6415.field_33993,
            0,
            packedLight);
      }
      poseStack.method_22909();
    }
  }

  /**
   * Variant of drawLabel that uses the caller's ARGB colour for both passes; the rainbow subtitle
   * draws through it.
   */
  protected void drawLabelColored(
      class_742 entity,
      class_2561 component,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight,
      float scale,
      int color) {
    double renderDistance = this.field_4676.method_23168(entity);
    if (!(renderDistance > 4096.0D)) {
      boolean notSneaking = !entity.method_21751();
      float height = entity.method_51152();
      int backgroundColor = "deadmau5".equals(component.getString()) ? -10 : 0;
      poseStack.method_22903();
      poseStack.method_46416(0.0F, height, 0.0F);
      poseStack.method_22907(this.field_4676.method_24197());
      poseStack.method_22905(-scale, -scale, -scale);
      Matrix4f matrix4f = poseStack.method_23760().method_23761();
      float backgroundOpacity = class_310.method_1551().field_1690.method_19343(0.25F);
      int backgroundColorWithOpacity = (int) (backgroundOpacity * 255.0F) << 24;
      class_327 font = this.method_3932();
      float xOffset = (float) (-font.method_27525(component) / 2);
      font.method_30882(
          component,
          xOffset,
          (float) backgroundColor,
          color,
          false,
          matrix4f,
          multiBufferSource,
          notSneaking
              ? class_327.class_6415.field_33994
              : class_327.class_6415.field_33993,
          backgroundColorWithOpacity,
          packedLight);
      if (notSneaking) {
        font.method_30882(
            component,
            xOffset,
            (float) backgroundColor,
            color,
            false,
            matrix4f,
            multiBufferSource,
            class_327.class_6415.field_33993,
            0,
            packedLight);
      }
      poseStack.method_22909();
    }
  }

  /**
   * Sets field_3665 to false on twelve model parts and sets none back to true, so callers that
   * want some parts shown re-enable them afterwards, as the robot branch does.
   */
  private void hideBody(class_591 model) {
    model.field_3398.field_3665 = false;
    model.field_3394.field_3665 = false;
    model.field_3391.field_3665 = false;
    model.field_3401.field_3665 = false;
    model.field_27433.field_3665 = false;
    model.field_3392.field_3665 = false;
    model.field_3397.field_3665 = false;
    model.field_3484.field_3665 = false;
    model.field_3486.field_3665 = false;
    model.field_3482.field_3665 = false;
    model.field_3479.field_3665 = false;
    model.field_3483.field_3665 = false;
  }

  /**
   * Forwards to method_4054 after casting the entity to class_742; any other entity type throws a
   * ClassCastException.
   */
  @Shadow
  public void method_3936(
      class_1297 entity,
      float yaw,
      float partialTicks,
      class_4587 poseStack,
      class_4597 multiBufferSource,
      int packedLight) {
    method_4054((class_742) entity, yaw, partialTicks, poseStack, multiBufferSource, packedLight);
  }
}
