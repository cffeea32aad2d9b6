/*
 * Reports "Fabric" as the name of the mod environment.
 */
package net.lanbevel.mod.environment;

public class FabricModEnvironment implements IModEnvironment {

  @Override
  public String name() {
    return "Fabric";
  }
}
