package net.lanbevel.mod.chat.menu;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/**
 * A chat menu option the player made: a name shown in the menu and the command it runs. The id
 * is made once when the entry is created and stays with it in the config.
 */
@Getter
public class ChatMenuEntry {
  private String id = UUID.randomUUID().toString();
  @Setter private String name;
  @Setter private String command;
  @Setter private boolean enabled;
}
