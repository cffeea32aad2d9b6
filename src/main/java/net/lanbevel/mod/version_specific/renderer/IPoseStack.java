/*
 * Declares a pose stack type whose only contract is a size() query.
 */
package net.lanbevel.mod.version_specific.renderer;

public interface IPoseStack {
    int size();
}
