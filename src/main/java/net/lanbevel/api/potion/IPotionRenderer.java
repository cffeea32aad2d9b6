/*
 * Draws potion effects at an offset and reports their size for either layout direction.
 */
package net.lanbevel.api.potion;

public interface IPotionRenderer {

    void drawPotionEffects(double xOffset, double yOffset, boolean drawAmplifier);

    double getWidth(boolean horizontal);

    double getHeight(boolean horizontal);

}
