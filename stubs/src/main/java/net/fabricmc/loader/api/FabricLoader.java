// Stand-in for the Fabric loader's FabricLoader API, host program: only what the mod names.
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
  static FabricLoader getInstance() {
    return FabricLoaderImpl.INSTANCE;
  }

  boolean isModLoaded(String id);
}
