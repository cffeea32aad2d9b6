/*
 * Lists the modules of one category as toggle components, sorted by display name, under a header
 * with a back button, the category name and an enabled/total count. The header must be drawn
 * before clicks are handled, because drawTopElement records whether the back button is hovered and
 * mouseClicked reads that flag. The back button and Escape both replace this sidebar with a newly
 * built OverviewSidebar. The search field filters the prebuilt components by title.
 */
package net.lanbevel.mod.gui.module.sidebar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.message.MessageRepository;

public class CategorySidebar extends Sidebar {
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final ModuleEditorGui moduleEditorGui;
  private final ModuleCategory moduleCategory;
  /**
   * Built once in the constructor; search results are filtered views of this list, so the same
   * component objects are shown across searches.
   */
  private final List<ToggleComponent> components;

  /**
   * Set on every header draw and read by the next mouseClicked, so a click before the first draw
   * finds it false.
   */
  private boolean hoveredBackButton;

  public CategorySidebar(ModuleEditorGui moduleEditorGui, ModuleCategory moduleCategory) {
    this.components = new ArrayList<>();
    this.moduleEditorGui = moduleEditorGui;
    this.moduleCategory = moduleCategory;

    List<Module> modules = new ArrayList<>(moduleEditorGui.getModuleRegistry().getModules().values());
    // Sorting the whole registry before filtering keeps this category's components in display-name
    // order.
    modules.sort(Comparator.comparing(module1 -> module1.getDisplayName(MESSAGE_REPOSITORY)));
    for (Module module : modules) {
      if (!moduleCategory.equals(module.getCategory())) continue;
      this.components.add(moduleEditorGui.createModuleComponent(module));
    }
  }

  @Override
  public void drawTopElement(float elementLeft, float elementTop, float elementRight, float elementBottom, int mouseX, int mouseY) {
    hoveredBackButton = drawBackButton(elementLeft, elementTop, mouseX, mouseY);

    // Centres the text vertically: with elementTop 0 and elementBottom 30 the value is 0 + 15 + 1
    // - 3.6 = 12.4.
    float textY = elementTop + (elementBottom - elementTop) / 2.0f + 1.0f - 9 * 0.4f;

    Fonts.ARIAL_ROUNDED.renderer().drawScaledString(moduleCategory.getName(), elementLeft + 32 * 0.7f, textY + 0.5f, -1, 0.8f);

    List<Module> modules = LanbeVel.getInjector().getInstance(ModuleRegistry.class).getModules().values().stream().filter(module -> moduleCategory.equals(module.getCategory())).collect(Collectors.toList());
    int enabledModules = (int) modules.stream().filter(module -> module.getModuleConfig().isEnabled()).count();
    // With 3 of 7 modules enabled this gives 3, a slash and 7, each preceded by a § formatting
    // code.
    String rightString = String.format("§a%s§f/%s", enabledModules, modules.size());
    int rightStringWidth = this.drawHelper.getStringWidth(rightString);
    // The measured width is scaled by 0.8 to match the 0.8 text scale, so a 20-wide string starts
    // at elementRight - 20 and ends 4 units before elementRight.
    this.drawHelper.drawScaledString(rightString, elementRight - (5 + rightStringWidth) * 0.8F, textY, -1, 0.8f, false, false);
  }

  @Override
  public boolean mouseClicked(ModuleEditorGui moduleEditorGui, int mouseX, int mouseY, int mouseButton) {
    if (hoveredBackButton) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
      moduleEditorGui.switchSidebar(new OverviewSidebar(moduleEditorGui));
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
    // Matching is a case-insensitive substring test on the title; an empty query returns every
    // component in a new list.
    if (!searchText.isEmpty()) {
      return this.components
          .stream()
          .filter(
              component -> component.getTitle().toLowerCase().contains(searchText.toLowerCase()))
          .collect(Collectors.toList());
    } else {
      return this.components.stream().map(component -> (SettingsComponent) component).collect(Collectors.toList());
    }
  }

  @Override
  public boolean clickedEscape() {
    // A new OverviewSidebar is built here, so its search cache starts empty.
    this.moduleEditorGui.switchSidebar(new OverviewSidebar(moduleEditorGui));
    LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
    return true;
  }

  public ModuleEditorGui getModuleEditorGui() {
    return this.moduleEditorGui;
  }

  public ModuleCategory getModuleCategory() {
    return this.moduleCategory;
  }

  public List<ToggleComponent> getComponents() {
    return this.components;
  }

  public boolean isHoveredBackButton() {
    return this.hoveredBackButton;
  }
}
