/*
 * Guice provider that always supplies the fixed MinecraftVersion constant MC_1_16_5, whatever the
 * injection point.
 */
package net.lanbevel.mod.guice.provider;

import com.google.inject.Provider;

import net.lanbevel.api.minecraft.MinecraftVersion;

public class MinecraftGuiceVersionProvider implements Provider<MinecraftVersion> {

  @Override
  public MinecraftVersion get() {
    return MinecraftVersion.MC_1_16_5;
  }
}
