/*
 * Keeps the GsonConfig instances that GsonConfig.initialize registers. On every game loop event it
 * starts an asynchronous save for each config that is marked unsaved and whose last change is more
 * than 500 ms old. A burst of saveConfigAfterCooldown calls therefore becomes one write.
 */
package net.lanbevel.mod.config;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameLoopEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class ConfigTickListener implements InitListener {

  private final List<GsonConfig> configs = new ArrayList<>();

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onLoop(GameLoopEvent event) {
    long currentTime = System.currentTimeMillis();

    for (GsonConfig config : configs) {
      // saveConfigAsynchronously sets savedConfig before its write runs, so a later tick does not
      // queue the same save again.
      if (!config.isSavedConfig() && currentTime - config.getLastSave() > 500)
        config.saveConfigAsynchronously();
    }
  }


  @Inject
  public ConfigTickListener() {
  }

  /**
   * Returns the live list, which GsonConfig.initialize appends to.
   */
  public List<GsonConfig> getConfigs() {
    return configs;
  }
}
