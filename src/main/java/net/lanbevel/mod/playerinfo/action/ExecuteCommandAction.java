/*
 * Sends a configured chat command with the target player's name filled in, then prints the sent
 * text to standard output. The command is fixed per instance at construction.
 */
package net.lanbevel.mod.playerinfo.action;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;

public class ExecuteCommandAction implements IExecutableAction{

    private static final IMinecraft MINECRAFT = LanbeVel.getInstance().getMinecraft();

    private final String command;

    @Override
    public void onExecution(IEntityPlayer targetPlayer) {
        String newCommand = this.command;

        // Every occurrence of each placeholder spelling is replaced, so "/tp {player} %player%"
        // for player Alex becomes "/tp Alex Alex".
        for (String replacement: REPLACEMENTS) {
            newCommand = newCommand.replace(replacement, targetPlayer.getPlayerGameProfile().getName());
        }
        MINECRAFT.sendChatMessage(newCommand);
        System.out.println(newCommand);
    }

    public ExecuteCommandAction(String command) {
        this.command = command;
    }

    /**
     * Replacement runs in this list order, which only matters if a player name itself contains one
     * of these placeholders.
     */
    private static final List<String> REPLACEMENTS = Arrays.asList("%player%", "[player]", "(player)", "{player}");
}
