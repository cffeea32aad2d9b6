/*
 * Holds ModuleConfig objects keyed by string. clone builds a new map and clones each config into
 * it, so changing a copied config's fields leaves the original unchanged.
 */
package net.lanbevel.api.module.config;

import java.util.HashMap;
import java.util.Map;

public class ModuleSource {
  private Map<String, ModuleConfig> modules = new HashMap<>();

  public ModuleSource clone() {
    ModuleSource newSource = new ModuleSource();
    for (Map.Entry<String, ModuleConfig> moduleEntry : modules.entrySet()) {
      newSource.getModules().put(moduleEntry.getKey(), moduleEntry.getValue().clone());
    }

    return newSource;
  }

  public Map<String, ModuleConfig> getModules() {
    return modules;
  }
}
