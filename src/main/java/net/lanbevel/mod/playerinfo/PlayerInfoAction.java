/*
 * A toggleable, editable action that holds an icon location and an executable behaviour. Its
 * callbacks do not keep their own store: they forward each change to the PlayerInfoActionProvider
 * singleton and persist it at once, or they open the create overlay for editing.
 */
package net.lanbevel.mod.playerinfo;

import java.util.function.Consumer;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.playermenu.overlay.ActionCreateOverlay;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.playerinfo.action.IExecutableAction;

public class PlayerInfoAction implements ICustomizableAction {
  /**
   * Resolved once, when the class is first loaded, so every instance shares one repository.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private final String id;
  private final String resourceLocation;

  private final IExecutableAction executableAction;
  /**
   * New instances start disabled and non-custom; the provider sets both flags after construction.
   */
  private boolean enabled = false;

  private boolean custom = false;
  private String name = "";
  private String command = "";

  @Override
  public String getText() {
    // Custom actions show the name the user gave them, while defaults look up the key
    // "playerinfo-" plus the id, e.g. "copy-name" gives "playerinfo-copy-name".
    return custom ? name : MESSAGE_REPOSITORY.find("playerinfo-" + id);
  }

  @Override
  public Consumer<Boolean> toggled() {
    // Updates the local flag first, then the provider list that matches this action's kind, then
    // saves, so the setting survives a restart.
    return toggled -> {
      enabled = toggled;
      PlayerInfoActionProvider playerInfoActionProvider = PlayerInfoActionProvider.getInstance();
      if (custom) {
        if (enabled) playerInfoActionProvider.enableCustomAction(id);
        else playerInfoActionProvider.disableCustomAction(id);
      } else {
        if (enabled) playerInfoActionProvider.enableDefaultAction(id);
        else playerInfoActionProvider.disableDefaultAction(id);
      }
      playerInfoActionProvider.persist();
    };
  }

  @Override
  public Consumer<Void> edited(Gui gui) {
    // The overlay is fetched from the injector on each edit and prefilled with this action's id,
    // name and command before it is shown.
    return v -> {
      ActionCreateOverlay actionCreateOverlay =
          LanbeVel.getInjector().getInstance(ActionCreateOverlay.class);

      actionCreateOverlay.setModifying(id, name, command);
      gui.setCurrentOverlay(actionCreateOverlay);
    };
  }

  @Override
  public Consumer<Void> deleted() {
    return v -> {
      // Removes the entry from the config by id and saves; this object itself keeps its state.
      PlayerInfoActionProvider.getInstance().deleteCustomAction(id);
      PlayerInfoActionProvider.getInstance().persist();
    };
  }

  public PlayerInfoAction(
      String id, String resourceLocation, IExecutableAction executableAction) {
    this.id = id;
    this.resourceLocation = resourceLocation;
    this.executableAction = executableAction;
  }

  public String getId() {
    return id;
  }

  @Override
  public String getResourceLocation() {
    return resourceLocation;
  }

  public IExecutableAction getExecutableAction() {
    return executableAction;
  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean isCustom() {
    return custom;
  }

  public String getName() {
    return name;
  }

  public String getCommand() {
    return command;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setCustom(boolean custom) {
    this.custom = custom;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCommand(String command) {
    this.command = command;
  }
}
