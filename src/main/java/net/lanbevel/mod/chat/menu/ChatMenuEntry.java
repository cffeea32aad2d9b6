package net.lanbevel.mod.chat.menu;

import java.util.UUID;

import lombok.Data;

/**
 * A chat menu option the player made: a name shown in the menu and the command it runs. The id
 * is made once when the entry is created and stays with it in the config.
 */
@Data
public class ChatMenuEntry {
  private String id = UUID.randomUUID().toString();
  private String name;
  private String command;
  private boolean enabled;
}
