/*
 * A fixed-size clickable icon that draws the time texture over its rectangle and hands itself to a
 * caller-supplied callback when a click hits it. Call init after setting top, left, width and
 * height, because right and bottom are only derived there and the click test reads them.
 */
package net.lanbevel.mod.profile.internal.conversation.elements;

import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Builder
public final class AnythingButton {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private int top;
  private int left;
  private int width;
  private int height;
  private int right;
  private int bottom;

  private static final ResourceLocation TIME_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/profile/icons/time.png");

  public void init() {
    this.right = left + width;
    this.bottom = top + height;
  }

  public void draw() {
    DRAW_HELPER.bindTexture(TIME_RESOURCE_LOCATION);
    DRAW_HELPER.drawTexturedRect(left,top,width,height);
  }

  public void mouseClicked(int mouseX, int mouseY,Consumer<AnythingButton> clicked) {
    // Every edge passed to the bounds check is offset by 2 from the drawn rectangle. With left 10
    // and width 20, the horizontal span tested is 12 to 32.
    if (!DRAW_HELPER.isInBounds(left + 2, top + 2, right + 2, bottom + 2, mouseX, mouseY)) {
      return;
    }


    clicked.accept(this);
  }
}
