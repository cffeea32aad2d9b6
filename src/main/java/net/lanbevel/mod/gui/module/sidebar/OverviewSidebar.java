/*
 * Serves as the top-level sidebar: its header is a toggle for the main GUI setting with a gear
 * that opens the default module settings, and its body lists one component per registered module
 * category. A non-empty search switches the body to components for modules from any category whose
 * display name contains the query. These are built fresh for each new query and reused while the
 * query stays the same. Header clicks go only to the toggle component.
 */
package net.lanbevel.mod.gui.module.sidebar;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.category.ModuleCategoryRegistry;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.gui.module.component.ModuleCategoryComponent;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.message.MessageRepository;

public class OverviewSidebar extends Sidebar {

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final ModuleEditorGui moduleEditorGui;
  private final List<SettingsComponent> children;
  private final ToggleComponent mainComponent;
  /**
   * Reused across calls; getComponents clears and refills this same list, so a list returned
   * earlier changes when the query changes.
   */
  private final List<SettingsComponent> lastFoundComponents;

  /**
   * Starts empty so the first non-empty query always rebuilds; it is not reset when the field is
   * cleared, so retyping the last query returns the cached results.
   */
  private String lastSearchQuery;

  public OverviewSidebar(ModuleEditorGui moduleEditorGui) {
    this.lastFoundComponents = new ArrayList<>();
    this.lastSearchQuery = "";

    this.moduleEditorGui = moduleEditorGui;
    // getSidebar() is read only when the gear is clicked, so the settings sidebar returns to
    // whichever sidebar is showing then; null is passed as the module because these are the
    // default settings.
    this.mainComponent =
        ToggleComponent.create(
                MESSAGE_REPOSITORY.find("module-title"),
                new ResourceLocation("lanbevel:textures/logo/logo_colored.png"),
                newState -> {
                  // Each toggle writes the new state and saves the config at once.
                  moduleEditorGui.getModConfig().setMainGuiEnabled(newState);
                  moduleEditorGui.getModConfig().saveConfig();
                },
                moduleEditorGui.getModConfig().isMainGuiEnabled())
            .withGear(
                () ->
                    moduleEditorGui.switchSidebar(
                        new SettingsSidebar(
                            MESSAGE_REPOSITORY.find("module-settings"),
                            moduleEditorGui
                                .getDefaultModuleSettings()
                                .getDefaultSettings(moduleEditorGui),
                            moduleEditorGui,
                            moduleEditorGui.getSidebar(),
                            null)));
    this.children = new ArrayList<>();

    // Categories are read once here, so categories registered later appear only in a newly built
    // OverviewSidebar.
    List<ModuleCategory> moduleCategories =
        LanbeVel.getInjector().getInstance(ModuleCategoryRegistry.class)
            .getModuleCategories();
    for (ModuleCategory moduleCategory : moduleCategories) {
      this.children.add(
          new ModuleCategoryComponent(moduleEditorGui, moduleCategory).withScale(0.8f));
    }
  }

  @Override
  public void drawTopElement(float elementLeft, float elementTop, float elementRight, float elementBottom, int mouseX, int mouseY) {
    // Height and render data are recomputed on every draw from the current header bounds and the
    // editor's size.
    float height =
        this.mainComponent.getHeight(
            elementTop,
            elementLeft,
            elementRight,
            elementTop,
            elementBottom);
    ComponentRenderData componentRenderData =
        new ComponentRenderData(
            elementLeft,
            elementTop,
            elementRight,
            mouseX,
            mouseY,
            elementLeft,
            elementTop,
            elementRight,
            elementBottom,
            moduleEditorGui.getWidth(),
            moduleEditorGui.getHeight());
    componentRenderData.setHeight(height);
    this.mainComponent.render0(componentRenderData);
  }

  @Override
  public boolean mouseClicked(ModuleEditorGui moduleEditorGui, int mouseX, int mouseY, int mouseButton) {
    if (this.mainComponent.mouseClicked(mouseX, mouseY, mouseButton)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean showSearchField() {
    return true;
  }

  @Override
  public List<SettingsComponent> getComponents(String searchText) {
    if (!searchText.isEmpty()) {
      // Skips the rebuild, which would create new module components through the editor, while the
      // query is unchanged.
      if (searchText.equals(this.lastSearchQuery)) return this.lastFoundComponents;

      this.lastSearchQuery = searchText;
      this.lastFoundComponents.clear();
      this.moduleEditorGui.getModuleRegistry().getModules().values().stream()
          .filter(
              module -> module.getDisplayName(MESSAGE_REPOSITORY).toLowerCase().contains(searchText.toLowerCase()))
          .map(moduleEditorGui::createModuleComponent)
          .forEach(this.lastFoundComponents::add);

      return this.lastFoundComponents;
    } else {
      return this.children;
    }
  }
}
