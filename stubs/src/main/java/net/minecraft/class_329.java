// Stand-in for Minecraft's class_329 (the in-game HUD), host program: only what the mod names.
package net.minecraft;

public class class_329 {
  protected static class_2960 field_45310;
  protected static class_2960 field_45311;
  protected class_338 field_2021;
  protected int field_2011;
  protected int field_2029;
  protected class_918 field_2024;
  private final class_337 bossBar = new class_337();
  private int ticks;
  protected class_1657 method_1737() { return null; }
  protected class_1309 method_1734() { return null; }
  protected int method_1744(class_1309 entity) { return 0; }
  protected int method_1733(int heartCount) { return 0; }
  public class_338 method_1743() { return field_2021; }
  public int method_1738() { return ticks; }
  public class_327 method_1756() { return null; }
  private void displayScoreboardSidebar(class_332 context, class_266 objective) {}
  /** Draws the HUD at the points that the game draws them: the boss bars, then the chat. */
  public void render(class_332 context, float tickDelta) {
    class_310 client = class_310.method_1551();
    class_1041 window = client.method_22683();
    field_2011 = window.method_4486();
    field_2029 = window.method_4502();
    if (!client.field_1690.field_1842) {
      bossBar.render(context);
    }
    field_2021.method_1805(context, ticks, (int) (client.field_1729.method_1603() * field_2011 / window.method_4489()),
        (int) (client.field_1729.method_1604() * field_2029 / window.method_4506()));
  }
  private void renderPlayerHealth(class_332 context) {}
  public void tick() { ticks++; }
  private void renderCrosshair(class_332 context) {}
}
