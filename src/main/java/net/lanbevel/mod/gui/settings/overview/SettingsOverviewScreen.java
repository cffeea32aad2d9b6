/*
 * Builds the top-level settings page: a search field, a top row holding a button category, one
 * category block for each entry from SettingsCategoryRepository, and a trailing spacer. init must
 * run before getComponents or drawScreen, because init creates searchField and fills components.
 * With empty search text the full list is returned. Otherwise each category is copied with only
 * the children that match the lowercase query, empty categories are dropped, and the filtered list
 * is cached under that query in queryComponents.
 */
package net.lanbevel.mod.gui.settings.overview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.SettingsScreen;
import net.lanbevel.mod.gui.settings.component.CategoryComponent;
import net.lanbevel.mod.gui.settings.component.ScrollableComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.SpacerComponent;
import net.lanbevel.mod.gui.settings.component.button.ButtonComponent;
import net.lanbevel.mod.gui.settings.component.text.TitleComponent;
import net.lanbevel.mod.gui.settings.overview.category.SettingsCategory;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsCategoryRepository;

public class SettingsOverviewScreen extends SettingsScreen {

  /**
   * Resolved once, when the class is initialised, and shared by every instance.
   */
  private static final SettingsCategoryRepository REPOSITORY = LanbeVel.getInjector().getInstance(SettingsCategoryRepository.class);

  private final List<SettingsCategory> settingsCategories = REPOSITORY.list();
  private final List<SettingsComponent> components = new ArrayList<>();

  /**
   * Maps a lowercase query to its filtered component list, so repeated frames with the same search
   * text reuse one result instead of rebuilding it.
   */
  private final Map<String, List<SettingsComponent>> queryComponents = new HashMap<>();
  private ITextField searchField;

  private int searchFieldX;
  private int searchFieldY;
  private final int searchFieldWidth = 250;
  private final int searchFieldHeight = 17;

  @Override
  public void init(SettingsGui gui) {
    getMainComponent().setComponentMargin(15);

    int center = settingsLeft + ((settingsRight - settingsLeft) / 2);

    // 125 is half of the 250-pixel width, which centres the field: with settingsLeft 100 and
    // settingsRight 500, center is 300 and the field starts at 175.
    searchFieldX = center - 125;
    // 17 / 2 is integer division, so the field sits 8 pixels below settingsTop.
    searchFieldY = settingsTop + 17 / 2;

    addWidget(searchField = widgetFactory.createDefaultTextField(
            searchFieldX,
            searchFieldY,
            searchFieldWidth,
            searchFieldHeight,
            ""));
    searchField.setCustomBackgroundColor(0xFF000000);
    searchField.setPlaceholder(messageRepository.find("search-placeholder"));

    // Clearing first means that running init again does not duplicate the button row or the
    // categories.
    components.clear();

    components.add(createButtonsComponent());

    for (SettingsCategory settingsCategory : settingsCategories) {
      List<SettingsComponent> settingsComponents = new ArrayList<>();

      CategoryComponent categoryComponent = new CategoryComponent();
      categoryComponent.setTitleComponent(new TitleComponent(settingsCategory.getTitle()));

      // The category fills this fresh list through the gui, and each child then gets a margin of
      // 2.
      settingsCategory.addComponents(gui, settingsComponents);

      setComponentMargin(settingsComponents);

      categoryComponent.setComponents(settingsComponents);
      categoryComponent.setSettingsRow(settingsCategory.getSettingsRow());
      components.add(categoryComponent);
    }

    components.add(createSpacerComponent());
  }

  @Override
  public List<SettingsComponent> getComponents() {
    // Only emptiness is checked, so text made up only of whitespace still counts as a query.
    if (!searchField.getFieldText().isEmpty()) {
      String query = searchField.getFieldText().toLowerCase();
      if (queryComponents.containsKey(query)) return queryComponents.get(query);

      List<SettingsComponent> settingsComponents = new ArrayList<>();

      for (SettingsComponent settingsComponent : components) {
        if (settingsComponent instanceof CategoryComponent) {
          CategoryComponent category = (CategoryComponent) settingsComponent;
          // category.getComponents(query) supplies the matching children, and a category with no
          // matches is left out entirely.
          List<SettingsComponent> foundComponents = category.getComponents(query);
          if (foundComponents.isEmpty()) continue;

          // The new category copies the row, margin, title and margin flag from the original, so
          // the filtered block lays out like the full one while the original keeps its complete
          // child list.
          CategoryComponent categoryComponent = new CategoryComponent();
          categoryComponent.setComponents(foundComponents);
          categoryComponent.setSettingsRow(category.getSettingsRow());
          categoryComponent.setComponentMargin(category.getComponentMargin());
          categoryComponent.setTitleComponent(category.getTitleComponent());
          categoryComponent.setApplyMargin(category.isApplyMargin());

          settingsComponents.add(categoryComponent);
        } else {
          // Components that are not CategoryComponent instances are kept unchanged in every
          // filtered result.
          settingsComponents.add(settingsComponent);
        }
      }

      queryComponents.put(query, settingsComponents);
      return settingsComponents;
    }
    return components;
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Frames the search field with a rectangle one pixel larger on each side, so a field starting
    // at x 175 gives a frame spanning 174 to 426.
    this.drawHelper.drawRect(searchFieldX - 1,
            searchFieldY - 1,
            searchFieldX + searchFieldWidth + 1,
            searchFieldY + searchFieldHeight + 1,
            0x90D6D6D6);

    int center = settingsLeft + ((settingsRight - settingsLeft) / 2);

    // The header is centred horizontally on the settings area, 16 pixels above settingsTop, at
    // scale 1.3.
    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
            messageRepository.find("mod-settings-overview-header"),
            center,
            settingsTop - 16,
            0xFFFFFFFF,
            1.3F);

  }

  @Override
  public boolean hasTitle() {
    return false;
  }

  @Override
  public boolean fullWidth() {
    return true;
  }

  private ScrollableComponent createButtonsComponent() {
    List<SettingsComponent> components = new ArrayList<>();
    components.add(createIngameButtonCategory());

    ScrollableComponent component = new ScrollableComponent() {
      @Override
      public List<SettingsComponent> getChildren() {
        return components;
      }

      @Override
      public float getHeight(
          float y, float left, float right, float settingsTop, float settingsBottom) {
        // Reports the tallest child rather than the sum of the children, so children of height 40
        // and 30 give 40.
        float height = 0;
        for (SettingsComponent comp : components) {
          float h = comp.getHeight(y, left, right, settingsTop, settingsBottom);
          if (h > height) {
            height = h;
          }
        }
        return height;
      }
    };
    component.setRows(2);
    component.setSettingsRow(1);
    component.setApplyMargin(false);
    component.setForceHideScrollbar(true);
    component.setForceMultipleRows(true);
    return component;
  }

  private CategoryComponent createIngameButtonCategory() {
    CategoryComponent ingameButtonCategory = new CategoryComponent();
    ingameButtonCategory.setTitleComponent(
        new TitleComponent(messageRepository.find("mod-settings-button-information")));

    ingameButtonCategory.setComponents(
        Collections.singletonList(createIngameGuiButton()));
    ingameButtonCategory.setSettingsRow(1);
    return ingameButtonCategory;
  }

  private CategoryComponent createAddonButtonCategory() {
    CategoryComponent addonButtonCategory = new CategoryComponent();
    addonButtonCategory.setTitleComponent(
            new TitleComponent(messageRepository.find("mod-settings-button-add-addon")));

    addonButtonCategory.setComponents(Collections.singletonList(createAddonButton()));

    addonButtonCategory.setSettingsRow(0);
    return addonButtonCategory;
  }

  private ButtonComponent createIngameGuiButton() {
    // Clicking this button opens ModuleEditorGui through guiFactory.
    return new ButtonComponent(
                messageRepository.find("mod-settings-button-ingame-gui"),
            new ResourceLocation("lanbevel:textures/symbols/ingame_gui.png"),
            button -> guiFactory.displayGui(ModuleEditorGui.class))
            .withScaleIndependentHeight()
            .withScale(1.0F);
  }

  private ButtonComponent createAddonButton() {
    return new ButtonComponent(
                    messageRepository.find("mod-settings-button-addons"),
                    new ResourceLocation("lanbevel:textures/symbols/addons_icon.png"),
                    button -> guiFactory.displayGui(null))
                    .withScaleIndependentHeight()
                    .withScale(1.0F);
  }

  private SpacerComponent createSpacerComponent() {
    SpacerComponent spacerComponent = new SpacerComponent(30);
    spacerComponent.setSettingsRow(1);
    spacerComponent.setDisplayOnSingleRow(false);
    return spacerComponent;
  }

  private void setComponentMargin(List<SettingsComponent> settingsComponents) {
    settingsComponents.forEach(settingsComponent -> settingsComponent.setComponentMargin(2));
  }
}
