/*
 * Runs one emote state for a player: it starts emotes, advances them each tick, ends them and
 * draws the animated body through a shared animator controller. setEmote first stops the current
 * animation, then stores the new emote and sub id, takes an EmoteDummy snapshot of position and
 * yaw, and has setActionEmote build a playback action from the animator's config. update is meant
 * to run once per tick: it ends the emote when the target moves or a timed emote runs out, plays
 * the start sound and counts emoteTimer. render and renderOnWorld run per frame and feed the
 * action's tick back into the emote's callbacks. The game, config, sound, lighting and lightmap
 * helpers are fetched lazily from MysteryInstances on first use.
 */
package net.lanbevel.mod.emote.renderer;

import com.google.inject.Inject;

import java.util.function.Consumer;

import javax.vecmath.Vector4f;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.event.render.PreRenderWorldEvent;
import net.lanbevel.api.event.render.RenderPlayerEvent;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.emote.EmotesRenderHelper;
import net.lanbevel.api.graphics.emote.EmotesRenderLightmap;
import net.lanbevel.api.graphics.emote.particle.renderer.IngameEmoteParticleRenderer;
import net.lanbevel.api.graphics.emote.particle.renderer.VirtualParticleRenderer;
import net.lanbevel.api.item.IItemRenderer;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.PlayerModelPart;
import net.lanbevel.api.sound.SoundCategory;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.MysteryInstances;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.action.ActionService;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.EmoteListener;
import net.lanbevel.mod.emote.api.animation.model.AnimatorEmoticonsController;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.emotes.emote.MultiMeshEmote;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationMeshConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.ActionConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.ActionPlayback;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.AnimatorController;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;
import net.lanbevel.mod.emote.util.EmoteDummy;

public class EmoteRenderer implements IEmoteRenderer {

  private final EmotesRenderHelper renderHelper;
  private final IItemRenderer itemRenderer;
  private final ActionService actionService;
  private final EmoteListener emoteListener;
  private final AnimatorEmoticonsController animatorEmoticonsController;
  private final VirtualParticleRenderer virtualParticleRenderer;
  private final IngameEmoteParticleRenderer ingameEmoteParticleRenderer;
  /**
   * Position and yaw snapshot taken when a non-null emote starts; setActionEmote sets it to null
   * when the emote is cleared, and renderOnWorld draws nothing while it is null.
   */
  @Getter
  private EmoteDummy emoteDummy;
  /**
   * When set, the next update ends the running emote regardless of distance, provided the target
   * is older than 20 ticks; update clears the flag when it ends the emote.
   */
  @Setter
  private boolean moved;
  @Getter
  public AnimatorEmoticonsController animator;
  /**
   * Playback created for the current emote; its tick on track 0 gates the start sound in update
   * and drives progressAnimation and tick in render.
   */
  public ActionPlayback emoteAction;
  public Emote emote;
  /**
   * Number of update calls since setEmote reset it to 0, counted only while an emote and action
   * exist; non-looping, non-infinite emotes end once it reaches emote.duration.
   */
  @Getter
  @Setter
  private int emoteTimer;

  private IMinecraft minecraft;
  private ModConfig modConfig;
  private SoundHandler soundHandler;

  /**
   * lastX/Y/Z hold the target position from the previous update for movement detection; lastTick
   * is the last whole animation tick passed to emote.tick, so that callback fires once per tick
   * rather than once per frame.
   */
  private double lastX, lastY, lastZ, lastTick;
  /**
   * -1 unless a MultiMeshEmote picked a number; it is passed with the emote to getKey,
   * startAnimation and stopAnimation, so it must still hold the old value when the old emote is
   * stopped.
   */
  private int currentSubId;

  /**
   * When true, render uses a fixed texture instead of the player's own skin, unless zombie
   * overrides it.
   */
  @Setter
  private boolean rich;

  private LightingHelper lightingHelper;
  private EmotesRenderLightmap renderLightmap;

  /**
   * Starts, for a player other than the local session's profile, the emote that player's current
   * action maps to, but only for looping or infinite types and only if the visibility setting does
   * not disable that player. The action arrives asynchronously, so setEmote runs inside the
   * completion callback, on whatever thread completes it.
   */
  public void requestLoopingEmote(IEntityPlayer player) {
    if (LanbeVel.getInjector()
        .getInstance(ModConfig.class)
        .getEmoteVisibility()
        .shouldDisabled(player)) {
      return;
    }
    if (minecraft == null) {
      minecraft = MysteryInstances.getInstance().getMinecraft();
    }
    // Players are compared by profile id, not by entity reference, so the local session is skipped
    // even if it appears as a different player object.
    if (player
        .getPlayerGameProfile()
        .getId()
        .equals(minecraft.getCurrentSession().getSessionProfile().getId())) {
      return;
    }
    this.actionService
        .retrieveAction(player)
        .whenComplete(
            (action, throwable) -> {
              // whenComplete passes a null action when the lookup failed, so a failure also ends
              // here and the throwable is not used.
              if (action == null) {
                return;
              }
              this.emoteListener
                  .getPlayedEmote(player, action)
                  .ifPresent(
                      emoteResult ->
                          emoteResult
                              .getEmote()
                              .ifPresent(
                                  emote -> {
                                    if (emote.type != EmoteData.Type.LOOPING
                                        && emote.type != EmoteData.Type.INFINITE) {
                                      return;
                                    }
                                    // Uses the sub id reported with the played emote instead of
                                    // picking a new random one, so the mesh choice matches what
                                    // was played.
                                    setEmote(emote, player, emoteResult.getCurrentSubId());
                                  }));
            });
  }

  /**
   * Picks a sub id with getDistributedRandomNumber for a MultiMeshEmote, or -1 for any other
   * emote, and passing null clears the current emote.
   */
  @Override
  public void setEmote(Emote emote, IEntityPlayer target) {
    int currentSubId = -1;
    if (emote instanceof MultiMeshEmote) {
      currentSubId = ((MultiMeshEmote) emote).getDistributedRandomNumber();
    }
    setEmote(emote, target, currentSubId);
  }

  /**
   * stopAction must run before currentSubId and emote are overwritten, because it stops the old
   * animation using the stored sub id. A null emote leaves the old dummy here, and setActionEmote
   * then sets it to null.
   */
  @Override
  public void setEmote(Emote emote, IEntityPlayer target, int currentSubId) {
    stopAction(target);
    this.currentSubId = currentSubId;
    this.emote = emote;
    this.emoteTimer = 0;
    if (emote != null) {
      if (minecraft == null) {
        minecraft = MysteryInstances.getInstance().getMinecraft();
      }
      // Without a local player, the dummy gets zero position and yaws and keeps only the target
      // reference.
      IEntityPlayer local = minecraft.getEntityPlayer();
      if (local != null) {
        this.emoteDummy =
            new EmoteDummy(
                target.getPositionX(),
                target.getPositionY(),
                target.getPositionZ(),
                local.getYaw(),
                target.getYaw(),
                target);
      } else {
        this.emoteDummy = new EmoteDummy(0D, 0D, 0D, 0f, 0f, target);
      }
    }
    setActionEmote(emote, target);
  }

  @Override
  public Emote getEmote() {
    return this.emote;
  }

  @Override
  public void update(IEntityPlayer target) {
    if (emote != null) {
      double diffX = Math.abs(target.getPositionX() - this.lastX);
      double diffY = Math.abs(target.getPositionY() - this.lastY);
      double diffZ = Math.abs(target.getPositionZ() - this.lastZ);
      // Ends the emote only for targets older than 20 ticks, and then if moved was set, the target
      // moved more than 0.15 on any axis since the last update, or a non-looping, non-infinite
      // emote reached its duration. Example: duration 40 and emoteTimer 40 ends it here, before
      // the counter would rise to 41.
      if ((target.getEntityAgeInTicks() > 20)
          && (moved
              || diffX > 0.15D
              || diffY > 0.15D
              || diffZ > 0.15D
              || (this.emote.type != EmoteData.Type.LOOPING
                  && this.emote.type != EmoteData.Type.INFINITE
                  && this.emoteTimer >= this.emote.duration))) {
        this.moved = false;
        // Clearing the emote stops its animation and, through setActionEmote, drops the dummy and
        // action, so the emote != null block below is skipped on this call.
        setEmote(null, target);
        if (minecraft == null) {
          minecraft = MysteryInstances.getInstance().getMinecraft();
        }
        // Only the local player also stops the service-side action and broadcasts its skin parts.
        if (target.equals(minecraft.getEntityPlayer())) {
          this.actionService.stopAction();
          this.actionService.broadcastModifiedSkinParts(true);
        }
      }
    }
    // The position is recorded on every call, even with no emote, so the first check after an
    // emote starts compares against the previous tick.
    this.lastX = target.getPositionX();
    this.lastY = target.getPositionY();
    this.lastZ = target.getPositionZ();
    if (emote != null && this.emoteAction != null) {
      // The sound plays only while the action's track 0 tick is exactly 0.0, never for dummy
      // targets, and only when the config enables emote sounds.
      if (!target.isDummy() && emote.sound != null && this.emoteAction.getTick(0) == 0.0f) {

        if (modConfig == null) {
          modConfig = MysteryInstances.getInstance().getModConfig();
        }

        if (modConfig.isSoundsWithEmote()) {
          if (soundHandler == null) {
            soundHandler = MysteryInstances.getInstance().getSoundHandler();
          }
          this.soundHandler.playSound(
              target.getPositionX(),
              target.getPositionY(),
              target.getPositionZ(),
              this.emote.sound,
              SoundCategory.MASTER,
              1.0F,
              1.0F,
              false);
        }
      }
      this.emoteTimer++;
    }
    if (this.animator != null) {
      animator.update(target);
    }
  }

  /**
   * Stops the running emote's animation with the stored sub id and clears emote; emoteAction and
   * emoteDummy are left for setActionEmote to replace or clear.
   */
  private void stopAction(IEntityPlayer target) {
    if (emote != null) {
      emote.stopAnimation(this.animator, this.currentSubId);
      emote = null;
    }
  }

  /**
   * Creates the animator on first use. For a non-null emote the action config is looked up under
   * "emote_" plus the emote's key for the sub id, for example key "wave" gives "emote_wave"; with
   * no animator config nothing starts. Passing null clears the dummy, the action and the
   * animator's emote.
   */
  private void setActionEmote(Emote emote, IEntityPlayer target) {
    if (this.animator == null) {
      setupAnimator(target);
    }
    if (emote != null) {
      if (this.animator.config == null) {
        return;
      }
      ActionConfig config =
          this.animator.config.config.actions.getConfig("emote_" + emote.getKey(this.currentSubId));
      this.emoteAction = this.animator.animation.createAction(null, config, emote.looping);
      this.animator.setEmote(this.emoteAction);
      emote.startAnimation(this.animator, currentSubId);
    } else {
      this.emoteDummy = null;
      this.emoteAction = null;
      this.animator.setEmote(null);
    }
  }

  /**
   * Draws the dummy snapshot as a player render event and returns whether it rendered; returns
   * false when there is no dummy.
   */
  @Override
  public boolean renderOnWorld(PreRenderWorldEvent event) {
    if (emoteDummy != null) {
      float partialTicks = event.getPartialTicks();
      if (minecraft == null) {
        minecraft = MysteryInstances.getInstance().getMinecraft();
      }

      IEntityPlayer local = minecraft.getEntityPlayer();
      RenderPlayerEvent renderPlayerEvent;
      if (local != null) {
        // Interpolated position and yaw of the local player, used as the view origin
        double viewX =
            local.getLastTickPosX()
                + (local.getPositionX() - local.getLastTickPosX()) * (double) partialTicks;
        double viewY =
            local.getLastTickPosY()
                + (local.getPositionY() - local.getLastTickPosY()) * (double) partialTicks;
        double viewZ =
            local.getLastTickPosZ()
                + (local.getPositionZ() - local.getLastTickPosZ()) * (double) partialTicks;
        // Yaw is interpolated like the position, for example prevYaw 10, yaw 20 and partialTicks
        // 0.25 give 12.5.
        float viewYaw = local.getPrevYaw() + (local.getYaw() - local.getPrevYaw()) * partialTicks;
        // Passes the dummy's position relative to the interpolated view, since render translates
        // by the event's x, y and z.
        renderPlayerEvent =
            new RenderPlayerEvent(
                RenderPlayerEvent.Phase.START,
                emoteDummy.getPlayer(),
                emoteDummy.getX() - viewX,
                emoteDummy.getY() - viewY,
                emoteDummy.getZ() - viewZ,
                viewYaw,
                partialTicks);
      } else {
        // Without a local player there is no view to offset from, so absolute coordinates and the
        // dummy's own yaw are used.
        renderPlayerEvent =
            new RenderPlayerEvent(
                RenderPlayerEvent.Phase.START,
                emoteDummy.getPlayer(),
                emoteDummy.getX(),
                emoteDummy.getY(),
                emoteDummy.getZ(),
                emoteDummy.getYaw(),
                partialTicks);
      }

      return render(renderPlayerEvent);
    }
    return false;
  }

  /**
   * Returns whether the animated body was drawn. It is false for the local non-dummy player at
   * point of view 0, with no animator, for a non-dummy entity whose animator has no emote, or when
   * the hat mesh is missing.
   */
  @Override
  public boolean render(RenderPlayerEvent event) {
    System.currentTimeMillis();
    if (minecraft == null) {
      minecraft = MysteryInstances.getInstance().getMinecraft();
    }
    IEntityPlayer local = minecraft.getEntityPlayer();
    IEntityPlayer entity = event.getEntityPlayer();
    boolean isLocal = false;

    if (local != null) {
      isLocal = local == entity;
    }

    if (minecraft == null) {
      minecraft = MysteryInstances.getInstance().getMinecraft();
    }
    if (minecraft.getIGameSettings().getCurrentPointOfView() == 0
        && !(event.getEntityPlayer() instanceof DummyEntityPlayer)
        && isLocal) {
      return false;
    }

    int packedLightIn = event.getPackedLight();
    double x = event.getX();
    double y = event.getY();
    double z = event.getZ();
    float partialTicks = event.getPartialTicks();
    // A partialTicks of -1 turns mesh updates off, but only for a DummyEntityPlayer; every other
    // entity always updates its mesh.
    boolean nowUpdateMesh = event.getPartialTicks() != -1;
    if (!(entity instanceof DummyEntityPlayer)) {
      nowUpdateMesh = true;
    }

    Consumer<MatrixStack> copyFromMatrixStack = event.getCopyMatrixRunnable();
    // Push and translate happen only when a copy consumer is supplied, and every later exit pops
    // under the same condition to keep the stack balanced.
    if (copyFromMatrixStack != null) {
      event.getMatrixStack().pushMatrix();
      event.getMatrixStack().translateMatrix(x, y, z);
    }
    if (this.animator == null) {
      System.currentTimeMillis();
      setupAnimator(entity);
    }
    boolean render =
        this.animator != null &&
            (event.getEntityPlayer() instanceof DummyEntityPlayer ||
                animator.emote != null);
    if (render) {
      String type = entity.getPlayerSkinType();
      // A change of skin type resets and fetches the animation for the new type.
      if (!type.equals(animator.animationName)) {
        this.animator.animationName = type;
        this.animator.animation = null;
        this.animator.fetchAnimation();
      }

      AnimationMeshConfig hat = animator.userConfig.meshes.get("hat");
      AnimationMeshConfig jacket = animator.userConfig.meshes.get("jacket");
      AnimationMeshConfig rightArm = animator.userConfig.meshes.get("right_sleeve");
      AnimationMeshConfig leftArm = animator.userConfig.meshes.get("left_sleeve");
      AnimationMeshConfig rightLeg = animator.userConfig.meshes.get("right_pants");
      AnimationMeshConfig leftLeg = animator.userConfig.meshes.get("left_pants");

      // Only a missing hat mesh aborts; the matrix pushed above is popped before returning.
      if (hat == null) {
        if (copyFromMatrixStack != null) {
          event.getMatrixStack().popMatrix();
        }
        return false;
      }

      // Each overlay mesh is shown exactly when the entity wears the matching model part.
      hat.visible = entity.isWearingModelPart(PlayerModelPart.HAT);
      jacket.visible = entity.isWearingModelPart(PlayerModelPart.JACKET);
      rightArm.visible = entity.isWearingModelPart(PlayerModelPart.RIGHT_SLEEVE);
      leftArm.visible = entity.isWearingModelPart(PlayerModelPart.LEFT_SLEEVE);
      rightLeg.visible = entity.isWearingModelPart(PlayerModelPart.RIGHT_PANTS_LEG);
      leftLeg.visible = entity.isWearingModelPart(PlayerModelPart.LEFT_PANTS_LEG);

      // Texture priority is zombie first, then rich, then the entity's own skin, and the chosen
      // texture goes to all seven meshes.
      ResourceLocation skin =
          rich
              ? ResourceLocation.ofDefaultNamespace("textures/casesystem/rich.png")
              : entity.getSkinLocation();
      if (zombie) {
        skin = ResourceLocation.ofDefaultNamespace("textures/casesystem/zombie.png");
      }

      hat.texture = skin;
      jacket.texture = skin;
      rightArm.texture = skin;
      leftArm.texture = skin;
      rightLeg.texture = skin;
      leftLeg.texture = skin;
      animator.userConfig.meshes.get("body").texture = skin;

      if (lightingHelper == null) {
        lightingHelper = MysteryInstances.getInstance().getLightingHelper();
      }
      // Lighting and item render context are set before animator.render so that call draws with
      // this event's light, buffer and matrix stack.
      lightingHelper.setPackedLight(packedLightIn);
      this.itemRenderer.setRenderContext(
          new IItemRenderer.RenderContext(
              event.getRenderBuffer(), event.getMatrixStack(), event.getPackedLight()));
      // Real players use the yaw captured in the dummy, and yaw locking follows the emote's
      // yawLock; dummy entities keep their own yaw and are never locked.
      float lockedYaw = entity.getYaw();
      if (emoteDummy != null
          && !(event.getEntityPlayer() instanceof DummyEntityPlayer)) {
        lockedYaw = this.emoteDummy.getLockedYaw();
      }
      boolean lockYaw = false;
      if (emote != null && !(event.getEntityPlayer() instanceof DummyEntityPlayer)) {
        lockYaw = emote.yawLock;
      }

      this.animator.setAllowUpdateMesh(event.getEntityPlayer(), nowUpdateMesh);
      this.animator.setEmoteData(emote);
      this.animator.render(
          entity,
          x,
          y,
          z,
          lockedYaw,
          lockYaw,
          partialTicks,
          copyFromMatrixStack,
          event.getMatrixStack(),
          event.getVertexBuilder());
      // The first mesh's armature supplies the head bone for the nametag and is handed to the
      // emote callbacks below.
      BOBJArmature armature = this.animator.animation.meshes.get(0).armature;

      if (minecraft == null) {
        minecraft = MysteryInstances.getInstance().getMinecraft();
      }

      if (modConfig == null) {
        modConfig = MysteryInstances.getInstance().getModConfig();
      }
      if (renderLightmap == null) {
        this.renderLightmap = MysteryInstances.getInstance().getEmotesRenderLightmap();
      }
      // Names render only for non-dummy entities, when the lightmap allows a nameplate or when
      // show-name is on and the entity is the local player.
      boolean canRenderName =
          !entity.isDummy()
              && (renderLightmap.canRenderNamePlate(entity)
                  || modConfig.isShowName() && entity.equals(minecraft.getEntityPlayer()));
      if (canRenderName) {
        Vector4f vec =
            this.animator.calcPosition(
                entity, armature.bones.get("head"), 0.0f, 0.0f, 0.0f, partialTicks);
        this.renderHelper.setEmoteId(this.emote.emoteId);
        this.renderHelper.renderNametag(
            entity, vec, partialTicks, packedLightIn, event.getMatrixStack(),
                event.getRenderBuffer());
      }

      if (minecraft == null) {
        minecraft = MysteryInstances.getInstance().getMinecraft();
      }
      // Dummies always advance, real players only while the game is not paused. progressAnimation
      // runs every frame, and tick only when the whole tick changes: ticks 3.2 then 3.7 call tick
      // once for 3, and 4.1 calls it again.
      if (emote != null && (entity.isDummy() || !minecraft.isPausedGame()) && emoteAction != null) {
        int tick = (int) emoteAction.getTick(0);
        emote.progressAnimation(entity, armature, animator, tick, partialTicks);
        if (this.lastTick != tick) {
          emote.tick(entity, armature, animator, tick);
          this.lastTick = tick;
        }
      }
    }
    if (copyFromMatrixStack != null) {
      event.getMatrixStack().popMatrix();
    }
    return render;
  }

  /**
   * Binds the injected controller, chooses the virtual particle renderer for dummies and the
   * in-game one otherwise, then refreshes and fetches the animation for the entity's skin type.
   */
  public AnimatorController setupAnimator(IEntityPlayer entity) {
    this.animator = this.animatorEmoticonsController;
    if (entity.isDummy()) {
      this.animator.setEmoteParticleRenderer(this.virtualParticleRenderer);
    } else {
      this.animator.setEmoteParticleRenderer(this.ingameEmoteParticleRenderer);
    }
    this.animator.refresh(entity.getPlayerSkinType());
    this.animator.fetchAnimation();
    return this.animator;
  }

  /**
   * When true, render swaps in a fixed zombie texture, which overrides rich.
   */
  private boolean zombie;

  public void setZombie(boolean zombie) {
    this.zombie = zombie;
  }

  @Inject
  public EmoteRenderer(
      EmotesRenderHelper renderHelper,
      IItemRenderer itemRenderer,
      ActionService actionService,
      EmoteListener emoteListener,
      AnimatorEmoticonsController animatorEmoticonsController,
      VirtualParticleRenderer virtualParticleRenderer,
      IngameEmoteParticleRenderer ingameEmoteParticleRenderer) {
    this.renderHelper = renderHelper;
    this.itemRenderer = itemRenderer;
    this.actionService = actionService;
    this.emoteListener = emoteListener;
    this.animatorEmoticonsController = animatorEmoticonsController;
    this.virtualParticleRenderer = virtualParticleRenderer;
    this.ingameEmoteParticleRenderer = ingameEmoteParticleRenderer;
  }
}
