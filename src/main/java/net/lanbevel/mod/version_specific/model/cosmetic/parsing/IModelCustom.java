/*
 * Declares a single no-argument callback, onGenerated, that implementers must provide.
 */
package net.lanbevel.mod.version_specific.model.cosmetic.parsing;

public interface IModelCustom {

	public abstract void onGenerated();
}
