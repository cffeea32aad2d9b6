package net.lanbevel.mod.profile.elements;

import lombok.Builder;
import lombok.Getter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;

/**
 * A titled tile that shows one number (or short text) large in the middle of its box.
 */
public class NumberInfoBoxElement {
  @Getter private final InfoBoxElement delegate;
  private final String number;
  private float numberX;
  private float numberY;
  private float numberScale;

  @Builder
  private NumberInfoBoxElement(InfoBoxElement delegate, String number) {
    this.delegate = delegate;
    this.number = number;
  }

  /** Places the number in the middle of the area under the delegate's title. */
  public void init() {
    numberX = (delegate.left() + delegate.right()) / 2F;
    numberY = (delegate.top() + delegate.titleHeight() + delegate.bottom()) / 2F - 3;
    numberScale = Math.max(0.5F, Math.min(1.2F, (delegate.bottom() - delegate.top() - delegate.titleHeight()) / 20F));
  }

  public void draw(AbstractOverlay overlay) {
    delegate.draw(overlay);
    IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    drawHelper.drawScaledString(number, numberX, numberY, -1, numberScale, false, true);
  }
}
