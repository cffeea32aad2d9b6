/*
 * Mod loader environment, described only by its display name.
 */
package net.lanbevel.mod.environment;

public interface IModEnvironment {

  String name();
}
