// Stand-in for Minecraft's class_329 (the in-game HUD), host program: only what the mod names.
package net.minecraft;

public class class_329 {
  protected static class_2960 field_45310;
  protected static class_2960 field_45311;
  protected class_338 field_2021;
  protected int field_2011;
  protected int field_2029;
  protected class_918 field_2024;
  protected class_1657 method_1737() { return null; }
  protected class_1309 method_1734() { return null; }
  protected int method_1744(class_1309 entity) { return 0; }
  protected int method_1733(int heartCount) { return 0; }
  public class_338 method_1743() { return field_2021; }
  public int method_1738() { return 0; }
  public class_327 method_1756() { return null; }
  private void displayScoreboardSidebar(class_332 context, class_266 objective) {}
  public void render(class_332 context, float tickDelta) {}
  private void renderPlayerHealth(class_332 context) {}
  public void tick() {}
  private void renderCrosshair(class_332 context) {}
}
