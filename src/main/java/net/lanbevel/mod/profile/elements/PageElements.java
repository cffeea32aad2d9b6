package net.lanbevel.mod.profile.elements;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.Page;

/**
 * A row of page buttons under a paged list: a back arrow, the page numbers within buttonRange of
 * the current page, and a forward arrow. Clicking one turns the page and runs the given update.
 */
@Builder
public class PageElements<T> {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final float DEFAULT_SCALE = 1.5F;
  private static final int BUTTON_SIZE = 10;
  private static final int BUTTON_GAP = 2;

  @Setter private int left;
  private int top;
  @Getter private Page<T> page;
  private int buttonRange;

  /** The elements of the current page. */
  public List<T> sumElements() {
    return page.getPagedElements();
  }

  public int getWidthScaled(float scale) {
    return (int) (buttons().size() * (BUTTON_SIZE + BUTTON_GAP) * scale - BUTTON_GAP * scale);
  }

  public void drawScaled(int mouseX, int mouseY) {
    drawScaled(mouseX, mouseY, DEFAULT_SCALE);
  }

  public void drawScaled(int mouseX, int mouseY, float scale) {
    List<Integer> buttons = buttons();
    for (int i = 0; i < buttons.size(); i++) {
      float buttonLeft = left + i * (BUTTON_SIZE + BUTTON_GAP) * scale;
      float buttonRight = buttonLeft + BUTTON_SIZE * scale;
      float buttonBottom = top + BUTTON_SIZE * scale;
      int target = buttons.get(i);
      boolean selected = target == page.getActualPage();
      boolean hovered = DRAW_HELPER.isInBounds(buttonLeft, top, buttonRight, buttonBottom, mouseX, mouseY);
      DRAW_HELPER.drawRect(buttonLeft, top, buttonRight, buttonBottom,
          selected ? 0xFF2F2F2F : hovered ? 0xFF1F1F1F : 0xFF101010);
      DRAW_HELPER.drawScaledString(label(i, buttons.size(), target), (buttonLeft + buttonRight) / 2F,
          top + (BUTTON_SIZE * scale) / 2F - 2 * scale, -1, 0.5F * scale, false, true);
    }
  }

  public void mouseClickedScaled(int mouseX, int mouseY, Runnable update) {
    mouseClickedScaled(mouseX, mouseY, DEFAULT_SCALE, update);
  }

  public void mouseClickedScaled(int mouseX, int mouseY, float scale, Runnable update) {
    List<Integer> buttons = buttons();
    for (int i = 0; i < buttons.size(); i++) {
      float buttonLeft = left + i * (BUTTON_SIZE + BUTTON_GAP) * scale;
      if (!DRAW_HELPER.isInBounds(buttonLeft, top, buttonLeft + BUTTON_SIZE * scale,
          top + BUTTON_SIZE * scale, mouseX, mouseY)) continue;
      if (i == 0) page.previousPage();
      else if (i == buttons.size() - 1) page.nextPage();
      else page.setActualPage(buttons.get(i));
      update.run();
      return;
    }
  }

  /**
   * The page each button leads to; the first and last entries are the arrows. With no pages at
   * all only the two arrows remain.
   */
  private List<Integer> buttons() {
    List<Integer> buttons = new ArrayList<>();
    int actual = page.getActualPage();
    buttons.add(actual - 1);
    int first = Math.max(1, actual - buttonRange);
    int last = Math.min(page.calculatePageSize(), actual + buttonRange);
    for (int number = first; number <= last; number++) buttons.add(number);
    buttons.add(actual + 1);
    return buttons;
  }

  private static String label(int index, int count, int target) {
    if (index == 0) return "<";
    if (index == count - 1) return ">";
    return String.valueOf(target);
  }
}
