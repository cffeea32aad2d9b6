/*
 * Reports "Forge" as the environment name; being abstract, only subclasses get instantiated.
 */
package net.lanbevel.mod.environment;

public abstract class ForgeModEnvironment implements IModEnvironment {

  @Override
  public String name() {
    return "Forge";
  }
}
