/*
 * Keeps the latest bank balance pushed over the bank plugin channel. Once onModInit registers the
 * listener, each bank message whose amount field is a JSON primitive replaces the stored value.
 * getCoins reads that value and setCoins overwrites it.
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
public class BankListener implements InitListener {
  /**
   * Stays -1 until the first valid bank message arrives.
   */
  private double coins = -1;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel channel) {
    channel.registerPluginChannelListener(this);
  }

  @Channel("bank")
  public void changeCoinsState(JsonElement object) {
    // Messages that are not objects, or whose amount is missing or is an array, object or null,
    // leave the balance unchanged.
    if (!(object.isJsonObject() && object.getAsJsonObject().has("amount")
        && object.getAsJsonObject().get("amount").isJsonPrimitive())) return;
    JsonPrimitive amount = object.getAsJsonObject().getAsJsonPrimitive("amount");

    coins = amount.getAsDouble();
  }

  public double getCoins() {
    return coins;
  }

  public void setCoins(double coins) {
    this.coins = coins;
  }
}
