/*
 * Gives access to a renderer's class_630.class_628 list and its child class_630 list.
 */
package net.lanbevel.mod.version_specific.model;

import java.util.List;

import net.minecraft.class_630;

public interface ModModelRenderer {
  List<class_630.class_628> getCubeList();

  List<class_630> getChildModels();
}
