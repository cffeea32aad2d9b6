/*
 * Draws a modal error box over a Minecraft screen and closes it when its button is clicked. All
 * sizes are laid out for a 1280-wide screen and multiplied by `scale`. The box holds a localized
 * title, the error text, a red triangle with "!" and a "close" button that fills dark red while
 * the mouse is over it. `initOverlay` must run first, because it sets the width, height and scale
 * that drawing and hit-testing use. Clicking inside the button sets the screen's current overlay
 * to null.
 */
package net.lanbevel.mod.gui.minecraft;

import java.util.LinkedList;
import java.util.List;

import net.lanbevel.api.graphics.shape.Vertex;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.overlay.MinecraftScreenOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;

public class ErrorAlertScreenOverlay extends MinecraftScreenOverlay {

  private int width;
  private int height;

  private float scale;

  private final String error;
  private final boolean returnToLastScreen;

  /**
   * The constructor takes plain arguments rather than injected ones, so the message lookup comes
   * from the static injector.
   */
  private final MessageRepository messageRepository = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  public ErrorAlertScreenOverlay(String error, boolean returnToLastScreen) {
    this.error = error;
    this.returnToLastScreen =
        returnToLastScreen;
  }

  @Override
  public void initOverlay(IMinecraftScreen minecraftScreen) {
    super.initOverlay(minecraftScreen);

    this.width = minecraftScreen.getWidth();
    this.height = minecraftScreen.getHeight();
    // At width 640 the scale is 0.5, so the box's half-extents of 200 x 150 become 100 x 75.
    this.scale = width / 1280F;
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    // The box is centred on the screen. At 640x360 with scale 0.5 it spans x 220–420 and y
    // 105–255.
    int top = (int) (height / 2F - 150 * scale);
    int bottom = (int) (height / 2F + 150 * scale);
    int left = (int) (width / 2F - 200 * scale);
    int right = (int) (width / 2F + 200 * scale);

    drawHelper.drawBorderRectWithCustomWidth(
        left,
        top,
        right,
        bottom,
        0xFF000000,
        0xFFD33939,
        2
    );

    // The title sits 15*scale above the box's vertical centre, and the error text sits 15*scale
    // below it.
    Fonts.FRANKLIN_GOTHIC_64.renderer().drawCenteredScaledString(
        messageRepository.find("error-overlay-exclamation"),
        (float) (left + ((double) (right - left) / 2)),
        (float) (top + ((double) (bottom - top) / 2) - 15 * scale),
        0xffffffff,
        scale
    );

    Fonts.FRANKLIN_GOTHIC_50.renderer().drawCenteredScaledString(
        error,
        (float) (left + ((double) (right - left) / 2)),
        (float) (top + ((double) (bottom - top) / 2) + 15 * scale),
        0xFFBBBBBB,
        scale
    );


    // The triangle's apex is 25*scale above the line a quarter of the way down the box. Its base
    // is 30*scale below that line and 60*scale wide.
    List<Vertex> vertices = new LinkedList<>();

    vertices.add(new Vertex((float) (left + ((double) (right - left) / 2)),
        (float) (top + ((double) (bottom - top) / 4) - 25 * scale)));

    vertices.add(new Vertex((float) (left + ((double) (right - left) / 2) - 30 * scale),
        (float) (top + ((double) (bottom - top) / 4) + 30 * scale)));

    vertices.add(new Vertex((float) (left + ((double) (right - left) / 2) + 30 * scale),
        (float) (top + ((double) (bottom - top) / 4) + 30 * scale)));

    drawHelper.drawCustomShape(
        vertices,
        0,
        0,
        0xFFD33939,
        4
    );

    // The "!" is drawn at 1.66 times the normal scale so it fills the triangle.
    Fonts.FRANKLIN_GOTHIC_64.renderer().drawCenteredScaledString(
        "!",
        (float) (left + ((double) (right - left) / 2)),
        (float) (top + ((double) (bottom - top) / 4) + 16 * scale),
        0xffffffff,
        scale * 1.66F
    );

    boolean hover = drawHelper.isInBounds(
        (float) (left + ((double) (right - left) / 2) - 100 * scale),
        (float) (top + ((double) (bottom - top) / 2) + 45 * scale),
        (float) (left + ((double) (right - left) / 2) + 100 * scale),
        (float) (top + ((double) (bottom - top) / 2) + 75 * scale),
        mouseX,
        mouseY
    );

    // The border stays red, and the fill is dark red only while `hover` is true.
    drawHelper.drawBorderRectWithCustomWidth(
        (float) (left + ((double) (right - left) / 2) - 100 * scale),
        (float) (top + ((double) (bottom - top) / 2) + 45 * scale),
        (float) (left + ((double) (right - left) / 2) + 100 * scale),
        (float) (top + ((double) (bottom - top) / 2) + 75 * scale),
        0xffd33939,
        hover ? 0xff700800 : 0,
        3
    );

    Fonts.FRANKLIN_GOTHIC_54.renderer().drawCenteredScaledString(
        messageRepository.find("error-overlay-close"),
        (float) (left + ((double) (right - left) / 2)),
        (float) (top + ((double) (bottom - top) / 2) + 63 * scale),
        0xffffffff,
        scale
    );

  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {

    // The base class handles the click before the close-button test runs.
    super.mouseClicked(mouseX, mouseY, mouseButton);

    // The button rectangle depends only on the box's centre, which comes to about width/2 and
    // height/2. So the hit area lines up with the button that `drawScreen` draws.
    int top = (int) (height / 2F - 200 * scale);
    int bottom = (int) (height / 2F + 200 * scale);
    int left = (int) (width / 2F - 150 * scale);
    int right = (int) (width / 2F + 150 * scale);

    boolean hover = drawHelper.isInBounds(
        (float) (left + ((double) (right - left) / 2) - 100 * scale),
        (float) (top + ((double) (bottom - top) / 2) + 45 * scale),
        (float) (left + ((double) (right - left) / 2) + 100 * scale),
        (float) (top + ((double) (bottom - top) / 2) + 75 * scale),
        mouseX,
        mouseY
    );

    if (hover) {
      minecraftScreen.setCurrentOverlay(null);
    }

  }
}
