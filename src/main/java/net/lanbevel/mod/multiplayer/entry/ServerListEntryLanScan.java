/*
 * Placeholder row shown while LAN servers are searched for. It draws a translated scanning caption
 * with a three-dot animation below it, both centered horizontally in the row, and it reports that
 * it cannot be selected.
 */
package net.lanbevel.mod.multiplayer.entry;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.multiplayer.IServerRenderer;
import net.lanbevel.mod.multiplayer.MultiplayerGui;

public class ServerListEntryLanScan extends ServerListEntry {

   private final IMinecraftI18n minecraftI18n = LanbeVel.getInjector().getInstance(IMinecraftI18n.class);

    @Override
    public void draw(MultiplayerGui gui, IDrawHelper drawHelper, IServerRenderer serverRenderer, float minX, float minY, float maxX, float maxY, int mouseX, int mouseY, boolean hovered, boolean mouseAtRightSide) {
        drawHelper.drawCenteredString(minecraftI18n.format("lanServer.scanning"), minX + (maxX - minX) / 2, minY + 15.5F, -1);
        String frame;

        // The frame changes every 300 ms and the cycle repeats every 1200 ms. Steps 0, 1, 2, 3
        // move the large dot right and then back to the middle; for example, 1,000 ms gives
        // 1000/300 = 3, then 3 % 4 = 3, which is the middle frame.
        switch ((int) (System.currentTimeMillis() / 300L % 4L)) {
            // The default case cannot be reached for the values 0 to 3. It only keeps frame definitely
            // assigned.
            default:
            case 0:
                frame = "O o o";
                break;
            case 1:
            case 3:
                frame = "o O o";
                break;
            case 2:
                frame = "o o O";
        }

        drawHelper.drawCenteredString(frame, minX + (maxX - minX) / 2, minY + 24.5F, 8421504);
    }

    @Override
    public boolean canBeSelected() {
        return false;
    }
}
