// Stand-in for Minecraft's class_757 (the game renderer), host program: only what the mod names.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
  private final class_4184 field_18765 = new class_4184();
  private final class_765 lightmap = new class_765();
  private final class_330 mapRenderer = new class_330();
  public void method_3167(class_1297 entity) {}
  public class_330 method_3194() { return mapRenderer; }
  public static class_5944 method_34503() { return null; }
  public static class_5944 method_34504() { return null; }
  public static class_5944 method_34509() { return null; }
  public static class_5944 method_34539() { return null; }
  public static class_5944 method_34540() { return null; }
  public static class_5944 method_34541() { return null; }
  public static class_5944 method_34542() { return null; }
  public class_765 method_22974() { return lightmap; }
  public void method_35766(float zoom, float zoomX, float zoomY) {}
  /** The frame's pass: with a world, the world is drawn. */
  public void render(float tickDelta, long startTime, boolean tick) {
    if (tick && class_310.method_1551().field_1687 != null) {
      renderLevel(tickDelta, startTime, new class_4587());
    }
  }
  /**
   * As the game draws the world: the camera is set up at the camera entity (the player) for the
   * view the options hold, the pose turned as the camera looks, the world renderer draws, then the
   * profiler's section turns to the hand.
   */
  public void renderLevel(float tickDelta, long limitTime, class_4587 matrices) {
    class_310 client = class_310.method_1551();
    if (client.method_1560() == null) {
      client.field_1719 = client.field_1724;
    }
    class_5498 view = client.field_1690.method_31044();
    field_18765.method_19321(client.field_1687, client.method_1560(), !view.method_31034(), view == class_5498.field_26666, tickDelta);
    matrices.method_22907(class_7833.field_40714.rotationDegrees(field_18765.method_19329()));
    matrices.method_22907(class_7833.field_40716.rotationDegrees(field_18765.method_19330() + 180.0F));
    client.field_1769.method_22710(matrices, tickDelta, limitTime, false, field_18765, this, lightmap, new Matrix4f());
    client.method_16011().popPush("hand");
  }
}
