package net.lanbevel.mod.network;

import com.google.gson.JsonElement;

public interface IPluginMessageChannel {

  void send(String channel, JsonElement data);

  /**
   * Sends data on the fixed "lanbevel:mm" channel.
   */
  default void sendLanbeVelMessage(JsonElement data) {
    send("lanbevel:mm", data);
  }
}
