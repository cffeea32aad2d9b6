/*
 * Supplies a tab name on demand through one no-argument method.
 */
package net.lanbevel.api.gui;

public interface CustomTabNameResolver {

    String resolve();
}
