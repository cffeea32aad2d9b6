// Stand-in for Minecraft's class_4184 (the camera), host program: only what the mod names.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
  private class_243 field_18712 = new class_243(0, 0, 0);
  private final Quaternionf rotation = new Quaternionf();
  private class_1297 entity;
  private boolean detached;
  private float xRot;
  private float yRot;

  /**
   * As the game sets the camera up each frame: at the entity's eyes, turned as the entity looks;
   * away from the entity (third person), moved back 4 blocks (nothing in the stand-in's world is in
   * the way), from the front turned round.
   */
  public void method_19321(class_1937 area, class_1297 entity, boolean detached, boolean mirrored, float tickDelta) {
    this.entity = entity;
    this.detached = detached;
    setRotation(entity.method_5705(tickDelta), entity.method_5695(tickDelta));
    field_18712 = new class_243(class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317()),
        class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318()) + entity.method_5751(),
        class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321()));
    if (detached) {
      if (mirrored) {
        setRotation(yRot + 180.0F, -xRot);
      }
      Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F).rotate(rotation);
      field_18712 = new class_243(field_18712.field_1352 - forwards.x() * 4.0,
          field_18712.field_1351 - forwards.y() * 4.0, field_18712.field_1350 - forwards.z() * 4.0);
    }
  }
  private void setRotation(float yRot, float xRot) {
    this.xRot = xRot;
    this.yRot = yRot;
    rotation.rotationYXZ(-yRot * ((float) Math.PI / 180.0F), xRot * ((float) Math.PI / 180.0F), 0.0F);
  }
  public class_243 method_19326() { return field_18712; }
  public Quaternionf method_23767() { return rotation; }
  public class_1297 method_19331() { return entity; }
  public boolean method_19333() { return detached; }
  public float method_19329() { return xRot; }
  public float method_19330() { return yRot; }
}
