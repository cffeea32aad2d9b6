/*
 * Contract for a starter pack page: drawing, a title, and optional setup and tick hooks.
 */
package net.lanbevel.mod.gui.starterpack.page;

import net.lanbevel.mod.util.Cuboid;

public interface Page {

  void render(int mouseX, int mouseY, Cuboid cuboid);

  String title();

  default void initializePage() {

  }

  default void tick() {
    
  }
}
