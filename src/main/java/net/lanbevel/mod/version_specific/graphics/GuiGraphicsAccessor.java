/*
 * Holds a static class_332 that GLUtil.currentStack() also reads. guiGraphics() returns it when it
 * is set, and otherwise builds a new, unstored class_332 from class_310.method_1551() on every
 * call.
 */
package net.lanbevel.mod.version_specific.graphics;

import com.google.inject.Singleton;

import net.minecraft.class_310;
import net.minecraft.class_332;

@Singleton
public class GuiGraphicsAccessor {

  public static class_332 guiGraphics() {
    if(holder != null) return holder;

    class_310 instance = class_310.method_1551();
    return new class_332(instance, instance.method_22940().method_23000());
  }

  public static void setHolder(class_332 holder) {
    GuiGraphicsAccessor.holder = holder;
  }

  public static class_332 holder = null;
}
