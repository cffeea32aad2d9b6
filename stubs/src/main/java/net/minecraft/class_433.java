// Stand-in for Minecraft's class_433 (the game menu screen), host program: only what the mod names.
package net.minecraft;

public class class_433 extends class_437 {
  private final boolean showMenu;
  public class_433(boolean showMenu) { super(null); this.showMenu = showMenu; }
  /** The menu's first and last buttons, where the game puts them: back to the game, and disconnect. */
  protected void init() {
    if (!showMenu) {
      return;
    }
    int x = field_22789 / 2 - 102;
    int y = (field_22790 - 166) / 4 + 50;
    method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), button -> {
      field_22787.method_1507(null);
    }).method_46437(204, 20).method_46433(x, y).method_46431());
    method_37063(class_4185.method_46430(class_2561.method_43470("Disconnect"), button -> {
      button.field_22763 = false;
      disconnect();
    }).method_46437(204, 20).method_46433(x, y + 96).method_46431());
  }
  /** Leaves the server: the world and player are cleared, and the server list opens over the title screen. */
  private void disconnect() {
    field_22787.field_1687.disconnect();
    field_22787.disconnect();
    field_22787.method_1507(new class_500(new class_442()));
  }
}
