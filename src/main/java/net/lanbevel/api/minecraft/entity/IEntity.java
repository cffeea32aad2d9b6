/*
 * Defines the entity view used by both real and dummy entities: current and last-tick position,
 * motion and rotation with setters, state flags, id, age and a block ray trace. Implementations
 * decide whether each setter takes effect.
 */
package net.lanbevel.api.minecraft.entity;

import net.lanbevel.api.minecraft.world.BlockPosition;

public interface IEntity {

  double getPositionX();

  double getPositionY();

  double getPositionZ();

  float getEntityRotationYaw();

  void setMotionX(double motionX);

  void setMotionY(double motionY);

  void setMotionZ(double motionZ);

  double getMotionX();

  double getMotionY();

  double getMotionZ();

  double getLastTickPosX();

  double getLastTickPosY();

  double getLastTickPosZ();

  void setLastTickPosX(double x);

  void setLastTickPosY(double y);

  void setLastTickPosZ(double z);

  float getYaw();

  float getPitch();

  void setYaw(float yaw);

  void setPitch(float pitch);

  float getPrevYaw();

  float getPrevPitch();

  void setPrevYaw(float yaw);

  void setPrevPitch(float pitch);

  boolean isEntityInvisible();

  boolean isInvisibleToClient();

  boolean isEntityOnGround();

  /**
   * True exactly when the object also implements the DummyEntity marker; IEntityPlayer.isMe relies
   * on this to exclude dummies.
   */
  default boolean isDummy() {
    return this instanceof DummyEntity;
  }

  void setOnGround(boolean onGround);

  void setNoClip(boolean noClip);

  void setPositionAndRotation0(
      double x,
      double y,
      double z,
      float yaw,
      float pitch);

  boolean isGlowing();

  int getEntityId();

  boolean isEntitySprinting();

  boolean isNoClip();

  int getEntityAgeInTicks();

  BlockPosition rayTraceBlock(int blockDistance, float partialTicks);
}
