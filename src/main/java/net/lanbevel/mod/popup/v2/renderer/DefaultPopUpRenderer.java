/*
 * Draws a popup as a box with an optional square image on the left, a title, up to four wrapped
 * description lines and a close icon. render reads the PopUp stored through setPopUp, so a popup
 * must be set before the first frame. The image decides where the text column starts, and that
 * column also sets the wrap width of the description. While the close icon is held down, it passes
 * null to CustomPopUpService.configure. Guice supplies the GUI factory, mouse and GL helpers
 * through the constructor.
 */
package net.lanbevel.mod.popup.v2.renderer;

import com.google.inject.Inject;

import java.util.List;

import net.lanbevel.api.color.ModColor;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.cases.CaseOpeningGui;
import net.lanbevel.mod.popup.v2.CustomPopUpService;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.popup.api.PopUp;
import net.lanbevel.popup.api.text.PopUpFont;
import net.lanbevel.popup.api.text.PopUpTextComponent;

/**
 * This class is used for rendering the default {@link PopUp pop-ups}.
 *
 * @see LanbeVel
 * @see CustomPopUpRenderers#DEFAULT
 */
public class DefaultPopUpRenderer extends CustomPopUpRenderer {

  /**
   * drawCloseButton binds the hovered texture when the mouse is inside the icon's bounds and this
   * one otherwise.
   */
  private static final ResourceLocation CLOSE_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/profile/icons/close.png");
  private static final ResourceLocation HOVERED_CLOSE_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/profile/icons/hover_close.png");
  private final IGuiFactory guiFactory;
  private final Mouse mouse;
  private final IGLUtil glUtil;

  @Override
  public void render(int mouseX, int mouseY, Cuboid cuboid) {
    this.renderDefaultBox(mouseX, mouseY, cuboid);

    PopUp popUp = this.getPopUp();
    float left = cuboid.left();
    float right = cuboid.right();
    float top = cuboid.top();
    float bottom = cuboid.bottom();
    // The image is a square of height - 10, which leaves 5 units above and below; a 40-tall cuboid
    // gives a 30x30 image at (left + 5, top + 5).
    float height = bottom - top;

    float titleLeft = left + 5;

    float descriptionRight = right - 5;

    // A null or empty URL skips the image; otherwise the URL string is used directly as the
    // resource location.
    if (popUp.getImageUrl() != null && !popUp.getImageUrl().isEmpty()) {
      ResourceLocation resourceLocation = new ResourceLocation(popUp.getImageUrl());
      drawHelper.bindTexture(resourceLocation);
      drawHelper.drawTexturedRect(left + 5, top + 5, height - 10, height - 10);
      // The text column moves to left + 40 whatever the image size, so the title and description
      // sit beside the image.
      titleLeft = left + 40;
    }

    if (popUp.getTitle() != null) {
      // DEFAULT is drawn through drawHelper, pushed 50 along z inside its own matrix. Any other
      // font is looked up as the Fonts constant of the same name, and valueOf throws if no such
      // constant exists.
      if (popUp.getTitle().getCustomFont() == PopUpFont.DEFAULT) {
        glUtil.pushMatrix( );
        glUtil.translate(0, 0, 50);
        drawHelper.drawScaledString(
            this.fullText(popUp.getTitle().getTextComponents()), titleLeft, top + 6, -1, 0.85f,
            false, false);
        glUtil.popMatrix( );
      } else {
        Fonts.valueOf(popUp.getTitle().getCustomFont().name()).renderer()
            .drawScaledString(this.fullText(popUp.getTitle().getTextComponents()), titleLeft,
                top + 6, -1, 0.85f);
      }
    }

    // With an image on a 50-wide cuboid the column is (left + 45) - (left + 40) = 5, so rendering
    // stops here and neither the description nor the close button is drawn.
    if (descriptionRight - titleLeft < 10) {
      return;
    }

    if (popUp.getDescription() != null) {
      float scale = 0.6f;
      // Wrapping is measured at scale 0.6, while the lines are drawn at 0.57.
      List<String> lines = drawHelper.listFormattedStringToWidth(
          this.fullText(popUp.getDescription().getTextComponents()), descriptionRight - titleLeft,
          scale);

      // Under a title the description starts at top + 15; without one it takes the title's spot at
      // top + 6.
      float posYForLines = popUp.getTitle() != null ?
          top + 15 : top + 6;

      // At most four description lines are drawn
      for (int line = 0; line < lines.size() && line <= 3; line++) {

        String text = lines.get(line);

        glUtil.pushMatrix( );

        glUtil.translate(0, 0, 50);

        // The description colour changes while a CaseOpeningGui is open.
        drawHelper.drawScaledString(text, titleLeft, posYForLines,
            guiFactory.isGuiOpen(CaseOpeningGui.class) ? ModColor.AQUA.getColor( ).getRGB( )
                : -8585320, 0.57f, false, false);

        glUtil.popMatrix( );

        // Lines are 6 units apart, so four lines under a title fill top + 15 to top + 33.
        posYForLines += 6;
      }
    }

    this.drawCloseButton(mouseX, mouseY, cuboid);
  }

  /**
   * Returns true when the press branch ran; in that case no icon is drawn for that frame.
   */
  private boolean drawCloseButton(int mouseX, int mouseY, Cuboid cuboid) {
    float cuboidRight = cuboid.right();
    float cuboidTop = cuboid.top();

    // The icon sits 15 units in from the right edge and 5 below the top, drawn 6.5 units square.
    int posX = (int) (cuboidRight - 15);
    int posY = (int) (cuboidTop + 5);

    if (drawHelper.isInBounds(posX, posY, cuboidRight + 8, posY + 8, mouseX, mouseY)) {
      // This tests whether button 0 is held, not a fresh click, so it fires on every frame while
      // the button stays down over the icon.
      if (mouse.isDown(0)) {
        LanbeVel.getInjector().getInstance(CustomPopUpService.class).configure(null);

        return true;
      }
      drawHelper.bindTexture(HOVERED_CLOSE_RESOURCE_LOCATION);
    }
    else {
      drawHelper.bindTexture(CLOSE_RESOURCE_LOCATION);
    }
    drawHelper.drawTexturedRect(posX, posY, 6.5, 6.5);

    return false;
  }

  /**
   * Each component's text is followed by one space, so ["Hi", "there"] becomes "Hi there " with a
   * trailing space; an empty list gives "".
   */
  private String fullText(List<PopUpTextComponent> textComponents) {
    StringBuilder stringBuilder = new StringBuilder( );

    for (PopUpTextComponent textComponent : textComponents) {
      stringBuilder.append(textComponent.getText( ) + " ");
    }

    return stringBuilder.toString( );
  }

  @Inject
  public DefaultPopUpRenderer(IGuiFactory guiFactory, Mouse mouse, IGLUtil glUtil) {
    this.guiFactory = guiFactory;
    this.mouse = mouse;
    this.glUtil = glUtil;
  }
}
