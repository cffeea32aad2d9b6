/*
 * Callback run at mod start-up, given the mod instance and listener registry.
 */
package net.lanbevel.api.listener;

import net.lanbevel.mod.LanbeVel;

public interface InitListener {

  void onModInit(LanbeVel modInstance, ListenerChannel listenerChannel);

}
