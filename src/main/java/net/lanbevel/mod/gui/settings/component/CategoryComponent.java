/*
 * A titled container that stacks child settings components under a 20-pixel header, optionally
 * inset by fixed margins. getHeight and drawComponents use the same stacking: each child's height
 * plus its component margin. Children are ordered so an opened dropdown is special. It gets clicks
 * before its siblings so its list catches them, and it is drawn last so it paints over them.
 * Click, scroll and key events go to children until one reports it handled the event, and a click
 * also unfocuses every other unfocusable child.
 */
package net.lanbevel.mod.gui.settings.component;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.selection.DropdownComponent;
import net.lanbevel.mod.gui.settings.component.text.TitleComponent;

public class CategoryComponent extends SettingsComponent {

  private static final float MARGIN_TOP = 7;
  private static final float MARGIN_LEFT = 13;
  private static final float MARGIN_RIGHT = 13;
  private static final float MARGIN_BOTTOM = 7;

  private TitleComponent titleComponent;
  private List<SettingsComponent> components;

  private boolean applyMargin = true;

  @Override
  public void render(ComponentRenderData renderData) {
    drawBackground(renderData);
    drawTitle(renderData);
    // Children start below the 20-pixel header and the top margin. The settings bounds are
    // narrowed horizontally by the same margins.
    ComponentRenderData componentRenderData = new ComponentRenderData(
        renderData.getX() + (applyMargin ? MARGIN_LEFT : 0),
        renderData.getY() + 20 + (applyMargin ? MARGIN_TOP : 0),
        renderData.getRight() - (applyMargin ? MARGIN_RIGHT : 0),
        renderData.getMouseX(),
        renderData.getMouseY(),
        renderData.getSettingsLeft() + (applyMargin ? MARGIN_LEFT : 0),
        renderData.getSettingsTop(),
        renderData.getSettingsRight() - (applyMargin ? MARGIN_RIGHT : 0),
        renderData.getSettingsBottom(),
        renderData.getWindowWidth(),
        renderData.getWindowHeight()
    );
    // The custom-font flag is copied separately because the constructor does not take it.
    componentRenderData.setEnabledCustomFont(renderData.isEnabledCustomFont());
    drawComponents(componentRenderData);
  }

  @Override
  public float getHeight(float y, float left, float right,
      float settingsTop, float settingsBottom) {
    // With margins on and two children of heights 30 and 40, each with margin 5: 20 + 7 + 30 + 5 +
    // 40 + 5 - 5 + 7 = 109. An empty category gives 20 + 7 + 7 = 34.
    float componentsHeightSum = 20;
    componentsHeightSum += applyMargin ? MARGIN_TOP : 0;
    float lastComponentMargin = 0;
    for (SettingsComponent component : components) {
      componentsHeightSum += component.getHeight(y, left + (applyMargin ? MARGIN_LEFT : 0),
          right - (applyMargin ? MARGIN_RIGHT : 0), settingsTop, settingsBottom);
      componentsHeightSum += component.getComponentMargin();
      lastComponentMargin = component.getComponentMargin();
    }

    // Only the last child's margin is removed, so the bottom margin follows the last child
    // directly.
    componentsHeightSum -= lastComponentMargin;
    componentsHeightSum += applyMargin ? MARGIN_BOTTOM : 0;
    return componentsHeightSum;
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Sorting a copy leaves the real child order untouched. The stable sort moves only opened
    // dropdowns to the front.
    List<SettingsComponent> components = new ArrayList<>(this.components);
    components.sort(componentComparator());

    SettingsComponent handledMouseClickComponent = null;
    for (SettingsComponent component : components) {
      ComponentRenderData renderData = component.getLastRenderData();
      // Skips children whose last drawn rectangle lies wholly above or below this category's. This
      // relies on both having been rendered before.
      if (renderData.getY() + renderData.getHeight() < lastRenderData.getY() ||
          renderData.getY() > lastRenderData.getY() + lastRenderData.getHeight()) {
        continue;
      }

      if (component.mouseClicked(mouseX, mouseY, mouseButton)) {
        handledMouseClickComponent = component;
        break;
      }
    }

    // Every other unfocusable child is unfocused, including all of them when no child handled the
    // click.
    for (SettingsComponent settingsComponent : components) {
      if (settingsComponent.equals(handledMouseClickComponent)) {
        continue;
      }

      if (settingsComponent instanceof UnfocusableComponent) {
        ((UnfocusableComponent) settingsComponent).setUnfocused();
      }
    }

    return handledMouseClickComponent != null;
  }

  @Override
  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Scrolls outside the category are ignored. Children are tried in list order, not
    // dropdown-first.
    if(!lastRenderData.isMouseIn()) return false;
    for (SettingsComponent component : components) {
      ComponentRenderData renderData = component.getLastRenderData();
      if (renderData.getY() + renderData.getHeight() < lastRenderData.getY() ||
          renderData.getY() > lastRenderData.getY() + lastRenderData.getHeight()) {
        continue;
      }

      if (component.mouseScrolled(mouseX, mouseY, mouseDeltaY))
        return true;
    }

    return false;
  }

  @Override
  public boolean keyTyped(char typedChar, int keyCode) {
    // Keys go to children in list order with no visibility check, stopping at the first that
    // consumes them.
    for (SettingsComponent component : components) {
      if (component.keyTyped(typedChar, keyCode)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    for (SettingsComponent component : components) {
      if (component.keyPressedNew(key, scanCode, modifiers)) {
        return true;
      }
    }

    return false;
  }

  public List<SettingsComponent> getComponents(String query) {
    List<SettingsComponent> settingsComponents = new ArrayList<>();
    for (SettingsComponent settingsComponent : components) {
      // Only the title is lowercased, so a query containing uppercase letters matches nothing.
      if (settingsComponent.getTitle().toLowerCase().contains(query)) {
        settingsComponents.add(settingsComponent);
      }
    }
    return settingsComponents;
  }

  /**
   * A 20-pixel darker header band sits above the lighter content area.
   */
  private void drawBackground(ComponentRenderData renderData) {
    // title background
    drawHelper.drawRect(
        renderData.getX(),
        renderData.getY(),
        renderData.getRight(),
        renderData.getY() + 20,
        0xdd050505
    );

    // content background
    drawHelper.drawRect(
        renderData.getX(),
        renderData.getY() + 20,
        renderData.getRight(),
        renderData.getY() + renderData.getHeight(),
        0xdd171717
    );
  }

  private void drawTitle(ComponentRenderData renderData) {
    // The title is raised 3 pixels, and the header bottom, y + 20, goes in the settings-bottom
    // slot.
    ComponentRenderData titleData = new ComponentRenderData(
        renderData.getX() + (applyMargin ? MARGIN_LEFT : 0),
        renderData.getY() - 3,
        renderData.getRight() - (applyMargin ? MARGIN_RIGHT : 0),
        renderData.getMouseX(),
        renderData.getMouseY(),
        renderData.getSettingsLeft() + (applyMargin ? MARGIN_LEFT : 0),
        renderData.getSettingsTop(),
        renderData.getSettingsRight() - (applyMargin ? MARGIN_RIGHT : 0),
        renderData.getY() + 20,
        renderData.getWindowWidth(),
        renderData.getWindowHeight()
    );
    titleComponent.render0(titleData);
  }

  private void drawComponents(ComponentRenderData renderData) {
    // yOffset grows by each child's height plus margin. Each child is measured at its own y before
    // its render data is built.
    float yOffset = 0;
    List<RenderJob> renderJobs = new ArrayList<>();
    for (SettingsComponent component : components) {
      float height = component.getHeight(renderData.getY() + yOffset, renderData.getX(),
          renderData.getRight(), renderData.getSettingsTop(), renderData.getSettingsBottom());

      ComponentRenderData componentData = new ComponentRenderData(
          renderData.getX(),
          renderData.getY() + yOffset,
          renderData.getRight(),
          renderData.getMouseX(),
          renderData.getMouseY(),
          renderData.getSettingsLeft(),
          renderData.getSettingsTop(),
          renderData.getSettingsRight(),
          renderData.getSettingsBottom(),
          renderData.getWindowWidth(),
          renderData.getWindowHeight()
      );
      componentData.setHeight(height);
      componentData.setEnabledCustomFont(renderData.isEnabledCustomFont());

      renderJobs.add(new RenderJob(component, componentData));
      yOffset += height + component.getComponentMargin();
    }

    // The comparator is applied with its arguments swapped, so opened dropdowns sort last and are
    // drawn over their siblings.
    renderJobs.sort((o1, o2) -> componentComparator()
        .compare(o2.getSettingsComponent(), o1.getSettingsComponent()));
    renderJobs.forEach(RenderJob::render);
  }

  /**
   * Only opened dropdowns are ranked ahead; every other pair compares equal and keeps its list
   * order.
   */
  private Comparator<SettingsComponent> componentComparator() {
    return (o1, o2) -> {
      boolean openedDropdown1 =
          o1 instanceof DropdownComponent && ((DropdownComponent) o1).isOpened();
      boolean openedDropdown2 =
          o2 instanceof DropdownComponent && ((DropdownComponent) o2).isOpened();
      if (openedDropdown1 && !openedDropdown2) {
        return -1;
      }
      if (openedDropdown2 && !openedDropdown1) {
        return 1;
      }
      return 0;
    };
  }

  public void setTitleComponent(TitleComponent titleComponent) {
    this.titleComponent = titleComponent;
  }

  public TitleComponent getTitleComponent() {
    return this.titleComponent;
  }

  public void setComponents(List<SettingsComponent> components) {
    this.components = components;
  }

  public void setApplyMargin(boolean applyMargin) {
    this.applyMargin = applyMargin;
  }

  public boolean isApplyMargin() {
    return applyMargin;
  }

  /**
   * Pairs a child with its precomputed render data, so sorting for draw order keeps each child's
   * position.
   */
  private static class RenderJob {

    private final SettingsComponent settingsComponent;
    private final ComponentRenderData componentRenderData;

    public RenderJob(SettingsComponent settingsComponent,
        ComponentRenderData componentRenderData) {
      this.settingsComponent = settingsComponent;
      this.componentRenderData = componentRenderData;
    }

    public void render() {
      settingsComponent.render0(componentRenderData);
    }

    public SettingsComponent getSettingsComponent() {
      return settingsComponent;
    }

    public ComponentRenderData getComponentRenderData() {
      return componentRenderData;
    }
  }
}
