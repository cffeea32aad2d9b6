/*
 * Draws a saved server row and turns clicks on its controls into actions on the GUI's server list
 * or starred-server config. Each draw clears and then recomputes six hover flags from the mouse
 * position, and mouseClicked reads only those flags, so a click acts on what the last draw saw.
 * The icon area holds a join button and, where a move is possible, up and down arrows. A column of
 * star, trash and edit icons sits left of the row. The entry keeps its position both in the server
 * list and in the starred list, where -1 means no position.
 */
package net.lanbevel.mod.multiplayer.entry;

import java.util.Arrays;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.icon.IconRenderer;
import net.lanbevel.api.graphics.icon.RenderableIcon;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerRenderer;
import net.lanbevel.mod.multiplayer.MultiplayerGui;
import net.lanbevel.mod.multiplayer.MultiplayerSelectionType;
import net.lanbevel.mod.multiplayer.starserver.ServerData;

public class ServerListEntryNormal extends ServerListEntry {

    private final IconRenderer iconRenderer = LanbeVel.getInjector().getInstance(IconRenderer.class);


    /**
     * Position in the full server list. A value of -1 suppresses the side icons and, outside STAR
     * mode, the down arrow.
     */
    private final int serverListIndex;
    /**
     * Position in the starred list, used for up and down moves while the STAR selection type is
     * active.
     */
    private final int starServerIdx;
    private final IServerData serverData;

    private long lastClicked;

    /**
     * Written only by draw and consumed by mouseClicked. They stay false after a draw in which the
     * row is not hovered.
     */
    private boolean hoveredUp;
    private boolean hoveredDown;
    private boolean hoveredJoin;

    private boolean hoveredStar;
    private boolean hoveredTrash;
    private boolean hoveredEdit;

    @Override
    public void draw(MultiplayerGui gui, IDrawHelper drawHelper, IServerRenderer serverRenderer, float minX, float minY, float maxX, float maxY, int mouseX, int mouseY, boolean hovered, boolean mouseAtRightSide) {
        // Reset first, so that a flag from an earlier frame cannot trigger an action once its
        // control is no longer under the mouse.
        this.hoveredUp = false;
        this.hoveredDown = false;
        this.hoveredJoin = false;
        this.hoveredStar = false;
        this.hoveredTrash = false;
        this.hoveredEdit = false;

        // A null result leaves the GUI's current hover text unchanged.
        String hoverText = serverRenderer.drawServer(serverData, minX, minY, maxX, mouseX, mouseY);
        if (hoverText != null)
            gui.setCurrentHoverText(hoverText);
        float iconXPos = minX + 3F;
        float iconYPos = minY + 4F;
        if (hovered && mouseX >= minX) {
            boolean hoveredOverUpArrow;
            boolean hoveredOverDownArrow;

            if (gui.getSelectionType() == MultiplayerSelectionType.STAR) {
                // In STAR mode both arrows are bounded by the number of current entries: up needs
                // an index above 0, and down needs an index below the last one. For example, with
                // 3 entries, index 2 gets only the up arrow.
                hoveredOverUpArrow = gui.getCurrentEntries().stream().count() >= 1 && this.starServerIdx > 0;
                hoveredOverDownArrow = this.starServerIdx != -1 && gui.getCurrentEntries().stream().count() > 1L && this.starServerIdx < gui.getCurrentEntries().stream().count() - 1;
            } else {
                hoveredOverUpArrow = gui.getCurrentEntries().stream().count() >= 1 && this.serverListIndex > 0;
                hoveredOverDownArrow = this.serverListIndex != -1 && gui.getCurrentEntries().stream().count() > 1L && this.serverListIndex < gui.getServerList().count() - 1;
            }

            float xOffset = mouseX - iconXPos;
            float yOffset = mouseY - iconYPos;

            // The icon is a 32 by 32 square placed 3 px right of and 4 px below the row corner.
            // Its right part is join, and its left part splits into up (top) and down (bottom). An
            // x offset of exactly 15 hits neither part; mouse offset (10, 20) selects down.
            boolean isOver = xOffset > 0 && xOffset < 32 && yOffset > 0 && yOffset < 32;

            this.hoveredJoin = isOver && xOffset > 15;
            this.hoveredUp = hoveredOverUpArrow && isOver && xOffset < 15 && yOffset <= 16;
            this.hoveredDown = hoveredOverDownArrow && isOver && xOffset < 15 && yOffset > 16;

            // The join button is drawn whenever the row is hovered, but the arrows only appear
            // where a move is possible.
            drawHelper.bindTexture(this.getServerButton( "connect", this.hoveredJoin));
            drawHelper.drawTexturedRect(iconXPos + 16, iconYPos + 5, 14, 22);

            if (hoveredOverUpArrow) {
                drawHelper.bindTexture(this.getServerButton("up", this.hoveredUp));
                drawHelper.drawTexturedRect(iconXPos + 3, iconYPos + 5, 11, 7);
            }

            if (hoveredOverDownArrow) {
                drawHelper.bindTexture(this.getServerButton( "down", this.hoveredDown));
                drawHelper.drawTexturedRect(iconXPos + 3, iconYPos + 20, 11, 7);
            }
        }

        // Side icons appear only for entries that have a server list position, and only while the
        // row is hovered or the mouse is at the right side.
        if (this.serverListIndex != -1 && (hovered || mouseAtRightSide)) {
            // The star is green when the starred config already holds this server and gray
            // otherwise.
            ResourceLocation starLocation =
                    new ResourceLocation("lanbevel:textures/symbols/" + (gui.getStarServerDataConfig().contains(this.serverData) ? "green" : "gray") + "_star.png");

            this.iconRenderer.renderIcons(IconRenderer.PositionStrategy.TOP_TO_BOTTOM,
                    minX - 16,
                    minY,
                    mouseX,
                    mouseY,
                    Arrays.asList(
                            new RenderableIcon(starLocation, 2.29, 2.4375, 7.42, 7.125),
                            RenderableIcon.TRASH_ICON_12,
                            RenderableIcon.EDIT_ICON_12
                    ),
                    12,
                    2);


            // Indices 0 to 2 follow the order of the list passed to renderIcons, so reordering
            // that list requires changing these indices too.
            this.hoveredStar = this.iconRenderer.isHoveredOverIcon(IconRenderer.PositionStrategy.TOP_TO_BOTTOM, 0, minX - 16, minY, mouseX, mouseY, 12, 2);
            this.hoveredTrash = this.iconRenderer.isHoveredOverIcon(IconRenderer.PositionStrategy.TOP_TO_BOTTOM, 1, minX - 16, minY, mouseX, mouseY, 12, 2);
            this.hoveredEdit = this.iconRenderer.isHoveredOverIcon(IconRenderer.PositionStrategy.TOP_TO_BOTTOM, 2, minX - 16, minY, mouseX, mouseY, 12, 2);
        }

    }

    /**
     * Builds, for example, lanbevel:textures/multiplayer/up_button_hover.png for a hovered up
     * arrow.
     */
    private ResourceLocation getServerButton(String button, boolean selected) {
        return new ResourceLocation("lanbevel:textures/multiplayer/" + button + "_button" + (selected ? "_hover" : "") + ".png");
    }

    @Override
    public boolean mouseClicked(MultiplayerGui gui, int mouseX, int mouseY, int mouseButton) {
        // Flags are checked in a fixed order and the first one set wins. Arrow moves go to the
        // starred config or the server list depending on the selection type.
        if (this.hoveredUp) {
            if(gui.getSelectionType() == MultiplayerSelectionType.STAR) gui.getStarServerDataConfig().moveServerUp(gui, this.starServerIdx);
            else {
                gui.getServerList().moveServerUp(gui, this.serverListIndex);
            }
            return true;
        }
        if (this.hoveredDown) {
            if(gui.getSelectionType() == MultiplayerSelectionType.STAR) gui.getStarServerDataConfig().moveServerDown(gui, this.starServerIdx);
            else {
                gui.getServerList().moveServerDown(gui, this.serverListIndex);
            }
            return true;
        }
        if (this.hoveredJoin) {
            gui.getServerList().connect(this.serverData.getServerIp(), false);
            return true;
        }
        if (this.hoveredStar) {
            // Toggles the star. Adding stores a new ServerData with the same name and IP and the
            // GUI's next star sort index. In both cases gui.updateServers() runs afterwards.
            if(!gui.getStarServerDataConfig().contains(this.serverData))
                gui.getStarServerDataConfig().add(new ServerData(this.serverData.getServerName(), this.serverData.getServerIp(), gui.getNewStarServerMaxSortIdx()));
            else
                gui.getStarServerDataConfig().delete(this.serverData);

            gui.updateServers();
            return true;
        }
        if (this.hoveredTrash) {
            gui.getServerList().deleteServer(this.serverListIndex);
            return true;
        }
        if (this.hoveredEdit) {
            gui.getServerList().openEditGui(this.serverListIndex);
            return true;
        }
        // A click outside every control falls back to a 250 ms double-click join, and the first
        // such click only records its time.
        if (System.currentTimeMillis() - this.lastClicked <= 250L) {
            gui.getServerList().connect(this.serverData.getServerIp(), false);
            return true;

        } else {
            this.lastClicked = System.currentTimeMillis();
            return false;
        }
    }

    public ServerListEntryNormal(int serverListIndex, int starServerIdx, IServerData serverData) {
        this.serverListIndex = serverListIndex;
        this.starServerIdx = starServerIdx;
        this.serverData = serverData;
    }

    public IconRenderer getIconRenderer() {
        return iconRenderer;
    }

    public int getServerListIndex() {
        return serverListIndex;
    }

    public int getStarServerIdx() {
        return starServerIdx;
    }

    public IServerData getServerData() {
        return serverData;
    }

    public long getLastClicked() {
        return lastClicked;
    }

    public boolean isHoveredUp() {
        return hoveredUp;
    }

    public boolean isHoveredDown() {
        return hoveredDown;
    }

    public boolean isHoveredJoin() {
        return hoveredJoin;
    }

    public boolean isHoveredStar() {
        return hoveredStar;
    }

    public boolean isHoveredTrash() {
        return hoveredTrash;
    }

    public boolean isHoveredEdit() {
        return hoveredEdit;
    }
}
