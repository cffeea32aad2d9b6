/*
 * Copies text to and reads text from the clipboard by passing both calls to the field_1774 object
 * reached through class_310.method_1551().
 */
package net.lanbevel.mod.version_specific.clipboard;

import net.minecraft.class_310;
import net.lanbevel.mod.clipboard.IClipboardHandler;

public class ClipboardHandler implements IClipboardHandler {

  @Override
  public void copy(String text) {
    class_310.method_1551().field_1774.method_1455(text);
  }

  @Override
  public String getClipboardString() {
    return class_310.method_1551().field_1774.method_1460();
  }
}
