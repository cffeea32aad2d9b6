/*
 * Tracks boosters announced over the booster plugin channel. Once onModInit registers the
 * listener, each message either clears every tracked booster or adds or refreshes one built from
 * its name, stackable flag and relative run time. getActiveBooster returns the live list, so
 * readers see later changes.
 */
package net.lanbevel.mod.citybuild;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.channel.Channel;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.module.text.TextPart;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.module.citybuild.BoosterModule;

@Init
@Singleton
public class BoosterListener implements InitListener {

  /**
   * Exposed through getTitleList; nothing in this class adds to it.
   */
  private final List<TextPart> titleList = Collections.synchronizedList(new ArrayList<>());
  /**
   * Copy-on-write lets callers iterate the shared list while channel messages add or clear
   * entries.
   */
  private final List<BoosterModule.Booster> activeBooster = new CopyOnWriteArrayList<>();

  @Inject
  public BoosterListener() {}

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel channel) {
    channel.registerPluginChannelListener(this);
  }

  @Channel("booster")
  public void configureBoosterState(JsonElement element) {
    if (!element.isJsonObject()) return;
    JsonObject object = element.getAsJsonObject();
    // A reset key wins whatever its value, and the rest of the message is ignored.
    if (object.has("reset")) {
      activeBooster.clear();
      return;
    }
    if (!(object.has("name")
        && object.get("name").isJsonPrimitive()
        && object.has("runUntil")
        && object.has("stackable")
        && object.get("runUntil").isJsonPrimitive())) return;
    String name = object.getAsJsonPrimitive("name").getAsString();
    boolean stackable = object.getAsJsonPrimitive("stackable").getAsBoolean();
    // runUntil is a duration from now: receiving 60000 at time T stores an expiry of T + 60000 ms.
    long runsUntil = System.currentTimeMillis() + object.getAsJsonPrimitive("runUntil").getAsLong();
    BoosterModule.Booster newBooster = new BoosterModule.Booster(name, stackable, runsUntil);
    // An existing booster with the same name only has its expiry refreshed when neither it nor the
    // new one is stackable. Otherwise, such as with two stackable boosters of one name, another
    // entry is appended.
    for (BoosterModule.Booster activeBooster : activeBooster) {
      if (!activeBooster.getName().equals(newBooster.getName())) continue;
      if (!(newBooster.isStackable() || activeBooster.isStackable())) {
        activeBooster.setRunsUntil(runsUntil);
        return;
      }
    }
    activeBooster.add(newBooster);
  }

  public List<TextPart> getTitleList() {
    return titleList;
  }

  public List<BoosterModule.Booster> getActiveBooster() {
    return activeBooster;
  }
}
