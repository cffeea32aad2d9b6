/*
 * Receives pop-up messages on the "user_popup" plugin channel, turns the JSON object into a
 * protocol PopUp, and passes it to ThreadSafePopUp.select, which configures the pop-up service.
 * onModInit registers this object so the channel method gets called.
 */
package net.lanbevel.mod.popup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.inject.Inject;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.channel.Channel;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.protocol.popup.PopUp;

@Init
@RequiredArgsConstructor(onConstructor_ = @Inject)
public class PopUpChannelListener implements InitListener {

  private final ThreadSafePopUp threadSafePopUp;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerPluginChannelListener(this);
  }

  @Channel("user_popup")
  public void displayPopUp(JsonElement jsonElement) {
    // JSON arrays, primitives and JSON null are dropped without building a pop-up.
    if (!jsonElement.isJsonObject()) {
      return;
    }

    JsonObject jsonObject = jsonElement.getAsJsonObject();

    // Any field that is missing or unreadable becomes "". timeInSeconds is read as a string and
    // then parsed, so both "5" and 5 give 5. Pop-ups from this channel always ask for sound.
    PopUp popUp = PopUp.builder()
        .title(getStringFromJsonObject(jsonObject, "title"))
        .description(getStringFromJsonObject(jsonObject, "description"))
        .timeInSeconds(Integer.parseInt(getStringFromJsonObject(jsonObject, "timeInSeconds")))
        .imageUrl(getStringFromJsonObject(jsonObject, "imageUrl"))
        .eventChannel(getStringFromJsonObject(jsonObject, "eventChannel"))
        .playSound(true)
        .build();

    this.threadSafePopUp.select(popUp);
  }

  /**
   * Gives "" when the key is absent, because the lookup returns null. It also gives "" when the
   * value is not a primitive, because the failed cast throws and the exception is caught.
   */
  private String getStringFromJsonObject(JsonObject jsonObject, String key) {
    try {
      return (jsonObject.getAsJsonPrimitive(key) == null)
          ? ""
          : jsonObject.getAsJsonPrimitive(key).getAsString();
    } catch (Exception exception) {
      return "";
    }
  }
}
