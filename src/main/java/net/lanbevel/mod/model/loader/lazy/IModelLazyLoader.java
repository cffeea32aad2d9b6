/*
 * On-demand model source: it keeps a timestamp, reports whether its source still exists or has
 * changed, and builds the Model and the CustomModel.
 */
package net.lanbevel.mod.model.loader.lazy;

import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.Model;

public interface IModelLazyLoader
{
    long getLastTime();

    void setLastTime(long lastTime);

    boolean stillExists();

    boolean hasChanged();

    Model loadModel(String receiverUid) throws Exception;

    CustomModel loadClientModel(String modelName, Model model) throws Exception;
}
