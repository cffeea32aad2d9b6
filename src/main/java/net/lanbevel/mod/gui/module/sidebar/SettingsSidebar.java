/*
 * Shows a fixed list of setting components under a title, with a back button and no search field.
 * Both the back button and Escape switch back to the exact sidebar instance passed in as
 * lastSidebar, so that sidebar keeps its state. As in the other sidebars, mouseClicked depends on
 * the hover flag set by the preceding drawTopElement.
 */
package net.lanbevel.mod.gui.module.sidebar;

import java.util.List;

import net.lanbevel.api.module.Module;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;

public class SettingsSidebar extends Sidebar {

  private final String title;
  private final List<SettingsComponent> settingsComponents;
  private final ModuleEditorGui moduleEditorGui;
  private final Sidebar lastSidebar;
  /**
   * May be null, as OverviewSidebar's gear opens this sidebar without a module.
   */
  private final Module configuringModule;

  private boolean hoveredBackButton;

  @Override
  public boolean clickedEscape() {
    LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
    this.moduleEditorGui.switchSidebar(this.lastSidebar);
    return true;
  }

  @Override
  public void drawTopElement(float elementLeft, float elementTop, float elementRight, float elementBottom, int mouseX, int mouseY) {
    hoveredBackButton = drawBackButton(elementLeft, elementTop, mouseX, mouseY);

    // Same vertical centring as CategorySidebar, but the title is drawn without its extra
    // half-unit offset.
    float textY = elementTop + (elementBottom - elementTop) / 2.0f + 1.0f - 9 * 0.4f;

    Fonts.ARIAL_ROUNDED.renderer().drawScaledString(title, elementLeft + 32 * 0.7f, textY, -1, 0.8f);
  }

  @Override
  public boolean mouseClicked(ModuleEditorGui moduleEditorGui, int mouseX, int mouseY, int mouseButton) {
    if (this.hoveredBackButton) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
      moduleEditorGui.switchSidebar(this.lastSidebar);
      return true;
    }
    return false;
  }

  @Override
  public boolean showSearchField() {
    return false;
  }

  @Override
  public List<SettingsComponent> getComponents(String searchText) {
    // The search text is ignored because showSearchField returns false.
    return this.settingsComponents;
  }

  /**
   * Stores the list as given rather than a copy, so later changes to it show in this sidebar.
   */
  public SettingsSidebar(String title, List<SettingsComponent> settingsComponents, ModuleEditorGui moduleEditorGui, Sidebar lastSidebar, Module configuringModule) {
    this.title = title;
    this.settingsComponents = settingsComponents;
    this.moduleEditorGui = moduleEditorGui;
    this.lastSidebar = lastSidebar;
    this.configuringModule = configuringModule;
  }

  public String getTitle() {
    return this.title;
  }

  public List<SettingsComponent> getSettingsComponents() {
    return this.settingsComponents;
  }

  public ModuleEditorGui getModuleEditorGui() {
    return this.moduleEditorGui;
  }

  public Sidebar getLastSidebar() {
    return this.lastSidebar;
  }

  public Module getConfiguringModule() {
    return this.configuringModule;
  }

  public boolean isHoveredBackButton() {
    return this.hoveredBackButton;
  }
}
