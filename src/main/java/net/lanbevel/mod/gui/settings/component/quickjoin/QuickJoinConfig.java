package net.lanbevel.mod.gui.settings.component.quickjoin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import net.lanbevel.mod.config.GsonConfig;

/**
 * Singleton that keeps the quick-join entries and persists them through GsonConfig to a JSON file
 * under LanbeVel.
 */
@Singleton
public class QuickJoinConfig extends GsonConfig {

  /**
   * Starts empty so getEntries never returns null before anything is loaded.
   */
  private List<QuickJoinEntry> entries = new ArrayList<>();

  public QuickJoinConfig() {
    super(new File("LanbeVel/quickjoin.json"));
    initialize();
  }

  public List<QuickJoinEntry> getEntries() {
    return this.entries;
  }

  public void setEntries(List<QuickJoinEntry> entries) {
    this.entries = entries;
  }
}
