/*
 * Keeps the known module categories in registration order and, during mod init, fills that list
 * with every ModuleCategory constant declared in DefaultModuleCategories. Other code can add more
 * through registerModuleCategory and read a snapshot through getModuleCategories.
 */
package net.lanbevel.api.module.category;

import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

import org.apache.logging.log4j.Logger;

@Singleton
@Init(order = -100)
public class ModuleCategoryRegistry implements InitListener {
  private final Logger logger;

  private final List<ModuleCategory> moduleCategories = new ArrayList<>();

  @Override
  public void onModInit(LanbeVel mod,
      ListenerChannel listenerChannel) {
    // Register all default categories from DefaultModuleCategories
    for (Field categoryField : DefaultModuleCategories.class.getDeclaredFields()) {
      categoryField.setAccessible(true);

      if (categoryField.getType().equals(ModuleCategory.class)) {
        try {
          // get(null) reads the static value; a field that cannot be read is logged and skipped,
          // so init goes on.
          registerModuleCategory((ModuleCategory) categoryField.get(null));
        } catch (IllegalAccessException e) {
          logger.warn("Couldn't register default module category " + categoryField.getName() + " in DefaultModuleCategories", e);
        }
      }
    }
  }

  public boolean isCategoryRegistered(ModuleCategory moduleCategory) {
    // ModuleCategory does not override equals, so this only matches the same instance; two
    // categories with equal names still count as distinct.
    return moduleCategories.contains(moduleCategory);
  }

  public List<ModuleCategory> getModuleCategories() {
    // Returns a copy, so a list already handed out does not show later registrations.
    return ImmutableList.copyOf(moduleCategories);
  }

  public void registerModuleCategory(ModuleCategory moduleCategory) {
    if (moduleCategories.contains(moduleCategory)) {
      throw new IllegalArgumentException(moduleCategory.getName() + " cannot be registered as a category, as it's already registered.");
    }

    moduleCategories.add(moduleCategory);
  }

  @Inject
  public ModuleCategoryRegistry(Logger logger) {
    this.logger = logger;
  }
}
