/*
 * A settings window whose vertical margins come from the settable paddingTop and paddingBottom
 * instead of the shared constants, with a 250-wide settings column centred in the window. It
 * throws unless currentScreen was set before initGui or drawScreen runs, and it leaves the
 * remaining widget setup and drawing to SettingsGui.
 */
package net.lanbevel.mod.gui.settings;

import com.google.inject.Inject;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.gui.elements.button.BackButton;

public class CustomSettingsGui extends SettingsGui {

  @Setter @Getter private int titleY = 13;

  @Setter private int paddingTop = 35;
  @Setter private int paddingBottom = 35;

  @Override
  protected void initGui() {
    if (this.currentScreen == null) {
      throw new RuntimeException("currentScreen is null");
    }

    // Example: a width of 480 gives a column from 115 to 365.
    this.settingsLeft = this.getWidth() / 2 - 125;
    this.settingsRight = this.getWidth() / 2 + 125;
    this.settingsTop = paddingTop;
    this.settingsBottom = this.getHeight() - paddingBottom;

    // Placed at the same spot as the back button that super.initGui adds for a screen with no
    // predecessor; both display the previous Gui.
    if (currentScreen.getLastScreen() == null) {
      widgets.add(
          new BackButton(
              5, 5, 20, clicked -> guiFactory.displayGui(this.getLastScreen())));
    }

    super.initGui();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    if (this.currentScreen == null) {
      throw new RuntimeException("currentScreen is null");
    }

    // Darkens the centre using the two paddings as its top and bottom bands.
    drawModBackgroundWithDarkCenter(paddingTop, paddingBottom, 0x77000000);
    super.drawScreen(mouseX, mouseY, partialTicks);
  }

  @Inject
  public CustomSettingsGui() {

  }
}
