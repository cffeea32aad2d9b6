/*
 * Draws a centered, screen-scaled error box with a fixed heading, the given title, an optional
 * subtitle, a triangle warning icon and a close button, and dismisses itself when that button is
 * clicked. initOverlay records the screen size and scale. drawScreen and mouseClicked each rebuild
 * the same box geometry from those values. A click on the button clears the gui's overlay and, if
 * the constructor asked for it, shows the gui's last screen again.
 */
package net.lanbevel.mod.error;

import java.util.LinkedList;
import java.util.List;

import net.lanbevel.api.graphics.shape.Vertex;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;

import org.lwjgl.opengl.GL11;

public class ErrorAlertOverlay extends GuiOverlay {

    private int width;
    private int height;
    /**
     * Ratio of screen width to a 1280-wide reference, and every offset is multiplied by it; at
     * width 1920 the scale is 1.5, so the box is 600 wide and 450 tall.
     */
    private float scale;
    private final String title;
    private final String subtitle;
    private final Gui gui;
    /**
     * When true, closing also shows gui.getLastScreen through the injected IGuiFactory.
     */
    private final boolean returnToLastScreen;
    private final MessageRepository messageRepository = LanbeVel.getInjector()
        .getInstance(MessageRepository.class);

    public ErrorAlertOverlay(String error, String subtitle, Gui gui, boolean returnToLastScreen) {
        this.title = error;
        this.subtitle = subtitle;
        this.gui = gui;
        this.returnToLastScreen = returnToLastScreen;
    }

    @Override
    public void initOverlay(Gui gui) {
        this.width = gui.getWidth();
        this.height = gui.getHeight();
        // Must run before drawScreen or mouseClicked; until then width, height and scale are 0 and
        // every box coordinate is 0.
        this.scale = width / 1280f;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The box is 400 by 300 scale units around the screen center, and the int casts truncate
        // its edges to whole pixels. These four lines are repeated in mouseClicked and must stay
        // identical there, or clicks will not line up with the drawn button.
        int top = (int) (this.height / 2f - 150 * scale);
        int bottom = (int) (this.height / 2f + 150 * scale);
        int left = (int) (this.width / 2f - 200 * scale);
        int right = (int) (this.width / 2f + 200 * scale);

        drawHelper.drawBorderRectWithCustomWidth(left, top, right, bottom, -16777216, -2934471, 2);

        Fonts.FRANKLIN_GOTHIC_64.renderer().drawCenteredScaledString(
            messageRepository.find("error-overlay-exclamation"),
            left + (right - left) / 2f, top + (bottom - top) / 2f - 15f * scale, -1, scale);

        Fonts.FRANKLIN_GOTHIC_50.renderer().drawCenteredScaledString(this.title,
            left + (right - left) / 2f, top + (bottom - top) / 2f + 15f * scale, -4473925, scale);

        // subtitle is dereferenced here, so passing null throws; pass an empty string for no
        // subtitle.
        if (!subtitle.isEmpty()) {
            Fonts.FRANKLIN_GOTHIC_50.renderer().drawCenteredScaledString(this.subtitle,
                left + (right - left) / 2f,
                top + (bottom - top) / 2f + 30f * scale, -4473925, scale);
        }

        // The apex sits 25*scale above the box's upper quarter line and the base 30*scale below
        // it, 60*scale wide; the three vertices form one GL_TRIANGLES primitive.
        List<Vertex> vertices = new LinkedList<>();
        vertices.add(
            new Vertex(left + (right - left) / 2f,
                top + (bottom - top) / 4f - 25f * scale));
        vertices.add(
            new Vertex(left + (right - left) / 2f - 30f * scale,
                top + (bottom - top) / 4f + 30f * scale));
        vertices.add(
            new Vertex(left + (right - left) / 2f + 30f * scale,
                top + (bottom - top) / 4f + 30f * scale));

        drawHelper.drawCustomShape(vertices, 0, 0, -2934471, GL11.GL_TRIANGLES);

        // The "!" is drawn on top of the triangle at 1.66 times the normal scale.
        Fonts.FRANKLIN_GOTHIC_64.renderer().drawCenteredScaledString("!",
            left + (right - left) / 2f,
            top + (bottom - top) / 4f + 16f * scale, -1, scale * 1.66f);

        // The button spans 200*scale horizontally and runs from 45*scale to 75*scale below the box
        // center; mouseClicked tests exactly this rectangle.
        boolean hover = drawHelper.isInBounds(
            left + (right - left) / 2f - 100f * scale, top + (bottom - top) / 2f + 45f * scale,
            left + (right - left) / 2f + 100f * scale, top + (bottom - top) / 2f + 75f * scale,
            mouseX, mouseY);

        drawHelper.drawBorderRectWithCustomWidth(left + (right - left) / 2f - 100f * scale,
            top + (bottom - top) / 2f + 45f * scale, left + (right - left) / 2f + 100f * scale,
            top + (bottom - top) / 2f + 75f * scale, -2934471, hover ? -9435136 : 0, 3);
        Fonts.FRANKLIN_GOTHIC_54.renderer().drawCenteredScaledString(
            messageRepository.find("error-overlay-close"),
            left + (right - left) / 2f, top + (bottom - top) / 2f + 63f * scale, -1, scale);
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);

        int top = (int) (this.height / 2f - 150 * scale);
        int bottom = (int) (this.height / 2f + 150 * scale);
        int left = (int) (this.width / 2f - 200 * scale);
        int right = (int) (this.width / 2f + 200 * scale);

        boolean hover = drawHelper.isInBounds(
            left + (right - left) / 2f - 100f * scale, top + (bottom - top) / 2f + 45f * scale,
            left + (right - left) / 2f + 100f * scale, top + (bottom - top) / 2f + 75f * scale,
            mouseX, mouseY);
        if (hover) {
            // Acts on the gui passed to the constructor, not the one given to initOverlay.
            this.gui.setCurrentOverlay(null);

            if (returnToLastScreen) {
                LanbeVel.getInjector().getInstance(IGuiFactory.class)
                    .displayGui(this.gui.getLastScreen());
            }
        }
    }
}
