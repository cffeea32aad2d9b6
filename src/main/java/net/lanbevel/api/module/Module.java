/*
 * Base class for a movable on-screen module. Subclasses supply drawing, size and display name. The
 * base class ties each instance to its ModuleConfig, builds its settings components through the
 * injected ModuleSettingsController, and walks module stacks. A stack is a chain in the registry's
 * parent-name-to-child map keyed by getName(), so a module has at most one direct child.
 * setModuleConfig must run before isRightBound or getModuleConfig are relied on, since
 * moduleConfig starts null.
 */
package net.lanbevel.api.module;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.config.ModuleConfig;
import net.lanbevel.api.module.config.ModuleSetting;
import net.lanbevel.api.module.config.ModuleSettingsController;
import net.lanbevel.api.module.position.ModuleAlignment;
import net.lanbevel.api.module.position.ModulePosition;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.ModuleMovementGui;
import net.lanbevel.mod.module.config.ModulesConfig;

import org.apache.logging.log4j.Logger;

public abstract class Module {

  /**
   * Returned by getRenderContext unless a subclass overrides it; its last width and last Y are
   * read by the stack helpers and by ModuleController.
   */
  private final ModuleRenderContext defaultRenderContext = new ModuleRenderContext();

  protected ModulesConfig modulesConfig;
  private ModuleConfig moduleConfig;

  private String moduleSourceName;

  /**
   * Holds the largest int until setOrder assigns a value.
   */
  private int order = Integer.MAX_VALUE;
  private boolean forceRender = false;

  public abstract String getDisplayName(MessageRepository messageRepository);

  public abstract void draw(boolean rightBound, double x, double y, boolean preview, double scale);

  public boolean canDrawPreview() {
    return false;
  }

  public void drawPreview(double x, double y, boolean rightBound, double mouseX) {}

  public boolean canBeAttached() {
    return true;
  }

  public abstract double getWidth(boolean forRender);

  public abstract double getHeight(boolean forRender);

  public float getScale(float scaleValue) {
    return scaleValue;
  }

  public boolean isShownIngame() {
    return true;
  }

  public ModuleCategory getCategory() {
    return DefaultModuleCategories.MISC;
  }

  /**
   * The simple class name is the key used in the parent map and in config parent references, so
   * renaming a subclass changes both.
   */
  public final String getName() {
    return getClass().getSimpleName();
  }

  /**
   * A module attached to a parent is never right-bound. Otherwise RIGHT alignment always is, and
   * AUTO is right-bound when the position's horizontal value is 2, or 1 with X above zero; for
   * example AUTO, horizontal 1 and X 5 give true, while X 0 gives false.
   */
  public final boolean isRightBound(ModulesConfig modulesConfig) {
    if (this.moduleConfig.getParentModule() != null) return false;

    ModuleAlignment moduleAlignment = modulesConfig.getSelectedProfile().getModuleAlignment();
    ModulePosition modulePosition = this.moduleConfig.getModulePosition();

    return (moduleAlignment == ModuleAlignment.RIGHT)
        || ((moduleAlignment == ModuleAlignment.AUTO)
            && ((modulePosition.getHorizontal() == 2)
                || ((modulePosition.getHorizontal() == 1) && this.moduleConfig.getX() > 0)));
  }

  /**
   * Both configs are stored before values load, so an overriding loadConfigValues already sees the
   * new config through the fields.
   */
  public final void setModuleConfig(ModulesConfig modulesConfig, ModuleConfig moduleConfig) {
    this.modulesConfig = modulesConfig;

    this.moduleConfig = moduleConfig;

    this.loadConfigValues(modulesConfig, moduleConfig);
  }

  public ModuleRenderContext getRenderContext() {
    return this.defaultRenderContext;
  }

  public void initModule() {}

  public void loadConfigValues(ModulesConfig modulesConfig, ModuleConfig moduleConfig) {
    ModuleSettingsController moduleSettingsController =
        LanbeVel.getInjector().getInstance(ModuleSettingsController.class);

    moduleSettingsController.loadConfigValues(this, moduleConfig);
  }

  /**
   * Each setting field gets one component, and a component that can't be created is logged and
   * skipped. A position of zero or more inserts at that index, so it must not exceed the list's
   * current size or List.add throws IndexOutOfBoundsException. Settings with a negative position
   * are appended in the map's iteration order.
   */
  public void fillModuleSettings(List<SettingsComponent> settingsComponents) {
    MessageRepository messageRepository =
        LanbeVel.getInjector().getInstance(MessageRepository.class);

    ModuleSettingsController moduleSettingsController =
        LanbeVel.getInjector().getInstance(ModuleSettingsController.class);

    for (Map.Entry<Field, ModuleSetting> moduleSettingEntry :
        moduleSettingsController.getModuleSettings(this).entrySet()) {
      SettingsComponent settingsComponent =
          moduleSettingsController.createSettingsComponentByModuleSetting(
              this, moduleSettingEntry.getKey(), moduleSettingEntry.getValue());

      if (settingsComponent == null) {
        LanbeVel.getInjector()
            .getInstance(Logger.class)
            .error(
                "Settings component for "
                    + moduleSettingEntry.getKey().getName()
                    + " in "
                    + this.getName()
                    + " couldn't be created.");

        continue;
      }

      int position = moduleSettingEntry.getValue().position();

      if (position > -1) {
        settingsComponents.add(position, settingsComponent);
      } else {
        settingsComponents.add(settingsComponent);
      }
    }
  }

  /**
   * A class named FpsModule maps to textures/module-icons/fpsmodule.png in the lanbevel namespace.
   */
  public ResourceLocation getIcon() {
    return new ResourceLocation(
        "lanbevel", "textures/module-icons/" + this.getName().toLowerCase() + ".png");
  }

  public void addModuleGuiListeners(Set<ModuleMovementGui.ModuleGuiListener> moduleGuiListeners) {}

  /**
   * Follows the child chain until a module has no child; a module with no child returns itself.
   */
  public Module getLastModuleOfStack(ModuleRegistry moduleRegistry) {
    Module lastModule = this;

    while (moduleRegistry.getModulesByParentModule().containsKey(lastModule.getName())) {
      lastModule = moduleRegistry.getModulesByParentModule().get(lastModule.getName());
    }

    return lastModule;
  }

  /**
   * Does the same walk as getLastModuleOfStack, collecting this module first and then each child
   * in order.
   */
  public List<Module> getAllStackModules(ModuleRegistry moduleRegistry) {
    List<Module> modules = new ArrayList<>();
    modules.add(this);

    Module lastModule = this;

    while (moduleRegistry.getModulesByParentModule().containsKey(lastModule.getName())) {
      lastModule = moduleRegistry.getModulesByParentModule().get(lastModule.getName());

      modules.add(lastModule);
    }

    return modules;
  }

  /**
   * Takes the widest last-rendered width in the stack; widths 50, 80 and 60 give 80.
   */
  public double getStackWidth(ModuleRegistry moduleRegistry) {
    double width = this.getRenderContext().getLastWidth();

    Module lastModule = this;

    while (moduleRegistry.getModulesByParentModule().containsKey(lastModule.getName())) {
      lastModule = moduleRegistry.getModulesByParentModule().get(lastModule.getName());

      if (lastModule.getRenderContext().getLastWidth() > width) {
        width = lastModule.getRenderContext().getLastWidth();
      }
    }

    return width;
  }

  public void reset() {}

  public ModuleConfig getModuleConfig() {
    return moduleConfig;
  }

  public String getModuleSourceName() {
    return this.moduleSourceName;
  }

  public void setModuleSourceName(String moduleSourceName) {
    this.moduleSourceName = moduleSourceName;
  }

  public int getOrder() {
    return this.order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public boolean isForceRender() {
    return this.forceRender;
  }

  public void setForceRender(boolean forceRender) {
    this.forceRender = forceRender;
  }
}
