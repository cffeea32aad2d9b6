package net.lanbevel.mod.gui.minecraft;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.minecraft.IModifiableButton;

/**
 * The mod's pause menu. It shows the buttons of the game's own pause menu, which the listener
 * hands over on every open, as mod buttons at the same places; a click presses the original
 * button. The online field sits in the top right corner.
 */
public class NewGuiIngameMenu extends Gui {
  private static final int BUTTON_HEIGHT = 20;

  @Getter private final List<IModifiableButton> originalButtons = new ArrayList<>();

  @Override
  protected void initGui() {
    for (IModifiableButton originalButton : originalButtons) {
      IButton button = widgetFactory.createModButton(originalButton.getX(), originalButton.getY(),
          originalButton.getWidth(), BUTTON_HEIGHT, originalButton.getLabel(), clicked -> originalButton.clickButton());
      button.setEnabled(originalButton.isEnabled());
      addWidget(button);
    }
    addWidget(new OnlineStatusWidget(getWidth()));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawDefaultBackground();
    drawCenteredString(messageRepository.find("ingame-menu-title"), getWidth() / 2, 40, -1);
  }
}
