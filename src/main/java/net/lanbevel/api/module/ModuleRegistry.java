/*
 * Builds module instances through the Guice injector, keeps those whose name is new and whose
 * category is registered, and binds each one to its config in the selected profile. Registration
 * fills registeredModules; updateSelectedProfile then rebuilds the name-keyed modules map and the
 * parent lookup, creating any missing source or config entries. reloadConfig does nothing until
 * onModInit has set the initialized flag; after that it repairs the stored configs of every
 * profile. It drops configs for unregistered names, reroutes or cuts parent chains that pass
 * through unknown modules, and disables configs whose parent chain is not fully enabled, then
 * saves.
 */
package net.lanbevel.api.module;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.module.category.ModuleCategoryRegistry;
import net.lanbevel.api.module.config.ModuleConfig;
import net.lanbevel.api.module.config.ModuleSource;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.classpath.ClassScanner;
import net.lanbevel.mod.module.citybuild.BankModule;
import net.lanbevel.mod.module.citybuild.BoosterModule;
import net.lanbevel.mod.module.citybuild.ClearLagModule;
import net.lanbevel.mod.module.citybuild.CoinsModule;
import net.lanbevel.mod.module.citybuild.RedstoneStatusModule;
import net.lanbevel.mod.module.config.ModuleProfile;
import net.lanbevel.mod.module.config.ModulesConfig;
import net.lanbevel.mod.module.external.TeamSpeakModule;
import net.lanbevel.mod.module.info.BiomeModule;
import net.lanbevel.mod.module.info.ClockModule;
import net.lanbevel.mod.module.info.CoordinatesModule;
import net.lanbevel.mod.module.info.DateModule;
import net.lanbevel.mod.module.info.EffectModule;
import net.lanbevel.mod.module.info.FModule;
import net.lanbevel.mod.module.info.FpsModule;
import net.lanbevel.mod.module.info.OnlinePlayersModule;
import net.lanbevel.mod.module.info.PingModule;
import net.lanbevel.mod.module.info.RamModule;
import net.lanbevel.mod.module.info.ScoreboardModule;
import net.lanbevel.mod.module.info.ServerAddressModule;
import net.lanbevel.mod.module.info.nearplayer.NearPlayersModule;
import net.lanbevel.mod.module.item.ArrowCountModule;
import net.lanbevel.mod.module.item.BootsModule;
import net.lanbevel.mod.module.item.ChestplateModule;
import net.lanbevel.mod.module.item.HeldItemModule;
import net.lanbevel.mod.module.item.HelmetModule;
import net.lanbevel.mod.module.item.LeggingsModule;
import net.lanbevel.mod.module.pvp.CPSModule;
import net.lanbevel.mod.module.pvp.ComboModule;
import net.lanbevel.mod.module.pvp.RangeModule;
import net.lanbevel.mod.module.pvp.SpeedModule;

@Singleton
@Init(
  order = 130
)
public class ModuleRegistry implements InitListener {
  private final Injector injector;
  private final ModulesConfig modulesConfig;
  private final ModuleCategoryRegistry moduleCategoryRegistry;

  /**
   * Live modules of the selected profile keyed by name, in the order updateSelectedProfile inserts
   * them; cleared and refilled on each call.
   */
  private final Map<String, Module> modules = new LinkedHashMap<>();
  /**
   * Every instance accepted by registerModule, independent of any profile; it is the source for
   * reloadConfig's name check and for updateSelectedProfile.
   */
  private final Set<Module> registeredModules = new HashSet<>();
  /**
   * Maps a parent module name to a module whose config names that parent; with several children of
   * one parent, only the last one loaded is kept.
   */
  private final Map<String, Module> modulesByParentModule = new HashMap<>();
  /**
   * Stays false until onModInit runs, so any reloadConfig call made earlier is ignored.
   */
  private AtomicBoolean initialized = new AtomicBoolean(false);

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // The flag must be set before reloadConfig, otherwise its guard would skip this first reload.
    this.initialized.set(true);
    this.reloadConfig();
  }

  public void reloadConfig() {
    if (!this.initialized.get()) {
      return;
    }

    // Name lookup of registered modules; a stored config whose name is absent here is scheduled
    // for removal from its source.
    Map<String, Module> modules = new HashMap<>();
    for (Module registeredModules : this.registeredModules) {
      modules.put(
        registeredModules.getName(),
        registeredModules
      );
    }

    // Keys profiles by reference, so each profile object gets its own name table. Each table
    // merges the configs of all sources of one profile; when two sources hold the same name, the
    // later source wins.
    Map<ModuleProfile, Map<String, ModuleConfig>> profileModuleConfigs = new IdentityHashMap<>();
    Map<ModuleSource, Set<String>> modulesToRemove = new HashMap<>();
    for (ModuleProfile moduleProfile : this.modulesConfig.getProfiles().values()) {
      Map<String, ModuleConfig> moduleConfigs = profileModuleConfigs.computeIfAbsent(moduleProfile, key -> new HashMap<>());
      for (ModuleSource moduleSource : moduleProfile.getModuleSources().values()) {
        // add to remove list
        for (String moduleName : moduleSource.getModules().keySet()) {
          moduleConfigs.put(
            moduleName,
            moduleSource.getModules().get(moduleName)
          );

          // Removal is deferred until after the parent repair, so these configs can still serve as
          // links in the parent chains walked below.
          if (!modules.containsKey(moduleName)) {
            modulesToRemove.computeIfAbsent(moduleSource, key -> new HashSet<>()).add(moduleName);
          }
        }
      }
    }

    for (ModuleProfile moduleProfile : this.modulesConfig.getProfiles().values()) {
      Map<String, ModuleConfig> moduleConfigs = profileModuleConfigs.get(moduleProfile);
      for (ModuleSource moduleSource : moduleProfile.getModuleSources().values()) {
        for (ModuleConfig moduleConfig : moduleSource.getModules().values()) {
          // always valid!
          if (moduleConfig.getParentModule() == null) {
            continue;
          }

          // Example: C has parent B, B is unregistered and B's config has parent A, which is
          // registered. Then top moves from C to B and stops, because A is a registered module.
          ModuleConfig top = moduleConfig;
          // Stops once top's parent is a registered module or null; if a parent name has no config
          // in this profile, the chain is broken and top becomes null.
          while (top != null && top.getParentModule() != null && !modules.containsKey(top.getParentModule())) {
            if (!moduleConfigs.containsKey(top.getParentModule())) {
              top = null;
              break;
            }

            // set top to the parent module
            top = moduleConfigs.get(top.getParentModule());
          }
          // Some parent in the chain has no config anywhere in the profile, so the module is
          // detached and disabled.
          if (top == null) {
            moduleConfig.setParentModule(null);
            moduleConfig.setEnabled(false);
          } else {
            // top is the config itself when its direct parent is already registered, so nothing
            // changes.
            if (moduleConfig.equals(top)) {
              continue;
            }

            // always reach 'root'
            if (top.getParentModule() != null) {
              moduleConfig.setParentModule(top.getParentModule());
              top.setParentModule(null);
              top.setEnabled(false);
            } else { // we are the new root
              // If instead B had no parent, B is disabled and C becomes a root. C takes B's x, y
              // and position, so the group keeps the old root's coordinates.
              top.setEnabled(false);
              moduleConfig.setParentModule(null);

              moduleConfig.setX(top.getX());
              moduleConfig.setY(top.getY());
              moduleConfig.setModulePosition(top.getModulePosition());
            }
          }
        }
      }
    }

    // Runs after the reroutes, so validity is judged on the repaired links.
    for (ModuleProfile moduleProfile : this.modulesConfig.getProfiles().values()) {
      Map<String, ModuleConfig> moduleConfigs = profileModuleConfigs.get(moduleProfile);
      for (ModuleSource moduleSource : moduleProfile.getModuleSources().values()) {
        for (ModuleConfig moduleConfig : moduleSource.getModules().values()) {
          // recursively check
          if (this.isValid(moduleConfig, moduleConfigs)) {
            continue;
          }

          moduleConfig.setEnabled(false);
          moduleConfig.setParentModule(null);
        }
      }
    }

    // remove configs of modules that are not registered
    for (ModuleSource moduleSource : modulesToRemove.keySet()) {
      Set<String> removing = modulesToRemove.get(moduleSource);
      moduleSource.getModules().entrySet().removeIf(stringModuleConfigEntry -> removing.contains(stringModuleConfigEntry.getKey()));
    }

    // Saves before rebuilding the live maps so the repaired parent links are what the selected
    // profile loads; the selected profile is looked up again in the loaded profiles.
    this.modulesConfig.saveConfig();
    this.modulesConfig.updateSelectedProfile();
  }

  /**
   * True when the config has no parent, or when its parent has a config in the same profile that
   * is enabled and is itself valid, checked recursively up to a root. Any throwable, including a
   * StackOverflowError from a parent cycle, yields false.
   */
  private boolean isValid(ModuleConfig moduleConfig, Map<String, ModuleConfig> moduleConfigs) {
    try {
      return (moduleConfig.getParentModule() == null) || (moduleConfigs.containsKey(moduleConfig.getParentModule())
          && moduleConfigs.get(moduleConfig.getParentModule()).isEnabled()
          && this.isValid(moduleConfigs.get(moduleConfig.getParentModule()), moduleConfigs));
    } catch (Throwable throwable) {
      return false;
    }
  }

  /**
   * Looks only in the selected-profile map, so it returns empty until updateSelectedProfile has
   * loaded that module.
   */
  public Optional<Module> getModuleByName(String name) {
    return Optional.ofNullable(modules.get(name));
  }

  /**
   * Matches the exact class, so an instance of a subclass is not returned when its superclass is
   * asked for.
   */
  public Optional<Module> getModuleByClass(Class<? extends Module> moduleClass) {
    return this.modules.values()
        .stream()
        .filter(module -> module.getClass().equals(moduleClass))
        .findFirst();
  }

  /**
   * Uses the source name LanbeVel, which also becomes the ModuleSource key under which these
   * modules' configs are stored.
   */
  public void registerModModules(String packageName, boolean recursively) {
    this.registerModules("LanbeVel", packageName, recursively);
  }

  private void registerModules(String moduleSourceName, String packageName, boolean recursively) {
    try {
      List<Class<?>> classes = Arrays.asList(BankModule.class, ClearLagModule.class, CoinsModule.class, RedstoneStatusModule.class, TeamSpeakModule.class, NearPlayersModule.class, BiomeModule.class, ClockModule.class, CoordinatesModule.class, DateModule.class, EffectModule.class, FModule.class, FpsModule.class, OnlinePlayersModule.class, PingModule.class, RamModule.class, ScoreboardModule.class, ServerAddressModule.class, ArrowCountModule.class, BootsModule.class, ChestplateModule.class, HeldItemModule.class, HelmetModule.class, LeggingsModule.class, ComboModule.class, CPSModule.class, RangeModule.class, SpeedModule.class);
      // Abstract classes are skipped. The rest are built by the injector and sorted by
      // getModuleOrder, so registration follows each category's configured order and unlisted
      // modules come last. sorted() forces every instance to be built before the first
      // registerModule call.
      classes
          .stream()
          .filter(clazz -> !Modifier.isAbstract(clazz.getModifiers()))
          .map(this.injector::getInstance)
          .filter(module -> !(module instanceof BoosterModule))
          .map(module -> new AbstractMap.SimpleEntry<>(
            module,
            this.getModuleOrder((Module)module)
          ))
          .sorted(Map.Entry.comparingByValue())
          .map(Map.Entry::getKey)
          .forEach(module -> this.registerModule(moduleSourceName, (Module) module));
    } catch (Exception e) {
      // A failure while building any instance is rethrown unchecked before any module of this list
      // is registered.
      throw new RuntimeException(e);
    }
  }

  private void registerModules(String moduleSourceName, ClassScanner classScanner) {

  }

  /**
   * Builds the instance through the injector and then applies the same duplicate and category
   * checks as the list path.
   */
  private void registerModule(String moduleSourceName, Class<? extends Module> moduleClass) {
    this.registerModule(
        moduleSourceName,
        this.injector.getInstance(moduleClass)
    );
  }

  private void registerModule(String moduleSourceName, Module module) {
    module.getCategory();

    // Names are compared ignoring case, so the first module registered under a name wins and later
    // ones are dropped without notice.
    if (this.registeredModules
        .stream()
        .anyMatch(modules -> modules.getName().equalsIgnoreCase(module.getName()))
    ) {
      return;
    }

    if (this.registeredModules.contains(module)) {
      return;
    }

    // Modules whose category is not registered in moduleCategoryRegistry are dropped silently.
    if (!this.moduleCategoryRegistry.isCategoryRegistered(module.getCategory())) {
      return;
    }

    // The source name is set before initModule runs and before the module joins registeredModules,
    // so updateSelectedProfile can find its ModuleSource.
    module.setModuleSourceName(moduleSourceName);
    module.initModule();

    this.registeredModules.add(module);
  }

  /**
   * Clears both live maps, then binds every registered module to a config in whichever profile is
   * currently selected.
   */
  public void updateSelectedProfile() {
    List<Module> allModules = new ArrayList<>(this.registeredModules);
    this.modules.clear();
    this.modulesByParentModule.clear();

    for (Module module : allModules) {
      this.loadModuleByProfile(
        module,
        this.modulesConfig.getSelectedProfile(),
        module.getModuleSourceName()
      );
    }
  }

  /**
   * Creates the source and the config entry in the profile when they are missing; only when
   * something was created is a delayed save requested.
   */
  private void loadModuleByProfile(Module module, ModuleProfile moduleProfile, String moduleSourceName) {
    boolean saveConfig = false;

    ModuleSource moduleSource = moduleProfile.getModuleSources().get(moduleSourceName);
    if (moduleSource == null) {
      moduleSource = new ModuleSource();
      moduleProfile.getModuleSources().put(
        moduleSourceName,
        moduleSource
      );

      saveConfig = true;
    }

    ModuleConfig existingModuleConfig = moduleSource.getModules().get(module.getName());
    if (existingModuleConfig != null) {
      module.setModuleConfig(
        this.modulesConfig,
        existingModuleConfig
      );
    } else {
      ModuleConfig moduleConfig = new ModuleConfig();

      moduleSource.getModules().put(
          module.getName(),
          moduleConfig
      );
      saveConfig = true;

      module.setModuleConfig(
        this.modulesConfig,
        moduleConfig
      );
    }

    // Only modules that have a parent are indexed here; root modules appear only in modules.
    if (module.getModuleConfig().getParentModule() != null) {
      this.modulesByParentModule.put(
        module.getModuleConfig().getParentModule(),
        module
      );
    }

    if (saveConfig) {
      this.modulesConfig.saveConfigAfterCooldown();
    }

    this.modules.put(
        module.getName(),
        module
    );
  }

  private int getModuleOrder(Module module) {
    // Example: if the category's order list holds this class at index 2, the result is 2; a class
    // absent from the list gets Integer.MAX_VALUE and sorts after all listed ones.
    int moduleOrder = module.getCategory().getModuleOrder().indexOf(module.getClass());
    return moduleOrder == -1 ? Integer.MAX_VALUE : moduleOrder;
  }

  @Inject
  public ModuleRegistry(Injector injector, ModulesConfig modulesConfig, ModuleCategoryRegistry moduleCategoryRegistry) {
    this.injector = injector;
    this.modulesConfig = modulesConfig;
    this.moduleCategoryRegistry = moduleCategoryRegistry;
  }

  public Injector getInjector() {
    return injector;
  }

  public ModulesConfig getModulesConfig() {
    return modulesConfig;
  }

  public ModuleCategoryRegistry getModuleCategoryRegistry() {
    return moduleCategoryRegistry;
  }

  public Map<String, Module> getModules() {
    return modules;
  }

  public Set<Module> getRegisteredModules() {
    return registeredModules;
  }

  public Map<String, Module> getModulesByParentModule() {
    return modulesByParentModule;
  }

  public AtomicBoolean getInitialized() {
    return initialized;
  }
}
