package net.lanbevel.mod.gui.minecraft.control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.GraphComponent;

/**
 * A centred row of square icon buttons under the main menu's quit button. The entry under the
 * mouse at the last draw shows its title and takes the next click.
 */
public class GuiControlComponent {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final float SIZE = 20;
  private static final float SPACING = 4;
  /** Distance from the quit button's top to the row: the button's height plus a gap. */
  private static final float ROW_OFFSET = 26;

  private final List<GuiControlEntry> entries = new ArrayList<>();
  @Setter private int quitGameYOffset;
  private GuiControlEntry hoveredEntry;

  public static GuiControlComponent create() {
    return new GuiControlComponent();
  }

  public void add(GuiControlEntry... entries) {
    this.entries.addAll(Arrays.asList(entries));
  }

  public void draw(int mouseX, int mouseY, int width, int height) {
    hoveredEntry = null;
    float rowWidth = entries.size() * SIZE + (entries.size() - 1) * SPACING;
    float left = width / 2F - rowWidth / 2F;
    float top = quitGameYOffset + ROW_OFFSET;
    for (GuiControlEntry entry : entries) {
      Cuboid cuboid = Cuboid.builder().left(left).top(top).width(SIZE).height(SIZE).build();
      boolean hovered = cuboid.isInArea(mouseX, mouseY);
      DRAW_HELPER.drawRect(cuboid, hovered ? 0xAA2A2A2A : 0xAA000000);
      float iconInset = SIZE * 0.2F;
      DRAW_HELPER.bindTexture(entry.getIcon());
      DRAW_HELPER.drawTexturedRect(cuboid.left() + iconInset, cuboid.top() + iconInset, SIZE - iconInset * 2, SIZE - iconInset * 2);
      if (hovered) {
        hoveredEntry = entry;
        GraphComponent.renderCursorInfoBottom(cuboid.middleOfWidth(), cuboid.bottom(), entry.getTitle(), SIZE);
      }
      left += SIZE + SPACING;
    }
  }

  /** Runs the entry that was under the mouse at the last draw; returns whether there was one. */
  public boolean mouseClicked() {
    if (hoveredEntry == null) return false;
    LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
    hoveredEntry.getAction().run();
    return true;
  }
}
