/*
 * A chat menu entry that serves two roles. It supplies text, icon and listener for drawing and
 * clicking, and it supplies toggle, edit and delete callbacks for the settings GUI. Default
 * options look up their label through MessageRepository, while custom options show their stored
 * name. The callbacks change ChatMenuRepository's config and persist it at once. They do not
 * update this object's own enabled field, which the repository rewrites each time options are
 * collected.
 */
package net.lanbevel.mod.chat.menu;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.chatmenu.overlay.ChatActionCreateOverlay;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.playerinfo.ICustomizableAction;

public class ChatMenuOption implements IChatMenuOption, ICustomizableAction {
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  private final String id;
  private final String resourceLocation;
  private final IChatMenuListener listener;

  /**
   * Set by ChatMenuRepository while collecting options, not by the callbacks below.
   */
  private boolean enabled = false, custom = false;
  private String name = "", command = "";

  @Override
  public String getText() {
    // For a default option with id "copy", the lookup key is "chat-menu-copy".
    return this.custom ? this.name : MESSAGE_REPOSITORY.find("chat-menu-" + this.id);
  }

  @Override
  public ResourceLocation getIcon() {
    // Builds a new ResourceLocation on every call.
    return new ResourceLocation(this.resourceLocation);
  }

  @Override
  public IChatMenuListener getListener() {
    return this.listener;
  }

  @Override
  public Consumer<Boolean> toggled() {
    // Custom options flip the enabled flag on their config entry. Default options add their id to,
    // or remove it from, the list of enabled ids.
    return toggled -> {
      ChatMenuRepository chatMenuRepository = ChatMenuRepository.getInstance();

      if (toggled) {
        if (this.custom) chatMenuRepository.enableCustomOption(this.id);
        else chatMenuRepository.enableDefaultOption(this.id);
      } else {
        if (this.custom) chatMenuRepository.disableCustomOption(this.id);
        else chatMenuRepository.disableDefaultOption(this.id);
      }
      chatMenuRepository.persist();
    };
  }

  @Override
  public Consumer<Void> edited(Gui gui) {
    return (v) -> {
      ChatActionCreateOverlay chatActionCreateOverlay =  LanbeVel.getInjector()
          .getInstance(ChatActionCreateOverlay.class);
      // The overlay receives this option's current id, name and command, then becomes the GUI's
      // active overlay.
      chatActionCreateOverlay.setModifying(this.id, this.name, this.command);
      gui.setCurrentOverlay(chatActionCreateOverlay);
    };
  }

  @Override
  public Consumer<Void> deleted() {
    return (v) -> {
      // Removes every custom entry whose id matches, then writes the config.
      ChatMenuRepository.getInstance().deleteCustomOption(this.id);
      ChatMenuRepository.getInstance().persist();
    };
  }

  public ChatMenuOption(String id, String resourceLocation, IChatMenuListener listener) {
    this.id = id;
    this.resourceLocation = resourceLocation;
    this.listener = listener;
  }

  @Override
  public String getId() {
    return this.id;
  }

  @Override
  public String getResourceLocation() {
    return this.resourceLocation;
  }

  @Override
  public boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public boolean isCustom() {
    return this.custom;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public String getCommand() {
    return this.command;
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setCustom(boolean custom) {
    this.custom = custom;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public void setCommand(String command) {
    this.command = command;
  }
}
