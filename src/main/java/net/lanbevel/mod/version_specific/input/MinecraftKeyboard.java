/*
 * Reports key state by passing the handle from method_22683().method_4490() and a key code to
 * class_3675.method_15987. The KeyCode overload unwraps getValue() first.
 */
package net.lanbevel.mod.version_specific.input;

import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.minecraft.KeyCode;

public class MinecraftKeyboard implements Keyboard {

  @Override
  public boolean isKeyDown(int keyCode) {
    return class_3675.method_15987(class_310.method_1551().method_22683().method_4490(), keyCode);
  }

  @Override
  public boolean isKeyDown(KeyCode keyCode) {
    return isKeyDown(keyCode.getValue());
  }
}
