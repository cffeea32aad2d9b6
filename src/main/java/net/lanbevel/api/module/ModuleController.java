/*
 * Turns modules on and off while keeping stacks in the registry's parent map consistent with each
 * ModuleConfig. Enabling either places the module at the top-left default spot or appends it below
 * the lowest top-left stack. Disabling unlinks the module and lets its child take its place. Both
 * paths then schedule a save and fire an event through the listener channel, in that order.
 */
package net.lanbevel.api.module;

import com.google.inject.Inject;

import java.util.Optional;

import net.lanbevel.api.event.module.ModuleDisableEvent;
import net.lanbevel.api.event.module.ModuleEnableEvent;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.module.config.ModuleConfig;
import net.lanbevel.api.module.position.ModulePosition;
import net.lanbevel.api.module.slot.SlotModule;
import net.lanbevel.mod.module.config.ModulesConfig;

public class ModuleController {

  private final ModuleRegistry moduleRegistry;
  private final ModulesConfig modulesConfig;
  private final ListenerChannel listenerChannel;

  public void enableModule(Module moduleToEnable) {
    // Among enabled root modules at TOP_LEFT, takes the last module of each stack. Because the
    // comparator is reversed, min picks the one with the greatest last Y; stacks ending at Y 40
    // and 90 pick the one at 90.
    Optional<Module> bottomModule =
        this.moduleRegistry.getModules().values().stream()
            .filter(
                module ->
                    module.getModuleConfig().isEnabled()
                        && module.getModuleConfig().getParentModule() == null
                        && module.getModuleConfig().getModulePosition() == ModulePosition.TOP_LEFT)
            .map(
                module ->
                    module.getLastModuleOfStack(ModuleController.this.moduleRegistry))
            .min(
                (o1, o2) ->
                    Double.compare(
                        o2.getRenderContext().getLastY(), o1.getRenderContext().getLastY()));

    ModuleConfig moduleConfig = moduleToEnable.getModuleConfig();

    // Clearing the parent before config values load drops any link left over from an earlier
    // enable.
    moduleConfig.setParentModule(null);
    moduleConfig.setEnabled(true);

    moduleToEnable.loadConfigValues(this.modulesConfig, moduleConfig);

    // With no top-left stack the module becomes a root at X 20, Y 30; otherwise it is linked as
    // the bottom module's child, in both its config and the map.
    if (!bottomModule.isPresent()) {
      moduleConfig.setModulePosition(ModulePosition.TOP_LEFT);
      moduleConfig.setX(20.0);
      moduleConfig.setY(30.0);
    } else {
      moduleConfig.setParentModule(bottomModule.get().getName());

      this.moduleRegistry.getModulesByParentModule().put(bottomModule.get().getName(), moduleToEnable);
    }

    this.modulesConfig.saveConfigAfterCooldown();

    this.listenerChannel.handleEvent(new ModuleEnableEvent(moduleToEnable));
  }

  public void disableModule(Module moduleToDisable) {
    ModuleConfig moduleConfig = moduleToDisable.getModuleConfig();

    moduleConfig.setEnabled(false);

    if (moduleToDisable instanceof SlotModule) {
      moduleConfig.getAttributes().remove("slot");
    }

    // A child takes the disabled module's place. In a stack A, B, C, disabling B makes C the child
    // of A; disabling root A instead makes B a root with A's position and coordinates.
    if (this.moduleRegistry.getModulesByParentModule().containsKey(moduleToDisable.getName())) {
      Module childModule =
          this.moduleRegistry.getModulesByParentModule().get(moduleToDisable.getName());

      if (moduleConfig.getParentModule() != null) {
        childModule.getModuleConfig().setParentModule(moduleConfig.getParentModule());

        this.moduleRegistry.getModulesByParentModule().put(moduleConfig.getParentModule(), childModule);
      } else {
        childModule.getModuleConfig().setParentModule(null);

        childModule.getModuleConfig().setModulePosition(moduleConfig.getModulePosition());
        childModule.getModuleConfig().setX(moduleConfig.getX());
        childModule.getModuleConfig().setY(moduleConfig.getY());
      }

      this.moduleRegistry.getModulesByParentModule().remove(moduleToDisable.getName());
    } else if (moduleConfig.getParentModule() != null) {
      this.moduleRegistry.getModulesByParentModule().remove(moduleConfig.getParentModule());
    }

    moduleConfig.setParentModule(null);

    moduleToDisable.loadConfigValues(this.modulesConfig, moduleConfig);

    this.modulesConfig.saveConfigAfterCooldown();

    this.listenerChannel.handleEvent(new ModuleDisableEvent(moduleToDisable));
  }

  @Inject
  public ModuleController(
      ModuleRegistry moduleRegistry,
      ModulesConfig modulesConfig,
      ListenerChannel listenerChannel) {
    this.moduleRegistry = moduleRegistry;
    this.modulesConfig = modulesConfig;
    this.listenerChannel = listenerChannel;
  }
}
