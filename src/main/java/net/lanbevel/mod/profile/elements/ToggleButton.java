/*
 * Draws an on/off switch texture at a fixed position and flips its boolean state when clicked
 * inside its bounds. Two size modes exist: the normal one scales its drawn size and hit box by the
 * ScaleHelper ratio, while the "big" one uses fixed sizes. Each mode pairs a draw method with a
 * click method that must test the same bounds. The scaleHelper field must be set before any of
 * them is called.
 */
package net.lanbevel.mod.profile.elements;

import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.ScaleHelper;

@Getter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ToggleButton {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private int top;
  private int left;
  private ScaleHelper scaleHelper;

  @Setter
  private boolean state;

  private static final ResourceLocation ON =
          new ResourceLocation("lanbevel", "textures/switches/on.png");
  private static final ResourceLocation ON_HOVER =
          new ResourceLocation("lanbevel", "textures/switches/on_hover.png");

  private static final ResourceLocation OFF =
          new ResourceLocation("lanbevel", "textures/switches/off.png");
  private static final ResourceLocation OFF_HOVER =
          new ResourceLocation("lanbevel", "textures/switches/off_hover.png");

  private static final ResourceLocation SETTINGS_OFF =
          new ResourceLocation("lanbevel", "textures/switches/settings_off.png");

  private static final ResourceLocation SETTINGS =
          new ResourceLocation("lanbevel", "textures/switches/settings.png");
  private static final ResourceLocation SETTINGS_HOVER =
          new ResourceLocation("lanbevel", "textures/switches/settings_hover.png");

  private static final Mouse MOUSE = LanbeVel.getInjector().getInstance(Mouse.class);

  public void draw() {
    boolean inBound = isInBound();
    // Hover only swaps to the matching hover texture; the on/off choice always follows state.
    ResourceLocation selectedResourceLocation = state ?
            (inBound ? ON_HOVER : ON): (inBound ? OFF_HOVER : OFF);

    DRAW_HELPER.bindTexture(selectedResourceLocation);
    // The drawn size is 34 by 15 divided by the ratio, so a ratio of 2 gives 17 by 7.5.
    DRAW_HELPER.drawTexturedRect(left , top, 34D / scaleHelper.getRatioToOriginal(),
            15D / scaleHelper.getRatioToOriginal());
  }

  public void drawBig() {
    boolean inBound = isInBoundBig();
    ResourceLocation selectedResourceLocation = state ?
            (inBound ? ON_HOVER : ON): (inBound ? OFF_HOVER : OFF);

    DRAW_HELPER.bindTexture(selectedResourceLocation);
    // These fixed sizes are not divided by the ratio, unlike in draw.
    DRAW_HELPER.drawTexturedRect(left, top, 20.58823529411765, 8.823529411764707);
  }

  private boolean isInBoundBig() {
    double mouseX = scaleHelper.calculateMouseX(MOUSE.getX());
    double mouseY = scaleHelper.calculateMouseY(MOUSE.getY());
    // The hit box is 70/3 by 32/3 (about 23.33 by 10.67). This is wider and taller than the
    // texture drawn in drawBig.
    return DRAW_HELPER.isInBounds(left, top, left + (70 / 3D),
            top + (32 / 3D), mouseX, mouseY);
  }

  private boolean isInBound() {
    double mouseX = scaleHelper.calculateMouseX(MOUSE.getX());
    double mouseY = scaleHelper.calculateMouseY(MOUSE.getY());
    // The hit box is one unit larger in each axis than the drawn texture before scaling. With a
    // ratio of 2, it is 17.5 by 8 against a drawn 17 by 7.5.
    return DRAW_HELPER.isInBounds(left, top, left + (35D / scaleHelper.getRatioToOriginal()),
            top + (16D / scaleHelper.getRatioToOriginal()), mouseX, mouseY);
  }

  public void mouseClicked(Consumer<Boolean> stateConsumer) {
    if(isInBound()) {
      // The state flips before the consumer runs, so the consumer receives the new value. A click
      // outside the bounds changes nothing and does not call it.
      state = !state;
      stateConsumer.accept(state);
    }
  }

  public void mouseClickedBig(Consumer<Boolean> stateConsumer) {
    if(isInBoundBig()) {
      state = !state;
      stateConsumer.accept(state);
    }
  }


}
