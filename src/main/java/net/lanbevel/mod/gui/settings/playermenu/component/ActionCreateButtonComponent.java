/*
 * Draws a 21-unit-high row that opens the dialog for adding an action. render stores whether the
 * mouse is inside the row, and mouseClicked uses that stored value to play a click sound and set
 * the action-create overlay on the Gui given to the constructor. Because hover is only updated
 * while drawing, a click counts only against the position from the last render.
 */
package net.lanbevel.mod.gui.settings.playermenu.component;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.playermenu.overlay.ActionCreateOverlay;
import net.lanbevel.mod.util.MathHelper;

/**
 * Basically a button to create a new action.
 * It will render a black box with a plus icon and the text for adding a command.
 * If hovered, the box will get a light green border.
 */
public class ActionCreateButtonComponent extends SettingsComponent {
    private final Gui gui;
    private boolean hovered = false;

    private static final MathHelper MATH_HELPER = LanbeVel.getInjector().getInstance(MathHelper.class);

    // Full opacity shifted into the alpha byte of a color
    protected int bitShiftableAlphaValue() {
        // Shifting left by 24 moves the value into the top byte of the int, which render then ORs
        // with a 24-bit RGB value to build each color.
        return MathHelper.ceil(255f) << 24;
    }

    @Override
    public void render(ComponentRenderData renderData) {
        // Stored so that mouseClicked can decide without its own bounds check.
        hovered = renderData.isMouseIn();

        // The black fill is drawn only when not hovered; when hovered the two rects below cover
        // the whole row instead.
        if (!hovered) {
            drawHelper.drawRect(
                    renderData.getX(),
                    renderData.getY(),
                    renderData.getRight(),
                    renderData.getY() + renderData.getHeight(),
                    0xFF000000
            );
        }

        int bitShiftableAlphaValue = bitShiftableAlphaValue();

        // Not hovered, the color is the alpha byte alone with no RGB bits; hovered, it is the
        // accent color, which the inner rect below then covers except for a 1-unit edge.
        drawHelper.drawRect(
                renderData.getX(),
                renderData.getY(),
                renderData.getRight(),
                renderData.getY() + renderData.getHeight(),
                bitShiftableAlphaValue | (hovered ? 8191896 : 0)
        );

        if (hovered) {
            // Inset by one unit on every side, so the outer rect shows as a 1-unit border.
            drawHelper.drawRect(
                    renderData.getX() + 1,
                    renderData.getY() + 1,
                    renderData.getRight() - 1,
                    renderData.getY() + renderData.getHeight() - 1,
                    bitShiftableAlphaValue | (hovered ? 3843 : 1776411) //000F03 : 1B1B1B
            );
        }

        this.drawHelper.drawScaledString(
                ActionListComponent.MESSAGE_REPOSITORY.find("playerinfo-add-command"),
                renderData.getX() + 10,
                renderData.getY() + 7,
                -1,
                1f,
                false,
                false
        );

        // The plus icon is 11 by 11 and sits 20 units in from the right edge, 5 below the top,
        // inside the 21-unit row.
        this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/plus_icon.png"));
        this.drawHelper.drawTexturedRect(
                renderData.getRight() - 20,
                renderData.getY() + 5,
                11,
                11
        );
    }

    @Override
    public float getHeight(float y, float left, float right, float settingsTop, float settingsBottom) {
        return 21;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {

        // Any mouse button counts as long as the last render found the mouse inside the row.
        if (hovered) {
            LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
            this.gui.setCurrentOverlay(LanbeVel.getInjector().getInstance(ActionCreateOverlay.class));
        }

        return hovered;
    }

    public ActionCreateButtonComponent(Gui gui) {
        this.gui = gui;
    }
}
