/*
 * Base overlay that draws a rounded background panel, a darker title bar over its top 20 units, a
 * logo at the left, a centered title and a close button at the right. Subclasses set or replace
 * position, call super.drawScreen first and then paint their own content over it. The close
 * button's bounds start at zero and are recomputed every frame from the title bar rect, so the
 * button follows any change of position. A click on it clears the GUI's current overlay.
 */
package net.lanbevel.mod.profile.internal.conversation.overlay;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.button.IconButton;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

/**
 * Overlay with a title bar containing the logo, a title and a close button.
 */
public class TitledOverlay extends GuiOverlay {
  private final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private static final ResourceLocation CORNERED = new ResourceLocation("lanbevel:textures/friend/cornered.png");
  private static final ResourceLocation MYSTERY = new ResourceLocation("lanbevel:textures/logo/logo_colored.png");

  private int titleBarColor = 0xFF030609;
  private int backgroundColor = 0xFF131313;

  /**
   * Panel rect that every layout here is derived from; subclasses may replace or mutate it.
   */
  protected Cuboid position;
  private String title;

  private IconButton closeButton;

  protected Gui owner;

  public TitledOverlay(Cuboid position, String title) {
    this.position = position;
    this.title = title;

    closeButton = new IconButton(
        new ResourceLocation("lanbevel:textures/friend/no.png"),
        0, 0, 0, 0,
        2, button -> close());
    // Idle and enabled draws a flat dark fill. Hovered or disabled draws a frame lineWidth thick
    // around a dark inner rect, green when hovered.
    closeButton.setCustomModButtonBackgroundRenderer((x, y, width, height, lineWidth, enabled, hovered, opacity, drawHelper, glUtil) -> {
      if (!hovered && enabled) {
        drawHelper.drawRect(x, y, x + width, y + height, 0x050505);
      } else {
        drawHelper.drawRect(x, y, x + width, y + height, (hovered ? 0x7CFF98 : 0x050505) | opacity);
        drawHelper.drawRect(x + lineWidth, y + lineWidth, x + width - lineWidth,
            y + height - lineWidth, (hovered ? 0x050505 : 0x050505) | opacity);
      }
    });
  }

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);

    this.owner = gui;
  }

  protected void close() {
    gui.setCurrentOverlay(null);
  }

  public float getTitleBarBottom() {
    // The title bar is always 20 tall, measured from position's top.
    return position.top() + 20;
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    Cuboid titleBarCuboid = Cuboid.builder().copy(position).bottom(getTitleBarBottom()).build();
    // The background is 20 taller than position; a 184-tall position gives 204.
    Cuboid backgroundCuboid = Cuboid.builder().copy(position).height(position.height() + 20).build();

    DRAW_HELPER.bindTexture(CORNERED);
    // The background goes first with corner size 20, so the title bar, drawn with 10, paints over
    // its top.
    DRAW_HELPER.drawTexturedGuiBackground(backgroundCuboid, 20, backgroundColor);

    DRAW_HELPER.bindTexture(CORNERED);
    DRAW_HELPER.drawTexturedGuiBackground(titleBarCuboid, 10, titleBarColor);

    // The button is 0.75 of the bar height, pushed left by a quarter of it; a 20 bar gives 15
    // square, 5 in from the right edge.
    final Cuboid closeButtonCuboid = Cuboid.builder()
        .size(titleBarCuboid.height() * 0.75f)
        .centerVertically(titleBarCuboid)
        .alignRight(titleBarCuboid)
        .moveAbsolute(titleBarCuboid.height() * -0.25f, 0)
        .build();
    closeButton.setWidgetX(closeButtonCuboid.left());
    closeButton.setWidgetY(closeButtonCuboid.top());
    closeButton.setWidgetWidth(closeButtonCuboid.width());
    closeButton.setHeight((int) closeButtonCuboid.height());
    closeButton.draw(mouseX, mouseY, partialTicks);

    // Mirrors the close button on the left: 15 square and 5 in from the left edge for a 20 bar.
    final Cuboid mysteryLogoCuboid = Cuboid.builder()
        .size(titleBarCuboid.height() * 0.75f)
        .centerVertically(titleBarCuboid)
        .alignLeft(titleBarCuboid)
        .moveAbsolute(titleBarCuboid.height() * 0.25f, 0)
        .build();
    DRAW_HELPER.bindTexture(MYSTERY);
    DRAW_HELPER.drawTexturedRect(mysteryLogoCuboid);

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledStringNew(title,
        titleBarCuboid.middleOfWidth(),
        titleBarCuboid.middleOfHeight(),
        0xFFFFFFFF, 1f);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Handles only the close button; subclasses call this first and then check their own elements.
    if (closeButton.mouseClickedWidget(mouseX, mouseY, mouseButton)) closeButton.onClick();
  }

  public void setTitleBarColor(int titleBarColor) {
    this.titleBarColor = titleBarColor;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }
}
