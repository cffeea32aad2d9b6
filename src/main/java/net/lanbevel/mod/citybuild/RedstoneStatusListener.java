/*
 * Keeps the last redstone status number pushed over the redstone plugin channel. Once onModInit
 * registers the listener, each message with a primitive status field overwrites the value that
 * getCurrentStatus returns.
 */
package net.lanbevel.mod.citybuild;

import com.google.gson.JsonElement;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.channel.Channel;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class RedstoneStatusListener implements InitListener {
  /**
   * Zero until the first valid redstone message arrives.
   */
  private int currentStatus;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel channel) {
    channel.registerPluginChannelListener(this);
  }

  @Channel("redstone")
  public void configureCurrentStatus(JsonElement object) {
    if (!(object.isJsonObject()
        && object.getAsJsonObject().has("status")
        && object.getAsJsonObject().get("status").isJsonPrimitive())) return;

    // A message without a primitive status is dropped above, so the previous status is kept.
    currentStatus = object.getAsJsonObject().getAsJsonPrimitive("status").getAsInt();
  }

  public int getCurrentStatus() {
    return currentStatus;
  }

  public void setCurrentStatus(int currentStatus) {
    this.currentStatus = currentStatus;
  }
}
