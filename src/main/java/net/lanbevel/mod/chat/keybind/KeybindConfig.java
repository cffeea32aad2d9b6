package net.lanbevel.mod.chat.keybind;

import com.google.inject.Singleton;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.mod.config.GsonConfig;

/**
 * The player's auto texts (chat texts bound to keys), stored in LanbeVel/keybinds.json.
 */
@Singleton
public class KeybindConfig extends GsonConfig {
  /** Copy-on-write, so the key listener can walk the list while the tab edits it. */
  private List<Keybind> keybinds = new CopyOnWriteArrayList<>();

  public KeybindConfig() {
    super(new File("LanbeVel/keybinds.json"));
    initialize();
  }

  public List<Keybind> getKeybinds() {
    return keybinds;
  }
}
