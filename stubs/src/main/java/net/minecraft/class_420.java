// Stand-in for Minecraft's class_420 (the direct connect screen), host program: only what the mod names.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import org.lwjgl.glfw.GLFW;

/** The address field, and Select (or Enter) and Cancel, which answer the callback. */
public class class_420 extends class_437 {
  private class_342 field_2463;
  private class_437 field_21790;
  private final BooleanConsumer callback;
  private final class_642 server;
  public class_420(class_437 parent, BooleanConsumer callback, class_642 server) {
    super(null);
    this.field_21790 = parent;
    this.callback = callback;
    this.server = server;
  }
  protected void init() {
    field_2463 = new class_342(field_22793, field_22789 / 2 - 100, 116, 200, 20, class_2561.method_43469("addServer.enterIp"));
    field_2463.method_1880(128);
    method_37063(field_2463);
    method_25395(field_2463);
    method_37063(class_4185.method_46430(class_2561.method_43469("selectServer.select"), button -> select())
        .method_46433(field_22789 / 2 - 100, field_22790 / 4 + 108).method_46437(200, 20).method_46431());
    method_37063(class_4185.method_46430(class_2561.method_43469("gui.cancel"), button -> callback.accept(false))
        .method_46433(field_22789 / 2 - 100, field_22790 / 4 + 132).method_46437(200, 20).method_46431());
  }
  public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
    if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
      select();
      return true;
    }
    return super.keyPressed(keyCode, scanCode, modifiers);
  }
  private void select() {
    server.field_3761 = field_2463.method_1882();
    callback.accept(true);
  }
  public void removed() {}
  public void render(class_332 context, int mouseX, int mouseY, float delta) { super.render(context, mouseX, mouseY, delta); }
}
