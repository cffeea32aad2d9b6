/*
 * A fixed-height settings row that draws an add-option button with a label and a plus icon, and
 * highlights it while the mouse is over it. render stores the hover state taken from the render
 * data, and mouseClicked acts on that stored value, so a click only does something after a render
 * has seen the mouse inside. A handled click plays the click sound and opens the chat action
 * creation overlay on the owning gui.
 */
package net.lanbevel.mod.gui.settings.chatmenu.component;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.chatmenu.overlay.ChatActionCreateOverlay;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.playermenu.component.ActionListComponent;
import net.lanbevel.mod.util.MathHelper;

public class ChatActionCreateButtonComponent extends SettingsComponent {

  private final Gui gui;

  private boolean hovered = false;

  private static final MathHelper MATH_HELPER = LanbeVel.getInjector().getInstance(MathHelper.class);

  /**
   * Moves the alpha value into the top byte of an ARGB colour, so it can be ORed with a 24-bit RGB
   * value below.
   */
  protected int bitShiftableAlphaValue() {
    return MATH_HELPER.ceil(255F) << 24;
  }

  @Override
  public void render(ComponentRenderData renderData) {
    hovered = renderData.isMouseIn();

    int bitShiftableAlphaValue = this.bitShiftableAlphaValue();
    // The outer rectangle is green when hovered and black otherwise, all at the alpha from
    // bitShiftableAlphaValue.
    drawHelper.drawRect(
        renderData.getX(),
        renderData.getY(),
        renderData.getRight(),
        renderData.getY() + renderData.getHeight(),
        (hovered ? 0x7CFF98 : 0x000000) | bitShiftableAlphaValue
    );

    if (hovered) {
      // When hovered, a dark fill inset by one pixel is drawn on top, leaving a one-pixel green
      // border.
      drawHelper.drawRect(
          renderData.getX() + 1,
          renderData.getY() + 1,
          renderData.getRight() - 1,
          renderData.getY() + renderData.getHeight() - 1,
          (hovered ? 0x000F03 : 0x1B1B1B) | bitShiftableAlphaValue
      );
    }

    drawHelper.drawScaledString(
        ActionListComponent.MESSAGE_REPOSITORY.find("chat-menu-add-option"),
        renderData.getX() + 10,
        renderData.getY() + 7,
        -1,
        1,
        false,
        false
    );

    drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/plus_icon.png"));
    drawHelper.drawTexturedRect(
        renderData.getRight() - 20,
        renderData.getY() + 5,
        11,
        11
    );
  }

  @Override
  public float getHeight(float y, float left, float right, float settingsTop,
      float settingsBottom) {
    // The row is 21 pixels tall whatever layout arguments are passed.
    return 21F;
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (hovered) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
      gui.setCurrentOverlay(LanbeVel.getInjector().getInstance(ChatActionCreateOverlay.class));
    }

    // Returning the hover flag tells the parent container whether this row consumed the click.
    return hovered;
  }

  public ChatActionCreateButtonComponent(Gui gui) {
    this.gui = gui;
  }
}
