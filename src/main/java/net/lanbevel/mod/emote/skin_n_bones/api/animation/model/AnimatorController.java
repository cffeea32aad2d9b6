package net.lanbevel.mod.emote.skin_n_bones.api.animation.model;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AbstractAnimationMesh;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.Animation;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationManager;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationMeshConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;

/**
 * Plays actions on an animated player model and draws it. The model is picked by name ("default"
 * or "slim") from the AnimationManager.
 */
public class AnimatorController {

  public String animationName;
  public Animation animation;
  public AnimatorConfig.AnimatorConfigEntry config;
  public AnimatorConfig userConfig;
  public ActionPlayback emote;

  private boolean allowUpdateMesh = true;
  /**
   * Model rotation of the last render, in degrees.
   */
  private float lastYaw;

  /**
   * Takes the config of the named model, an empty one while the configs are not loaded; the
   * animation is taken by fetchAnimation.
   */
  public void refresh(String animationName) {
    this.animationName = animationName;
    this.config = AnimationManager.INSTANCE.configs.get(animationName);
    this.userConfig = this.config == null ? new AnimatorConfig() : this.config.config;
  }

  /**
   * Takes the config of the current name, and its animation when none is set and the manager has
   * it.
   */
  public void fetchAnimation() {
    this.refresh(this.animationName);
    if (this.animation != null) return;
    AnimationManager.AnimationEntry entry = AnimationManager.INSTANCE.animations.get(this.animationName);
    if (entry != null) {
      this.animation = entry.animation;
    }
  }

  public void setEmote(ActionPlayback emote) {
    this.emote = emote;
  }

  /**
   * Advances the playing action by one tick.
   */
  public void update(IEntityPlayer target) {
    if (this.emote != null) {
      this.emote.update();
    }
  }

  /**
   * When false, the next renders draw the vertices posed before (used by renders that must not
   * move the model).
   */
  public void setAllowUpdateMesh(IEntityPlayer entity, boolean allowUpdateMesh) {
    this.allowUpdateMesh = allowUpdateMesh;
  }

  /**
   * Poses the model at the playing action and draws its visible meshes. With a copy consumer the
   * matrix stack is already at the player, otherwise x, y, z move there. yaw is used when
   * lockYaw is set, else the player's body rotation.
   */
  public void render(IEntityPlayer entity, double x, double y, double z, float yaw,
      boolean lockYaw, float partialTicks, Consumer<MatrixStack> copyFromMatrixStack,
      MatrixStack matrixStack, Object vertexBuilder) {
    if (this.animation == null) return;

    this.lastYaw = lockYaw ? yaw : this.bodyYaw(entity, partialTicks);

    if (this.allowUpdateMesh) {
      this.pose(partialTicks);
      Matrix4f placement = this.placement();
      if (copyFromMatrixStack == null) {
        Matrix4f translation = new Matrix4f();
        translation.setIdentity();
        translation.setTranslation(new Vector3f((float) x, (float) y, (float) z));
        translation.mul(placement);
        placement = translation;
      }
      for (AbstractAnimationMesh mesh : this.animation.meshes) {
        mesh.updateMesh(placement);
      }
    }

    for (AbstractAnimationMesh mesh : this.animation.meshes) {
      AnimationMeshConfig meshConfig = this.getMeshConfig(mesh.name);
      if (meshConfig != null && meshConfig.visible) {
        mesh.render(matrixStack, vertexBuilder, meshConfig);
      }
    }
  }

  /**
   * World position of the point (x, y, z), given in the bone's space, as the model was last
   * posed, at the player's interpolated position.
   */
  public Vector4f calcPosition(IEntityPlayer entity, BOBJBone bone, float x, float y, float z,
      float partialTicks) {
    Point3f point = new Point3f(x, y, z);
    bone.mat.transform(point);
    this.placement().transform(point);
    double posX = entity.getLastTickPosX() + (entity.getPositionX() - entity.getLastTickPosX()) * partialTicks;
    double posY = entity.getLastTickPosY() + (entity.getPositionY() - entity.getLastTickPosY()) * partialTicks;
    double posZ = entity.getLastTickPosZ() + (entity.getPositionZ() - entity.getLastTickPosZ()) * partialTicks;
    return new Vector4f((float) (posX + point.x), (float) (posY + point.y), (float) (posZ + point.z), 1.0F);
  }

  /**
   * The config of the named mesh, null when the model's config has none.
   */
  protected AnimationMeshConfig getMeshConfig(String meshName) {
    return this.userConfig.meshes.get(meshName);
  }

  /**
   * Resets every armature of the model and poses it at the playing action.
   */
  protected void pose(float partialTicks) {
    Set<BOBJArmature> armatures = new LinkedHashSet<>();
    for (AbstractAnimationMesh mesh : this.animation.meshes) {
      if (mesh.armature != null) armatures.add(mesh.armature);
    }
    for (BOBJArmature armature : armatures) {
      armature.reset();
      if (this.emote != null) {
        this.emote.apply(armature, partialTicks);
      }
      armature.computeMatrices();
    }
  }

  /**
   * Model space to player space: turned by the yaw the way the game turns players, and scaled.
   */
  private Matrix4f placement() {
    Matrix4f placement = new Matrix4f();
    placement.rotY((float) Math.toRadians(180.0F - this.lastYaw));
    float scale = this.userConfig.scale;
    Matrix4f scaling = new Matrix4f();
    scaling.setIdentity();
    scaling.setScale(scale);
    placement.mul(scaling);
    return placement;
  }

  private float bodyYaw(IEntityPlayer entity, float partialTicks) {
    float previous = entity.getPrevRenderYawOffset();
    return previous + (entity.getRenderYawOffset() - previous) * partialTicks;
  }
}
