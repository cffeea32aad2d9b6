package net.lanbevel.mod.chat.shortcut;

import com.google.inject.Singleton;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.mod.config.GsonConfig;

/**
 * The player's chat shortcuts (a short text that stands for a longer command), stored in
 * LanbeVel/shortcuts.json.
 */
@Singleton
public class ShortcutConfig extends GsonConfig {
  /** Copy-on-write, so the chat listener can walk the list while the tab edits it. */
  private List<Shortcut> shortcuts = new CopyOnWriteArrayList<>();

  public ShortcutConfig() {
    this(new File("LanbeVel/shortcuts.json"));
  }

  ShortcutConfig(File file) {
    super(file);
    initialize();
  }

  public List<Shortcut> getShortcuts() {
    return shortcuts;
  }
}
