/*
 * Declares one accessor, getInput, which returns a class_3675.class_306.
 */
package net.lanbevel.mod.version_specific.input;

import net.minecraft.class_3675;

public interface IKeyBinding {
  class_3675.class_306 getInput();
}
