/*
 * Interface with no members, used as the return type of CustomModelHelper.createObjRenderer.
 */
package net.lanbevel.mod.model;

public interface CustomModelRenderer {
}
