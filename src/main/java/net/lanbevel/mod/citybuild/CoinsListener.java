/*
 * Keeps the coin count pushed over the coins plugin channel. Once onModInit registers the
 * listener, each message with a primitive amount field overwrites the stored count, which getCoins
 * reads and setCoins replaces.
 */
package net.lanbevel.mod.citybuild;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.channel.Channel;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class CoinsListener implements InitListener {
  /**
   * Zero until the first valid coins message arrives.
   */
  private long coins;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel channel) {
    channel.registerPluginChannelListener(this);
  }

  @Channel("coins")
  public void configureCoinsAmount(JsonElement object) {
    if (!object.isJsonObject() || !object.getAsJsonObject().has("amount")) return;

    // Only a primitive amount is read; an array, object or null under amount leaves the count as
    // it was.
    if (object.getAsJsonObject().has("amount")
        && object.getAsJsonObject().get("amount").isJsonPrimitive()) {
      JsonPrimitive amount = object.getAsJsonObject().getAsJsonPrimitive("amount");
      coins = amount.getAsLong();
    }
  }

  public long getCoins() {
    return coins;
  }

  public void setCoins(long coins) {
    this.coins = coins;
  }
}
