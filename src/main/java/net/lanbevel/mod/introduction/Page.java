/*
 * Contract for introduction pages: render draws inside the given panel bounds; init, clicks and
 * tick are per-page hooks.
 */
package net.lanbevel.mod.introduction;

import net.lanbevel.mod.util.Cuboid;

public interface Page {

  void init(IntroductionOverlay introductionOverlay);

  void render(int mouseX, int mouseY, Cuboid position);

  boolean mouseClicked(int mouseX, int mouseY, int mouseButton);

  void tick();
}
