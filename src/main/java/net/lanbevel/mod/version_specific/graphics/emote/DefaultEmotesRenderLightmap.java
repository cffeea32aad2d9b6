/*
 * Adapts an inherited class_922 renderer to the EmotesRenderLightmap interface, so callers can
 * wrap drawing between set and unset and ask whether a name plate applies. Guice keeps one
 * instance, built from a static context that the whole class shares.
 */
package net.lanbevel.mod.version_specific.graphics.emote;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_922;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.emote.EmotesRenderLightmap;
import net.lanbevel.api.minecraft.entity.IEntityLivingBase;

@Singleton
public class DefaultEmotesRenderLightmap extends class_922<class_1309, class_583<class_1309>>
    implements EmotesRenderLightmap {

  private final IGLUtil glUtil;

  /**
   * Static because it must be passed to super before any instance field exists; it is built once,
   * when the class loads.
   */
  public static class_5617.class_5618 context = new class_5617.class_5618(
      class_310.method_1551().method_1561(),
      class_310.method_1551().method_1480(),
      class_310.method_1551().method_1541(),
      class_310.method_1551().method_1561().method_43336(),
      class_310.method_1551().method_1478(),
      class_310.method_1551().method_31974(),
      class_310.method_1551().field_1705.method_1756()
  );

  static {
    // Runs after context is assigned, since static initializers execute in source order.
    context.method_32170().method_14491(context.method_32169());
  }

  @Inject
  public DefaultEmotesRenderLightmap(IGLUtil glUtil) {
    super(context, new class_591(context.method_32167(class_5602.field_27577), true), 0F);
    this.glUtil = glUtil;
  }

  @Override
  public boolean canRenderNamePlate(IEntityLivingBase entity) {
    // Any entity that is not a class_1309 throws ClassCastException here.
    return method_4055((class_1309) entity);
  }

  @Override
  public boolean set(IEntityLivingBase entity, float partialTicks) {
    // Always returns true; unset undoes both steps in reverse order.
    this.glUtil.enableLighting();
    class_310.method_1551().field_1773.method_22974().method_3316();
    return true;
  }

  @Override
  public void unset() {
    class_310.method_1551().field_1773.method_22974().method_3315();
    this.glUtil.disableLighting();
  }

  @Override
  public class_2960 method_3931(class_1309 entity) {
    return null;
  }
}
