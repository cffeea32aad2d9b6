/*
 * Handles the /scammer add, remove and check chat commands, on Minecraft 1.18.1 and newer only.
 * Any message starting with '/scammer' is cancelled, lowercased and split on single spaces.
 * Exactly three parts select a subcommand; other shapes print usage, except the bare word
 * '/scammerall', which ScammerAllCommand answers. Each subcommand first resolves the name to a
 * UUID and reports in chat when none is found. Replies are printed from the future's completion
 * callback, so they appear only after the lookup finishes.
 */
package net.lanbevel.mod.scammerradar.commands.extension;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.message.MessageSendEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.scammerradar.ScammerRadarUtil;

@Init
public class ScammerExtensionCommand implements InitListener {
  private final String PREFIX = "§8[§9ScammerRadar §3Extension§8]§7";

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  private final ScammerRadarUtil scammerRadarUtil;

  @EventHandler
  public void onMessage(MessageSendEvent e) {
    // On versions older than 1.18.1 the message is left alone and goes out as typed.
    if (!LanbeVel.getInstance().getMinecraftVersion().isNewerOrEquals(MinecraftVersion.MC_1_18_1))
      return;
    // Lowercasing makes the subcommand words case-insensitive but also lowercases the player name,
    // so 'Foo' is looked up, stored and reported as 'foo'.
    String msg = e.getMessage().toLowerCase();
    if (msg.startsWith("/scammer")) {
      e.setCancelled(true);
      String[] args = msg.split(" ");
      // Example: '/scammer add Foo' gives ['/scammer', 'add', 'foo']. '/scammer add' (two parts)
      // or a doubled space (which adds an empty part, making four) falls through to the usage
      // branch.
      if (args.length == 3) {
        String targetName = args[2];
        if (args[1].equalsIgnoreCase("add")) {
          // The success message appears only after a UUID was found and the entry stored; a name
          // Mojang does not know, or a failed request, prints the not-found message instead.
          scammerRadarUtil.addScammer(targetName, () -> {
            LanbeVel.getInstance().getMinecraft()
                .addChatMessage(PREFIX + " §7Der Spieler §e" + targetName
                    + "§7 wurde zu deiner Scammer-Liste §ahinzugefügt§7.");
          }, () -> {
            LanbeVel.getInstance().getMinecraft().addChatMessage(
                PREFIX + " §cEs konnte kein Spieler unter diesem Namen gefunden werden.");
          });
        } else if (args[1].equalsIgnoreCase("remove")) {
          // Removal requires the name to resolve to a UUID even though the delete itself goes by
          // name, so an entry whose name no longer resolves cannot be removed with this command.
          scammerRadarUtil.getUUIDByName(targetName).whenComplete((uuid, throwable) -> {
            if (uuid == null) {
              LanbeVel.getInstance().getMinecraft().addChatMessage(
                  PREFIX + " §cEs konnte kein Spieler unter diesem Namen gefunden werden.");
              return;
            }
            scammerRadarUtil.removeScammer(targetName);
            LanbeVel.getInstance().getMinecraft()
                .addChatMessage(PREFIX + " §7Der Spieler §e" + targetName
                    + "§7 wurde von deiner Scammer-Liste §centfernt§7.");
          });
        } else if (args[1].equalsIgnoreCase("check")) {
          scammerRadarUtil.getUUIDByName(targetName).whenComplete((uuid, throwable) -> {
            if (uuid == null) {
              LanbeVel.getInstance().getMinecraft().addChatMessage(
                  PREFIX + " §cEs konnte kein Spieler unter diesem Namen gefunden werden.");
              return;
            }
            // The lookup only gates the reply; the repository's answer for the lowercased name
            // decides which message is shown.
            if (scammerRadarUtil.isScammer(targetName)) {
              LanbeVel.getInstance().getMinecraft().addChatMessage(
                  PREFIX + " §cDer Spieler §6" + targetName + "§c ist in deiner Scammer-Liste "
                      + "eingetragen.");
            } else {
              LanbeVel.getInstance().getMinecraft().addChatMessage(
                  PREFIX + " §7Der Spieler §e" + targetName
                      + "§7 ist §cnicht§7 in deiner Scammer-Liste eingetragen.");
            }
          });
        } else {
          // Three parts with any other subcommand word get the usage hint.
          LanbeVel.getInstance().getMinecraft().addChatMessage(
              PREFIX + " §7Bitte benutze §e/scammer <add | remove | check> <Spieler>§7.");
        }
      } else if (!args[0].equalsIgnoreCase("/scammerall")) {
        // "/scammerall" is handled by ScammerAllCommand
        LanbeVel.getInstance().getMinecraft().addChatMessage(
            PREFIX + " §7Bitte benutze §e/scammer <add | remove | check> <Spieler>§7.");
      }
    }
  }

  @Inject
  public ScammerExtensionCommand(ScammerRadarUtil scammerRadarUtil) {
    this.scammerRadarUtil = scammerRadarUtil;
  }
}
