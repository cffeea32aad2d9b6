// Stand-in for Minecraft's class_4588 (a vertex consumer), host program: only what the mod names.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface class_4588 {
  default class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
  default void method_1344() {}
  default class_4588 method_22912(double x, double y, double z) { return this; }
  default class_4588 method_22913(float u, float v) { return this; }
  default class_4588 method_22914(float x, float y, float z) { return this; }
  default class_4588 method_22915(float red, float green, float blue, float alpha) { return this; }
  default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) { return this; }
  default class_4588 method_22921(int u, int v) { return this; }
  default class_4588 method_22922(int overlay) { return this; }
  default class_4588 method_22916(int light) { return this; }
  default class_4588 method_23763(Matrix3f matrix, float x, float y, float z) { return this; }
  default class_4588 method_22917(int u, int v) { return this; }
}
