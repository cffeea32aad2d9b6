/*
 * Builds the "channelgrouplist" command, which has no parameters and requests the channel groups.
 */
package net.lanbevel.teamspeak.group.command;

import net.lanbevel.teamspeak.command.Command;

public class ChannelGroupListCommand extends Command {

  public ChannelGroupListCommand() {
    super("channelgrouplist");
  }
}
