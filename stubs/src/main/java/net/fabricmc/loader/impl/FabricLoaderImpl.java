// Stand-in for the Fabric loader's FabricLoaderImpl, host program: only what the mod names; no other mods are loaded.
package net.fabricmc.loader.impl;

import net.fabricmc.loader.api.FabricLoader;

public class FabricLoaderImpl implements FabricLoader {
  public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

  @Override
  public boolean isModLoaded(String id) {
    return false;
  }
}
