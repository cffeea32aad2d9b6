/*
 * Represents a discovered LAN server as one list row. It draws a fixed translated title, the
 * server's MOTD and either its address or a hidden-address notice, and it joins the server on a
 * double click. Settings and translations are looked up through the mod's injector when the entry
 * is built, and the LanServer comes from the constructor and is never replaced.
 */
package net.lanbevel.mod.multiplayer.entry;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.minecraft.IGameSettings;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.multiplayer.IServerRenderer;
import net.lanbevel.mod.multiplayer.MultiplayerGui;
import net.lanbevel.mod.multiplayer.lanserver.LanServer;

public class ServerListEntryLan extends ServerListEntry {

    private final IGameSettings gameSettings = LanbeVel.getInjector().getInstance(IMinecraft.class).getIGameSettings();
    private final IMinecraftI18n minecraftI18n = LanbeVel.getInjector().getInstance(IMinecraftI18n.class);

    private final LanServer lanServer;
    /**
     * Time of the previous single click in epoch milliseconds. It is zero until the first click,
     * so a first click always falls outside the window and only records its time.
     */
    private long lastClicked;

    @Override
    public void draw(MultiplayerGui gui, IDrawHelper drawHelper, IServerRenderer serverRenderer, float minX, float minY, float maxX, float maxY, int mouseX, int mouseY, boolean hovered, boolean mouseAtRightSide) {
        drawHelper.drawString(minecraftI18n.format("lanServer.title"), minX + 38F, minY + 5.5F, -8585320);
        drawHelper.drawString(this.lanServer.getServerMotd(), minX + 38F, minY + 16.5F, 8421504);

        // The setting is read on every draw, so changing it shows on the next frame.
        if (this.gameSettings.isHideServerAddress()) {
            drawHelper.drawString(minecraftI18n.format("selectServer.hiddenAddress"), minX + 38F, minY + 25.5F, 3158064);
        } else {
            drawHelper.drawString(this.lanServer.getServerIpPort(), minX + 38F, minY + 25.5F, 3158064);
        }
    }

    @Override
    public boolean mouseClicked(MultiplayerGui gui, int mouseX, int mouseY, int mouseButton) {
        // Two clicks at most 250 ms apart count as a double click. For example, clicks at 1000 and
        // 1200 give 200 and connect, while a gap of 300 only restarts the timer.
        if (System.currentTimeMillis() - this.lastClicked <= 250L) {
            gui.getServerList().connect(this.lanServer.getServerIpPort(), true);
            return true;
        } else {
            this.lastClicked = System.currentTimeMillis();
            return false;
        }
    }

    public ServerListEntryLan(LanServer server) {
        this.lanServer = server;
    }

    public LanServer getLanServer() {
        return lanServer;
    }
}
