// Stand-in for Minecraft's class_7833 (a rotation axis that turns angles into quaternions), host program: only what the mod names.
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
  class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians);
  class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);
  class_7833 field_40718 = radians -> new Quaternionf().rotationZ(radians);

  Quaternionf rotation(float radians);

  default Quaternionf rotationDegrees(float degrees) {
    return rotation((float) Math.toRadians(degrees));
  }
}
