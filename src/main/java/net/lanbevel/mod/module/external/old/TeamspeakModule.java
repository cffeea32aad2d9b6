/*
 * An empty class with no fields, methods or declared supertype.
 */
package net.lanbevel.mod.module.external.old;

public class TeamspeakModule {
}
