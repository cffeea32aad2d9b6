package net.lanbevel.mod.version_specific;

import net.lanbevel.mod.environment.FabricModEnvironment;

/**
 * The environment ModEnvironmentFactory loads by name: this build runs on Fabric.
 */
public class ModEnvironment extends FabricModEnvironment {
}
