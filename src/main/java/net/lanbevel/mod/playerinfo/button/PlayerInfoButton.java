/*
 * Draws one player-info action as a button: a 30-by-30 icon centered on the widget position, with
 * the action's text centered on the same point at a scale the caller chooses. The constructor
 * gives the superclass zero size and position and installs a PlayerInfoButtonBackgroundRenderer.
 * Callers place the button through setPosition. Hover state is not worked out from the mouse here;
 * it is set from outside through setHovered.
 */
package net.lanbevel.mod.playerinfo.button;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.button.CustomModButton;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.playerinfo.PlayerInfoAction;
import net.lanbevel.mod.util.Cuboid;

public class PlayerInfoButton extends CustomModButton {

  /**
   * isHovered returns this flag, and only setHovered changes it, so the owner of the button
   * decides when it counts as hovered.
   */
  private boolean hovered = false;

  private PlayerInfoAction playerInfoAction;
  private ResourceLocation resourceLocation;
  private float fontScale = 1F;

  public PlayerInfoButton(
      PlayerInfoAction playerInfoAction,
      CustomModButtonRenderer customModButtonRenderer) {
    super(0, 0, 0, 0, null, customModButtonRenderer);
    this.playerInfoAction = playerInfoAction;
    // The texture is built once from the action passed in here; setPlayerInfoAction later changes
    // the text that is drawn but not this icon.
    this.resourceLocation = new ResourceLocation(this.playerInfoAction.getResourceLocation());

    this.setCustomModButtonBackgroundRenderer(new PlayerInfoButtonBackgroundRenderer());
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    this.setFadeAlpha(0.9F);

    float iconSize = 30;

    // Centers the icon on the widget point: with the widget at (100, 50) and a half size of 15,
    // the square runs from (85, 35) to (115, 65).
    Cuboid iconCuboid = Cuboid.builder()
        .size(iconSize)
        .moveAbsolute(this.getWidgetX() - (iconSize / 2), this.getWidgetY() - (iconSize / 2))
        .build();

    this.drawHelper.bindTexture(this.resourceLocation);
    // The texture size passed in equals the drawn size and the UV origin is 0,0, so the whole
    // image fills the 30-by-30 square.
    this.drawHelper
        .drawModalRectWithCustomSizedTexture(
            iconCuboid.left(),
            iconCuboid.top(),
            0,
            0,
            iconCuboid.width(),
            iconCuboid.height(),
            iconCuboid.width(),
            iconCuboid.height(),
            1157627903);

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledStringNew(
        this.playerInfoAction.getText(), this.getWidgetX(), this.getWidgetY(), -1, this.fontScale
    );
  }

  /**
   * Stores the position and the label scale; the next draw call uses all three.
   */
  public void setPosition(float x, float y, float fontScale) {
    this.setWidgetX(x);
    this.setWidgetY(y);
    this.fontScale = fontScale;
  }

  @Override
  public boolean isHovered() {
    return hovered;
  }

  public void setHovered(boolean hovered) {
    this.hovered = hovered;
  }

  public PlayerInfoAction getPlayerInfoAction() {
    return playerInfoAction;
  }

  public void setPlayerInfoAction(PlayerInfoAction playerInfoAction) {
    this.playerInfoAction = playerInfoAction;
  }
}
