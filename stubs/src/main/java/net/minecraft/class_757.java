// Stand-in for Minecraft's class_757 (the game renderer), host program: only what the mod names.
package net.minecraft;

public class class_757 {
  private class_4184 field_18765;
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
  public void render(float tickDelta, long startTime, boolean tick) { renderLevel(tickDelta, startTime, new class_4587()); }
  public void renderLevel(float tickDelta, long limitTime, class_4587 matrices) {}
}
