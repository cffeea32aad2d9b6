/*
 * Handles the /trust add, remove and check chat commands, on Minecraft 1.18.1 and newer only, and
 * mirrors the scammer command against the trusted list. Any message starting with '/trust' is
 * cancelled, lowercased and split on single spaces. Exactly three parts select a subcommand; other
 * shapes print usage, except the bare word '/trustall', which TrustAllCommand answers. Each
 * subcommand first resolves the name to a UUID and reports in chat when none is found, then prints
 * its reply from the future's completion callback.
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
public class TrustExtensionCommand implements InitListener {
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
    if (msg.startsWith("/trust")) {
      e.setCancelled(true);
      String[] args = msg.split(" ");
      // Example: '/trust check Foo' gives ['/trust', 'check', 'foo']. '/trust check' (two parts)
      // or a doubled space (which adds an empty part) falls through to the usage branch.
      if (args.length == 3) {
        String targetName = args[2];
        if (args[1].equalsIgnoreCase("add")) {
          // The success message appears only after a UUID was found and the trusted entry stored;
          // otherwise the not-found message is printed.
          scammerRadarUtil.addTrust(targetName, () -> {
            LanbeVel.getInstance().getMinecraft()
                .addChatMessage(PREFIX + " §7Der Spieler §e" + targetName
                    + "§7 wurde zu deiner Trust-Liste §ahinzugefügt§7.");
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
            scammerRadarUtil.removeTrust(targetName);
            LanbeVel.getInstance().getMinecraft()
                .addChatMessage(PREFIX + " §7Der Spieler §e" + targetName
                    + "§7 wurde von deiner Trust-Liste §centfernt§7.");
          });
        } else if (args[1].equalsIgnoreCase("check")) {
          scammerRadarUtil.getUUIDByName(targetName).whenComplete((uuid, throwable) -> {
            if (uuid == null) {
              LanbeVel.getInstance().getMinecraft().addChatMessage(
                  PREFIX + " §cEs konnte kein Spieler unter diesem Namen gefunden werden.");
              return;
            }
            // The lookup only gates the reply; the trusted repository's answer for the lowercased
            // name decides which message is shown.
            if (scammerRadarUtil.isTrust(targetName)) {
              LanbeVel.getInstance().getMinecraft().addChatMessage(
                  PREFIX + " §aDer Spieler §6" + targetName + "§a ist in deiner Trust-Liste "
                      + "eingetragen.");
            } else {
              LanbeVel.getInstance().getMinecraft().addChatMessage(
                  PREFIX + " §7Der Spieler §e" + targetName
                      + "§7 ist §cnicht§7 in deiner Trust-Liste eingetragen.");
            }
          });
        } else {
          // Three parts with any other subcommand word get the usage hint.
          LanbeVel.getInstance().getMinecraft().addChatMessage(
              PREFIX + " §7Bitte benutze §e/trust <add | remove | check> <Spieler>§7.");
        }
      } else if (!args[0].equalsIgnoreCase("/trustall")) {
        // "/trustall" is handled by TrustAllCommand
        LanbeVel.getInstance().getMinecraft().addChatMessage(
            PREFIX + " §7Bitte benutze §e/trust <add | remove | check> <Spieler>§7.");
      }
    }
  }

  @Inject
  public TrustExtensionCommand(ScammerRadarUtil scammerRadarUtil) {
    this.scammerRadarUtil = scammerRadarUtil;
  }
}
