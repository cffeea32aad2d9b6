/*
 * Builds the "channellist" server-query command with the flags, voice, topic, icon and limits
 * options, and claims only response lines beginning with "cid=" as its own.
 */
package net.lanbevel.teamspeak.channel.command;

import java.util.function.Predicate;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.OptionParameter;

public class ChannelListCommand extends Command {

  public ChannelListCommand() {
    super(
        "channellist",
        OptionParameter.of("flags"),
        OptionParameter.of("voice"),
        OptionParameter.of("topic"),
        OptionParameter.of("icon"),
        OptionParameter.of("limits"));
  }

  @Override
  public Predicate<String> belongsToCommandResponse() {
    return line -> line.startsWith("cid=");
  }
}
