/*
 * During mod initialization, registers the mod's built-in module packages with the ModuleRegistry.
 * The class is a Guice singleton and is marked with @Init so it is picked up as an init listener.
 * The six packages are passed one after another in a fixed order, each with the flag false.
 */
package net.lanbevel.mod.module;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.mod.LanbeVel;

@Singleton
@Init
public class DefaultModuleInitializer implements InitListener {
  private final ModuleRegistry moduleRegistry;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    this.moduleRegistry.registerModModules("net.lanbevel.mod.module.info", false);
    this.moduleRegistry.registerModModules("net.lanbevel.mod.module.info.nearplayer", false);
    this.moduleRegistry.registerModModules("net.lanbevel.mod.module.external", false);
    this.moduleRegistry.registerModModules("net.lanbevel.mod.module.item", false);
    this.moduleRegistry.registerModModules("net.lanbevel.mod.module.citybuild", false);
    this.moduleRegistry.registerModModules("net.lanbevel.mod.module.pvp", false);
  }

  @Inject
  public DefaultModuleInitializer(ModuleRegistry moduleRegistry) {
    this.moduleRegistry = moduleRegistry;
  }
}
