/*
 * Maps a model directory to the IModelLazyLoader that does the loading.
 */
package net.lanbevel.mod.model.loader;

import java.io.File;

import net.lanbevel.mod.model.loader.lazy.IModelLazyLoader;

public interface IModelLoader
{
    IModelLazyLoader load(File modelDirectory);
}
