/*
 * Handles a perk trigger whose context names a sending player and an emote. After checking the
 * context, that a game is running and the world, it posts two chat lines and puts that emote on
 * every player the world lists. Guice injects the dependencies through the constructor. The perk
 * lookup supplies the name shown in chat, and the emote registry supplies both the display name
 * and the emote that is applied.
 */
package net.lanbevel.mod.perk.internal;

import com.google.inject.Inject;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.world.IWorld;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.perk.Perk;
import net.lanbevel.mod.perk.PerkInitializer;
import net.lanbevel.mod.perk.PerkListener;

public class EmoteWavePacketListener implements PerkListener {
  private final IMinecraft minecraft;
  private final EmoteRegistry emoteRegistry;
  private final PerkInitializer initializer;

  @Override
  public void runPerk(int perkId, Map<String, String> context, boolean demo) {
    if (context == null) return;

    if (!minecraft.isIngame()) return;

    IWorld world = minecraft.getIWorld();

    if (world == null) return;

    // All three keys must be present, or the trigger ends here without a message.
    if (!context.containsKey("sendFrom")
        || !context.containsKey("sendFromId")
        || !context.containsKey("emoteId")) return;

    String sendFromIdAsString = context.get("sendFromId");
    // UUID.fromString throws IllegalArgumentException on a malformed id, so a bad sendFromId ends
    // the call with an exception rather than a silent return.
    UUID sendFrom = UUID.fromString(sendFromIdAsString);
    if (!world.isEntityPresent(sendFrom)) return;

    String emoteIdAsString = context.get("emoteId");
    int emoteId = Integer.parseInt(emoteIdAsString);

    Optional<Perk> byId = this.initializer.findById(perkId);
    Perk perk = byId.get();
    // The id is narrowed to short before each registry call, so for example 70000 becomes 4464.
    if (!emoteRegistry.has((short) emoteId)) return;

    minecraft.addChatMessage(
        String.format(
            getPrefix(demo) + " §7Der Spieler §e%s §7hat die Action §e%s §7ausgeführt!",
            context.get("sendFrom"), perk.getName()));

    Emote emote = emoteRegistry.get((short) emoteId);
    minecraft.addChatMessage(
        String.format(getPrefix(demo) + " §7Jeder Spieler hat sich zum %s §7verwandelt.", emote.displayName));

    for (IEntityPlayer entityPlayer : world.list()) {
      entityPlayer.getEmoteRenderer().setEmote(this.emoteRegistry.get((short) emoteId), entityPlayer);
    }
  }

  /**
   * Demo runs get a distinct bracketed tag, so real and demo messages can be told apart in chat.
   */
  private String getPrefix(boolean demo) {
    if (demo) return "§8[§6Action§7-§b§lDEMO§8]";

    return "§8[§6Action§8]";
  }

  @Inject
  public EmoteWavePacketListener(
          IMinecraft minecraft, EmoteRegistry emoteRegistry, PerkInitializer initializer) {
    this.minecraft = minecraft;
    this.emoteRegistry = emoteRegistry;
    this.initializer = initializer;
  }
}
