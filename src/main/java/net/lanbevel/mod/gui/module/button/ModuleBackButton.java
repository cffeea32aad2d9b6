package net.lanbevel.mod.gui.module.button;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;

/**
 * The small "<" square in the module editor's sidebar header. It remembers whether the mouse was
 * over it at the last draw; the sidebar acts on that, so the click callback is not kept.
 */
public class ModuleBackButton {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private final float x;
  private final float y;
  private final float width;
  private final float height;
  private boolean lastHovered;

  public ModuleBackButton(float x, float y, float width, float height, Consumer<Boolean> clickConsumer) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public void draw(int mouseX, int mouseY, float partialTicks) {
    lastHovered = DRAW_HELPER.isInBounds(x, y, x + width, y + height, mouseX, mouseY);
    DRAW_HELPER.drawRect(x, y, x + width, y + height, lastHovered ? 0xFF7CFF98 : 0xFF3A3A3A);
    DRAW_HELPER.drawRect(x + 0.5, y + 0.5, x + width - 0.5, y + height - 0.5, lastHovered ? 0xFF0A1F0E : 0xFF101010);
    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledStringNew("<", x + width / 2F, y + height / 2F, -1, 0.8F);
  }

  public boolean isLastHovered() {
    return lastHovered;
  }
}
