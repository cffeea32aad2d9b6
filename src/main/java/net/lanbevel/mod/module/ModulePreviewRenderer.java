/*
 * Builds what is needed to draw a dragged stack as though it hung below a target module. The
 * factory collects the moved module and then each child down its chain from the registry's
 * parent-name map. It returns empty when there is no target, or when any collected module cannot
 * draw a preview.
 */
package net.lanbevel.mod.module;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.lanbevel.api.module.Module;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.mod.LanbeVel;

public class ModulePreviewRenderer {
  private final Module parentModule;
  private final List<Module> modulesToPreview;

  public static Optional<ModulePreviewRenderer> createModulePreviewRenderer(
      Module parentModule, Module topLevelMovedModule) {
    if (parentModule == null) return Optional.empty();
    ModuleRegistry moduleRegistry = LanbeVel.getInjector().getInstance(ModuleRegistry.class);
    List<Module> modulesToPreview = new ArrayList<>();
    modulesToPreview.add(topLevelMovedModule);
    Module childModule = null;
    // The first lookup uses the moved module's name, and each later lookup uses the previous
    // child's; the loop ends when a name has no child.
    while (
        (childModule =
                moduleRegistry
                    .getModulesByParentModule()
                    .get(childModule != null ? childModule.getName() : topLevelMovedModule.getName()))
            != null) {
      modulesToPreview.add(childModule);
    }

    if (modulesToPreview.stream().anyMatch(module -> !module.canDrawPreview())) {
      return Optional.empty();
    }

    return Optional.of(new ModulePreviewRenderer(parentModule, modulesToPreview));
  }

  public Module getParentModule() {
    return parentModule;
  }

  public List<Module> getModulesToPreview() {
    return modulesToPreview;
  }

  public ModulePreviewRenderer(Module parentModule, List<Module> modulesToPreview) {
    this.parentModule = parentModule;
    this.modulesToPreview = modulesToPreview;
  }
}
