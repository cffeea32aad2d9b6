package net.lanbevel.mod.gui.module;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.button.BackButton;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.gui.module.sidebar.OverviewSidebar;
import net.lanbevel.mod.gui.module.sidebar.SettingsSidebar;
import net.lanbevel.mod.gui.module.sidebar.Sidebar;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.ScrollableComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.toggle.ToggleComponent;
import net.lanbevel.mod.module.ModuleMovementGui;

/**
 * The module editor: a sidebar on the left lists the module categories, the modules of a category
 * or a settings page, and the rest of the screen is the drag preview of the HUD modules. A button
 * in the preview's corner opens the preview full screen.
 */
public class ModuleEditorGui extends ModuleMovementGui {
  private static final int SIDEBAR_WIDTH = 170;
  private static final int TOP_ELEMENT_HEIGHT = 25;
  private static final int SEARCH_HEIGHT = 14;

  @Getter private final DefaultModuleSettings defaultModuleSettings;
  @Getter private Sidebar sidebar;
  private ITextField searchField;
  private final ScrollableComponent componentList;

  public ModuleEditorGui() {
    this.defaultModuleSettings = LanbeVel.getInjector().getInstance(DefaultModuleSettings.class);
    this.componentList = new ScrollableComponent() {
      @Override
      public List<SettingsComponent> getChildren() {
        return sidebar.getComponents(searchText());
      }

      @Override
      public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
        return settingsBottom - y;
      }
    };
    this.componentList.setRows(1);
  }

  public ModConfig getModConfig() {
    return modConfig;
  }

  public ModuleRegistry getModuleRegistry() {
    return moduleRegistry;
  }

  @Override
  protected void initGui() {
    super.initGui();
    if (sidebar == null) sidebar = new OverviewSidebar(this);
    this.previewLeft = SIDEBAR_WIDTH;

    String lastSearch = searchField == null ? "" : searchField.getFieldText();
    if (sidebar.showSearchField()) {
      searchField = widgetFactory.createDefaultTextField(6, TOP_ELEMENT_HEIGHT + 4, SIDEBAR_WIDTH - 12, SEARCH_HEIGHT, lastSearch);
      searchField.setPlaceholder(messageRepository.find("module-search"));
      addWidget(searchField);
    } else {
      searchField = null;
    }

    addWidget(new BackButton(getWidth() - 24, 4, 20, button -> {
      FullscreenModuleEditorGui fullscreen = new FullscreenModuleEditorGui();
      fullscreen.setLastScreen(this);
      guiFactory.displayGui(fullscreen);
    }));
  }

  public void switchSidebar(Sidebar sidebar) {
    this.sidebar = sidebar;
    if (searchField != null) searchField.setFieldText("");
    initGui0();
  }

  /** A toggle for the module, with a gear that opens the module's own settings. */
  public ToggleComponent createModuleComponent(Module module) {
    String displayName = module.getDisplayName(messageRepository);
    return ToggleComponent.create(displayName, module.getIcon(), enabled -> {
          if (enabled) moduleController.enableModule(module);
          else moduleController.disableModule(module);
          computeModuleGuiListeners();
        }, module.getModuleConfig().isEnabled())
        .withGear(() -> {
          List<SettingsComponent> settings = new ArrayList<>();
          module.fillModuleSettings(settings);
          switchSidebar(new SettingsSidebar(displayName, settings, this, this.sidebar, module));
        });
  }

  private String searchText() {
    return searchField == null ? "" : searchField.getFieldText();
  }

  private float listTop() {
    return TOP_ELEMENT_HEIGHT + (searchField != null ? SEARCH_HEIGHT + 8 : 2);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    super.drawScreen(mouseX, mouseY, partialTicks);
    drawHelper.drawRect(0, 0, SIDEBAR_WIDTH, getHeight(), 0xEE0B0B0B);
    drawHelper.drawRect(0, 0, SIDEBAR_WIDTH, TOP_ELEMENT_HEIGHT, 0xFF050505);
    sidebar.drawTopElement(0, 0, SIDEBAR_WIDTH, TOP_ELEMENT_HEIGHT, mouseX, mouseY);

    float top = listTop();
    ComponentRenderData renderData = new ComponentRenderData(4, top, SIDEBAR_WIDTH - 4, mouseX, mouseY,
        4, top, SIDEBAR_WIDTH - 4, getHeight() - 4, getWidth(), getHeight());
    renderData.setEnabledCustomFont(true);
    componentList.render0(renderData);
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (mouseX < SIDEBAR_WIDTH) {
      if (sidebar.mouseClicked(this, mouseX, mouseY, mouseButton)) return;
      componentList.mouseClicked(mouseX, mouseY, mouseButton);
      return;
    }
    super.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    if (mouseX < SIDEBAR_WIDTH) componentList.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    componentList.keyTyped(typedChar, keyCode);
  }

  @Override
  protected void keyPressedNew(int key, int scanCode, int modifiers) {
    componentList.keyPressedNew(key, scanCode, modifiers);
  }

  @Override
  protected void tick() {
    componentList.tick();
  }

  @Override
  public boolean onEscape() {
    if (componentList.keyTyped(' ', KeyCode.KEY_ESCAPE.getValue())) return true;
    if (sidebar != null && sidebar.clickedEscape()) return true;
    return super.onEscape();
  }
}
