/*
 * Data holder for one chat shortcut: the typed word, its replacement command and an optional
 * server filter.
 */
package net.lanbevel.mod.chat.shortcut;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Shortcut {

  private String shortcut;
  private String command;
  private String serverIp;
  private boolean serverBound;
}
