/*
 * Turns "countdown_create" plugin-channel messages into named TimeCountdown entries in the
 * injected repository. On mod init it registers itself with the listener channel, so the
 * @Channel-annotated method can receive payloads.
 */
package net.lanbevel.mod.countdown;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.inject.Inject;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.channel.Channel;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class CountdownChannelListener implements InitListener {

  private final CountdownRepository repository;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerPluginChannelListener(this);
  }

  @Channel("countdown_create")
  public void addCountdown(JsonElement jsonElement) {
    // Payloads that are not JSON objects are dropped silently.
    if (!jsonElement.isJsonObject()) return;

    JsonObject jsonObject = jsonElement.getAsJsonObject();

    // The countdown starts at the local receive time. "unit" must name a TimeUnit constant such as
    // SECONDS, or valueOf throws.
    TimeCountdown countdown = TimeCountdown.builder()
        .until(jsonObject.getAsJsonPrimitive("until").getAsLong())
        .timeUnit(TimeUnit.valueOf(jsonObject.getAsJsonPrimitive("unit").getAsString()))
        .initialTimestamp(System.currentTimeMillis())
        .build();

    String name = jsonObject.getAsJsonPrimitive("name").getAsString();
    // A new countdown with an existing name replaces the old one.
    repository.add(name, countdown);
  }


}
