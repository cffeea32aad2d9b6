/*
 * The main mod settings window. On its first init it starts at the injected overview screen, sizes
 * the settings column from the screen's fullWidth flag and adds an online status widget, then lets
 * SettingsGui build the back and save buttons. Each frame it stretches the main background texture
 * over the window, darkens the centre and draws the current screen, with any title at y 60.
 */
package net.lanbevel.mod.gui.settings;

import com.google.inject.Inject;

import lombok.Getter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.MenuTabs;
import net.lanbevel.api.gui.elements.button.CustomModButton;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.gui.minecraft.OnlineStatusWidget;
import net.lanbevel.mod.gui.settings.overview.SettingsOverviewScreen;

@Getter
public class ModSettingsGui extends SettingsGui {
  private final IMinecraft minecraft;
  private final IDrawHelper drawHelper;
  private final SettingsOverviewScreen mainScreen;
  private final ResourceLocation background =
      new ResourceLocation("lanbevel:textures/backgrounds/main_background.png");

  @Override
  protected void initGui() {
    /*
     * Sets currentScreen to the MainScreen as soon as the window has loaded for the first time.
     */
    if (this.currentScreen == null) {
      this.currentScreen = mainScreen;
    }

    // Full width keeps a tenth of the window as a margin on each side, so a width of 500 gives 50
    // to 450; otherwise the column is 250 wide around the centre.
    if (currentScreen.fullWidth()) {
      this.settingsLeft = this.getWidth() / 10;
      this.settingsRight = this.getWidth() - (this.getWidth() / 10);
    } else {
      this.settingsLeft = this.getWidth() / 2 - 125;
      this.settingsRight = this.getWidth() / 2 + 125;
    }

    // The top sits below whichever is taller, the fixed padding or the menu tab bar.
    this.settingsTop = Math.max(PADDING_TOP, MenuTabs.getHeight());
    this.settingsBottom = this.getHeight() - PADDING_BOTTOM;
    // Built from the current width, so a new instance is created each time initGui runs.
    widgets.add(new OnlineStatusWidget(getWidth()));

    super.initGui();
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawHelper.bindTexture(background);
    drawHelper.drawTexturedRect(0.0, 0.0, this.getWidth(), this.getHeight());

    // Passes settingsTop as the top band and PADDING_TOP (30) as the bottom band.
    drawModBackgroundWithDarkCenter(this.settingsTop, PADDING_TOP, 0x77000000);
    super.drawScreen(mouseX, mouseY, partialTicks);
  }

  @Override
  public int getTitleY() {
    return 60;
  }

  /**
   * Builds a renderer that draws a square icon and a 1.2-scaled label as one group, centred
   * horizontally in the button and vertically within buttonHeight.
   */
  private CustomModButton.CustomModButtonRenderer bigButtonRenderer(String label,
      ResourceLocation icon, int buttonHeight, int iconHeight) {
    int iconWidth = iconHeight;

    return (x, y, width, height, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      float scale = 1.2f;
      int xOffset = iconHeight + 4;
      // The group is the icon, a 4-pixel gap and the scaled label, so an icon of 16 and a label 50
      // wide give 16 + 4 + 60 = 80.
      int contentWidth = (int) (xOffset + drawHelper.getStringWidth(label) * scale);

      float textX = x + width / 2.0f - contentWidth / 2.0f + xOffset;
      // Treats the text as 8 units tall, which is 9.6 after scaling, and centres that height
      // within buttonHeight.
      float textY = y + buttonHeight / 2.0f - scale * 8.0f / 2.0f;

      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(x + width / 2.0f - contentWidth / 2.0f,
          y + (buttonHeight - iconHeight) / 2.0f, iconWidth, iconHeight);
      // Translating, scaling and translating back scales the label about (textX, textY), so its
      // top-left corner stays in place while the text grows by 1.2.
      glUtil.pushMatrix();
      glUtil.translate(textX, textY, 0.0f);
      glUtil.scale(scale, scale, 0.0f);
      glUtil.translate(-textX, -textY, 0.0f);
      drawHelper.drawString(label, textX, textY, -1);
      glUtil.popMatrix();
    };
  }

  @Inject
  public ModSettingsGui(
      IMinecraft minecraft, IDrawHelper drawHelper, SettingsOverviewScreen mainScreen) {
    this.minecraft = minecraft;
    this.drawHelper = drawHelper;
    this.mainScreen = mainScreen;
  }
}
