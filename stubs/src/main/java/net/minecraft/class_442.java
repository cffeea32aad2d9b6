// Stand-in for Minecraft's class_442 (the title screen), host program: only what the mod names.
package net.minecraft;

public class class_442 extends class_437 {
  private boolean field_18222;
  private class_4399 field_2592;
  public class_442() { super(null); }
  protected boolean method_2253() { return false; }
  /**
   * The game's buttons (1.20.2, not a demo) that the mod reads, labelled by their language keys
   * where the game puts them: Multiplayer opens the server list, Minecraft Realms (a service not
   * here) opens nothing, Options opens the options screen and Quit Game ends the game.
   */
  protected void init() {
    int x = field_22789 / 2 - 100;
    int y = field_22790 / 4 + 48;
    method_37063(class_4185.method_46430(class_2561.method_43469("menu.multiplayer"), button -> field_22787.method_1507(new class_500(this)))
        .method_46433(x, y + 24).method_46437(200, 20).method_46431());
    method_37063(class_4185.method_46430(class_2561.method_43469("menu.online"), button -> {})
        .method_46433(x, y + 48).method_46437(200, 20).method_46431());
    method_37063(class_4185.method_46430(class_2561.method_43469("menu.options"), button -> field_22787.method_1507(new class_429(this, field_22787.field_1690)))
        .method_46433(x, y + 84).method_46437(98, 20).method_46431());
    method_37063(class_4185.method_46430(class_2561.method_43469("menu.quit"), button -> field_22787.method_1592())
        .method_46433(x + 102, y + 84).method_46437(98, 20).method_46431());
  }
  private final class_766 field_2585 = new class_766();
  public void render(class_332 context, int mouseX, int mouseY, float delta) {
    float fade = field_18222 ? 2.0F : 1.0F;
    field_2585.render(delta, Math.min(fade, 1.0F));
    super.render(context, mouseX, mouseY, delta);
  }
}
