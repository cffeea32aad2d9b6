// Stand-in for Minecraft's class_422 (the add/edit server screen), host program: only what the mod names.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

/** Add and Cancel, which answer the callback. */
public class class_422 extends class_437 {
  private final BooleanConsumer callback;
  public class_422(class_437 parent, BooleanConsumer callback, class_642 server) {
    super(null);
    this.callback = callback;
  }
  protected void init() {
    method_37063(class_4185.method_46430(class_2561.method_43469("addServer.add"), button -> callback.accept(true))
        .method_46433(field_22789 / 2 - 100, field_22790 / 4 + 114).method_46437(200, 20).method_46431());
    method_37063(class_4185.method_46430(class_2561.method_43469("gui.cancel"), button -> callback.accept(false))
        .method_46433(field_22789 / 2 - 100, field_22790 / 4 + 138).method_46437(200, 20).method_46431());
  }
}
