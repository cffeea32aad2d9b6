/*
 * Draws an alert panel centred on the screen and closes it when its button is clicked. initOverlay
 * records the screen size and a scale relative to a 1280-pixel-wide layout. drawScreen places
 * every element from those values, and mouseClicked repeats the button's position maths to act on
 * a click. initOverlay must therefore run before the other two. Closing clears the overlay on the
 * Gui given to the constructor and can then reopen that Gui's last screen.
 */
package net.lanbevel.mod.profile.error;

import java.util.LinkedList;
import java.util.List;

import net.lanbevel.api.graphics.shape.Vertex;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import org.lwjgl.opengl.GL11;

public class ErrorAlertOverlay extends GuiOverlay {

  /**
   * Set only by initOverlay. Until then all three are zero, which collapses every drawn coordinate
   * onto the origin.
   */
  private int width, height;
  private float scale;
  private final String error;
  private final Gui gui;
  private final boolean returnToLastScreen;

  private final MessageRepository messageRepository =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  public ErrorAlertOverlay(String error, Gui gui, boolean returnToLastScreen) {
    this.error = error;
    this.gui = gui;
    this.returnToLastScreen = returnToLastScreen;
  }

  @Override
  public void initOverlay(Gui gui) {
    this.width = gui.getWidth();
    this.height = gui.getHeight();
    // Keeps the layout proportional to the screen width. On a 1920x1080 screen the scale is 1.5.
    this.scale = this.width / 1280F;
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    // The panel spans 400 by 300 layout units around the screen centre. At scale 1.5 on 1920x1080
    // this gives left 660, right 1260, top 315 and bottom 765; the int casts truncate these edges.
    int top = (int) ((this.height / 2F) - (150f * scale));
    int bottom = (int) ((this.height / 2F) + (150f * scale));
    int left = (int) ((this.width / 2F) - (200f * scale));
    int right = (int) ((this.width / 2F) + (200f * scale));

    drawHelper.drawBorderRectWithCustomWidth(
        left, top, right, bottom, 0xFF000000, 0xFFD33939, 2F);

    // Each text is drawn only when its font renderer is present; otherwise that line is skipped
    // without error. The title sits 15 units above the panel centre, and the two grey lines sit 15
    // and 30 units below it.
    Fonts.ARIAL_ROUNDED
        ._renderer()
        .ifPresent(
            fontRenderer ->
                fontRenderer.drawCenteredScaledString(
                    messageRepository.find("error-overlay-exclamation"),
                    left + ((right - left) / 2F),
                    top + ((bottom - top) / 2F) - (15f * scale),
                    0xFFFFFFFF,
                    scale * 1.3f));

    Fonts.ARIAL_ROUNDED
        ._renderer()
        .ifPresent(
            fontRenderer ->
                fontRenderer.drawCenteredScaledString(
                    messageRepository.find("profile-gui-general-error-no-connection-line-1"),
                    left + ((right - left) / 2F),
                    top + ((bottom - top) / 2F) + (15f * scale),
                    0xFFBBBBBB,
                    scale * 1.3f));

    Fonts.ARIAL_ROUNDED
        ._renderer()
        .ifPresent(
            fontRenderer ->
                fontRenderer.drawCenteredScaledString(
                    messageRepository.find("profile-gui-general-error-no-connection-line-2"),
                    left + ((right - left) / 2F),
                    top + ((bottom - top) / 2F) + (30f * scale),
                    0xFFBBBBBB,
                    scale * 1.3f));

    // Warning triangle centred at a quarter of the panel height. Its apex is 25 units above that
    // point, and its base is 30 units below and 60 units wide. It is filled red with GL_TRIANGLES,
    // and a white "!" is drawn on top.
    List<Vertex> vertices = new LinkedList<>();
    vertices.add(
        new Vertex(
            left + ((right - left) / 2F),
            top + ((bottom - top) / 4F) - (25f * scale)));
    vertices.add(
        new Vertex(
            left + ((right - left) / 2F) - (30f * scale),
            top + ((bottom - top) / 4F) + (30f * scale)));
    vertices.add(
        new Vertex(
            left + ((right - left) / 2F) + (30f * scale),
            top + ((bottom - top) / 4F) + (30f * scale)));

    drawHelper.drawCustomShape(vertices, 0, 0, 0xFFD33939, GL11.GL_TRIANGLES);

    Fonts.FRANKLIN_GOTHIC_64
        ._renderer()
        .ifPresent(
            fontRenderer ->
                fontRenderer.drawCenteredScaledString(
                    "!",
                    left + ((right - left) / 2F),
                    top + ((bottom - top) / 4F) + (16f * scale),
                    0xFFFFFFFF,
                    scale * 1.66f));

    // The button is 200 by 30 units, placed 45 to 75 units below the panel centre. This hover test
    // only chooses the fill colour.
    boolean hover =
        drawHelper.isInBounds(
            (left + ((right - left) / 2F)) - (100f * scale),
            (top + ((bottom - top) / 2F)) + (45f * scale),
            (left + ((right - left) / 2F)) + (100f * scale),
            (top + ((bottom - top) / 2F)) + (75f * scale),
            mouseX,
            mouseY);

    // The border stays red, and the fill turns dark red on hover and is fully transparent (alpha
    // 0) otherwise.
    drawHelper.drawBorderRectWithCustomWidth(
        (left + ((right - left) / 2F)) - (100f * scale),
        (top + ((bottom - top) / 2F)) + (45f * scale),
        (left + ((right - left) / 2F)) + (100f * scale),
        (top + ((bottom - top) / 2F)) + (75f * scale),
        0xFFD33939,
        hover ? 0xFF700800 : 0x00000000,
        3F);

    Fonts.ARIAL_ROUNDED
        ._renderer()
        .ifPresent(
            fontRenderer ->
                fontRenderer.drawCenteredScaledString(
                    messageRepository.find("error-overlay-close"),
                    left + ((right - left) / 2F),
                    top + ((bottom - top) / 2F) + (63f * scale),
                    0xFFFFFFFF,
                    scale * 1.3f));
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    super.mouseClicked(mouseX, mouseY, mouseButton);
    // The button test below uses only the panel centre plus the same fixed offsets as drawScreen,
    // so it targets the drawn button area.
    int top = (int) ((this.height / 2F) - (200f * scale));
    int bottom = (int) ((this.height / 2F) + (200f * scale));
    int left = (int) ((this.width / 2F) - (150f * scale));
    int right = (int) ((this.width / 2F) + (150f * scale));

    if (drawHelper.isInBounds(
        (left + ((right - left) / 2F)) - (100f * scale),
        (top + ((bottom - top) / 2F)) + (45f * scale),
        (left + ((right - left) / 2F)) + (100f * scale),
        (top + ((bottom - top) / 2F)) + (75f * scale),
        mouseX,
        mouseY)) {
      // Clears the overlay before any screen change, so the alert is gone whether or not the last
      // screen is reopened.
      gui.setCurrentOverlay(null);
      if(returnToLastScreen) {
      LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(gui.getLastScreen());
      }
    }
  }
}
