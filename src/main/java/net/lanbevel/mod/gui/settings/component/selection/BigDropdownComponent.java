/*
 * Settings row with a small title above a full-width dropdown, tracking the chosen index. The
 * constructor builds a DropDownMenu whose callback stores the new index before passing it to the
 * optional consumer, so getCurrentSelection stays in step with the menu. render draws the title
 * and then the menu 8 units lower, and clicks go straight to the menu.
 */
package net.lanbevel.mod.gui.settings.component.selection;

import java.util.function.Consumer;

import net.lanbevel.api.gui.elements.DropDownMenu;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

public class BigDropdownComponent extends SettingsComponent implements DropdownComponent {
  private final String title;
  private final String[] dropdownElements;
  private final DropDownMenu dropDownMenu;
  private int currentSelection;

  public BigDropdownComponent(String title, String[] dropdownElements, int currentSelection, Consumer<Integer> selectionConsumer) {
    this.title = title;
    this.dropdownElements = dropdownElements;
    this.currentSelection = currentSelection;

    // Store the index before calling the consumer, so a consumer that reads getCurrentSelection
    // sees the new value. A null consumer is allowed and only the field changes.
    this.dropDownMenu = new DropDownMenu(dropdownElements, currentSelection, newSelection -> {
      this.currentSelection = newSelection;
      if(selectionConsumer != null)
        selectionConsumer.accept(newSelection);
    });
  }

  @Override
  public void render(ComponentRenderData renderData) {
    // The custom font is drawn 2 units lower than the fallback path, so the title sits at the same
    // height with either font.
    if(renderData.isEnabledCustomFont()) Fonts.ARIAL_ROUNDED.renderer().drawScaledString(title, renderData.getX(), renderData.getY() + 2, -1, 0.8F);
    else drawHelper.drawScaledString(title, renderData.getX(), renderData.getY(), -1, 0.8F, true, false);

    // The menu spans from the row's x to its right edge and starts 8 units below the title. The
    // settings bottom is also passed to the menu.
    dropDownMenu.draw(renderData.getX(), renderData.getY() + 8, renderData.getRight(), renderData.getSettingsBottom(),
        renderData.getMouseX(), renderData.getMouseY());
  }

  @Override
  public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
    // Always 25, whether or not the menu is open.
    return 25;
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The mouse button is ignored, and the result is true only when the menu reports that it took
    // the click.
    if(dropDownMenu.click(mouseX, mouseY)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isOpened() {
    return dropDownMenu.isOpened();
  }

  @Override
  public String getTitle() {
    return title;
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
}
