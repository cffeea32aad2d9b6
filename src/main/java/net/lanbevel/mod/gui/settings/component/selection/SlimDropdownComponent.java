/*
 * Compact settings row with an icon and label from TextIconComponent and a dropdown on its right
 * edge, all sized by currentScale(). The constructor translates each element through
 * ModuleAlignment.parseI18n and the MessageRepository, then builds the menu over the translated
 * labels. The menu callback keeps currentSelection in step and forwards the index to an optional
 * consumer. The dropdown is drawn in both render and postRender. getTextWidth subtracts the
 * dropdown's width so the label stops short of it.
 */
package net.lanbevel.mod.gui.settings.component.selection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.DropDownMenu;
import net.lanbevel.api.module.position.ModuleAlignment;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.base.TextIconComponent;
import net.lanbevel.mod.message.MessageRepository;

public class SlimDropdownComponent extends TextIconComponent implements DropdownComponent {
  private final String title;
  private final ResourceLocation icon;
  private final String[] dropdownElements;
  private final DropDownMenu dropDownMenu;
  private int currentSelection;
  /**
   * Unscaled width of the dropdown, 120 by default. It is multiplied by currentScale() wherever it
   * is used.
   */
  private int width = 120;

  public SlimDropdownComponent(String title, ResourceLocation icon, String[] dropdownElements,
      int currentSelection, Consumer<Integer> selectionConsumer) {
    this.title = title;
    this.icon = icon;
    List<String> list = new ArrayList<>();
    for (String element : dropdownElements) {
      String parsedString = ModuleAlignment.parseI18n(element);
      String i18nt = LanbeVel.getInjector().getInstance(MessageRepository.class)
          .find(parsedString);
      // A lookup that starts with "N/A" counts as a miss, and the parsed key is shown instead.
      // Entries are added in input order, so menu indices match the caller's array.
      if (i18nt.startsWith("N/A")) {
        list.add(parsedString);
      } else {
        list.add(i18nt);
      }
    }
    String[] arr = new String[list.size()];
    arr = list.toArray(arr);
    this.dropdownElements = arr;
    this.currentSelection = currentSelection;

    // The menu gets the translated labels, but selection indices still refer to positions in the
    // caller's original array.
    this.dropDownMenu = new DropDownMenu(this.dropdownElements, currentSelection, newSelection -> {
      this.currentSelection = newSelection;
      if (selectionConsumer != null) {
        selectionConsumer.accept(newSelection);
      }
    });
  }

  @Override
  public void render(ComponentRenderData renderData, boolean renderedIcon) {
    super.render(renderData, renderedIcon);

    renderDropdown(renderData);
  }

  @Override
  public void postRender(ComponentRenderData renderData) {
    // Draws the dropdown again in the post-render pass, using the same layout as render.
    renderDropdown(renderData);
  }

  private void renderDropdown(ComponentRenderData renderData) {
    // At scale 1 with width 120, the menu spans from right-125 to right-5. Its top sits 8 units
    // above the row's vertical middle.
    dropDownMenu.draw(renderData.getRight() - (5 + width) * currentScale(),
        renderData.getY() + (renderData.getHeight() / 2.0F - 8 * currentScale()),
        renderData.getRight() - 5 * currentScale(), renderData.getSettingsBottom(),
        renderData.getMouseX(), renderData.getMouseY(), currentScale());
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The current scale is passed along, so hit-testing matches the scaled drawing.
    if (dropDownMenu.click(mouseX, mouseY, currentScale())) {
      return true;
    }
    return false;
  }

  @Override
  public float getTextWidth(float x, float right) {
    // Leaves room for the dropdown plus an 8-unit gap. For x=0, right=300, scale 1, width 120:
    // 300-8-120 = 172.
    return right - x - 8 * currentScale() - width * currentScale();
  }


  @Override
  public boolean isOpened() {
    return dropDownMenu.isOpened();
  }

  /**
   * Returns this for chaining. The new width applies on the next render and width query.
   */
  public SlimDropdownComponent withWidth(int width) {
    this.width = width;
    return this;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public ResourceLocation getIcon() {
    return icon;
  }

  public String[] getDropdownElements() {
    return dropdownElements;
  }

  public DropDownMenu getDropDownMenu() {
    return dropDownMenu;
  }

  public int getCurrentSelection() {
    return currentSelection;
  }

  public int getWidth() {
    return width;
  }
}
