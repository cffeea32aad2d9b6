/*
 * Defines one page of IntegrationOverlay: init gets the overlay and its full rectangle, draw gets
 * the area below the title bar, and drag and scroll default to doing nothing.
 */
package net.lanbevel.mod.integration;

import net.lanbevel.mod.util.Cuboid;

public interface IntegrationPage {

    void init(IntegrationOverlay integrationOverlay, Cuboid position);

    void draw(int mouseX, int mouseY, Cuboid position);

    void mouseClicked(int mouseX, int mouseY, int mouseButton);

    void tick();

    default void mouseDragged(
            int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {}

    default void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {}
}
