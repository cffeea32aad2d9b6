package net.lanbevel.api.gui.minecraft;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;

/**
 * Hooks into a Minecraft screen; only render must be implemented, all other callbacks default to
 * doing nothing.
 */
public interface IGuiListener {

  /**
   * This method is called when a screen is initialized. The default
   * buttons and so on are usually added here.
   *
   * @param minecraftScreen the screen abstraction
   * @param width the width of the screen
   * @param height the height of the screen
   */
  default void initGui(IMinecraftScreen minecraftScreen, int width, int height) {
  }

  /**
   * This method is called before anything is rendered.
   * This is usually used to render a banner or something simular to the background.
   *
   * @param mouseX current mouse x position
   * @param mouseY current mouse y position
   * @param partialTicks current partialTicks
   */
  void render(int mouseX, int mouseY, float partialTicks);

  /**
   * This method is called after all default Minecraft elements are rendered.
   * This is usually used to render elements over the rendered interface like a tooltip.
   *
   * @param mouseX current mouse x position
   * @param mouseY current mouse y position
   * @param partialTicks current partialTicks
   */
  default void renderAfter(int mouseX, int mouseY, float partialTicks) {
  }

  /**
   * This method is called every tick.
   */
  default void tick() {
  }

  /**
   * This method is called when a mouse button gets pressed.
   *
   * @param mouseX current mouse x position
   * @param mouseY current mouse y position
   * @param mouseButton the pressed mouse button
   * @return if the click was consumed
   */
  default boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Returning false leaves the click for the screen's own buttons and other listeners.
    return false;
  }

  /**
   * This method is called when a mouse button gets released.
   *
   * @param mouseX current mouse x position
   * @param mouseY current mouse y position
   * @param mouseButton the released mouse button
   * @return if the click was consumed
   */
  default boolean mouseReleased(int mouseX, int mouseY, int mouseButton) {
    // False means the release is not consumed, as with mouseClicked.
    return false;
  }


  /**
   * This method is called when the gui gets closed.
   */
  default void guiClosed() {
  }

  /**
   * This method can be called to render the background of a mod screen.
   *
   * @param drawHelper the draw helper used for rendering
   * @param width the width of the screen
   * @param height the height of the screen
   */
  default void drawModBackground(IDrawHelper drawHelper, int width, int height) {
    // Binds the shared mod background texture, so calling this from render changes the bound
    // texture for later draws.
    drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/backgrounds/main_background.png"));
    // Stretches the texture over the whole screen from the top-left corner, so it is not tiled.
    drawHelper.drawTexturedRect(0D,0D,width,height);
  }
}
