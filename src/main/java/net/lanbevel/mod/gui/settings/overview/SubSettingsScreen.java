/*
 * Shows a fixed, titled list of components supplied by the caller. init does nothing because the
 * list is already built, and getTitle returns the given title without consulting the message
 * repository.
 */
package net.lanbevel.mod.gui.settings.overview;

import java.util.List;

import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.SettingsScreen;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.message.MessageRepository;

public class SubSettingsScreen extends SettingsScreen {
  private final String title;
  private final List<SettingsComponent> components;

  public SubSettingsScreen(String title, List<SettingsComponent> components) {
    this.title = title;
    // The list is stored as given, not copied, so changes the caller makes to it show up on this
    // screen.
    this.components = components;
  }

  @Override
  public void init(SettingsGui gui) {
  }

  @Override
  public List<SettingsComponent> getComponents() {
    return components;
  }

  @Override
  public boolean hasTitle() {
    return true;
  }

  @Override
  public String getTitle(MessageRepository messageRepository) {
    return title;
  }
}
