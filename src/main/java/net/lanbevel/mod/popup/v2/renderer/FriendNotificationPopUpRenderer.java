/*
 * Draws a friend notification from the popup's render metadata: the "message" text, an optional
 * "uuid" that adds a player head, and an "error" flag that picks the background. render changes
 * the cuboid it is given by widening it to the left and setting its height from its width.
 * initialize must run before render, because that is where the text label is created. The static
 * show does not draw anything; it queues the message on MessageAnswerPopup.
 */
package net.lanbevel.mod.popup.v2.renderer;

import com.google.inject.Inject;

import java.util.Objects;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.profile.internal.conversation.elements.BigTextLabel;
import net.lanbevel.mod.profile.internal.conversation.render.MessageAnswerPopup;
import net.lanbevel.mod.util.Cuboid;

public class FriendNotificationPopUpRenderer extends CustomPopUpRenderer {

  private static final ResourceLocation BACKGROUND = new ResourceLocation(
      "lanbevel:textures/friend/popup.png"),
      BACKGROUND_ERR = new ResourceLocation(
          "lanbevel:textures/friend/popup_error.png"),
      CORNER_BG =
      new ResourceLocation("lanbevel:textures/friend/cornered.png");
  /**
   * The label stays null until initialize runs; render depends on it.
   */
  @Setter
  @Getter
  private BigTextLabel bigTextField;

  @Override
  public void initialize() {
    super.initialize();

    this.bigTextField = new BigTextLabel();
    this.bigTextField.setLimitRowsToHeight(false);
  }

  @Override
  public void render(int mouseX, int mouseY, Cuboid cuboid) {
    // A missing "message" key gives null, which is passed to the label as its text.
    final String message = getPopUp().getRender().getRenderMetadata().get("message");
    final String userString = getPopUp().getRender().getRenderMetadata()
        .getOrDefault("uuid", null);

    // UUID.fromString throws on a malformed string, so a bad "uuid" value stops this frame.
    final UUID uuid = userString != null ? UUID.fromString(userString) : null;
    // Only the exact string "true" turns on the error background; a missing key counts as false.
    boolean error = Objects.equals(getPopUp().getRender().getRenderMetadata().get("error"), "true");
    // The caller's cuboid is changed in place: 70 more units to the left when a head is shown,
    // then 25 more in every case.
    if (uuid != null) {
      cuboid.left(cuboid.left() - 70);
    }

    cuboid.left(cuboid.left() - 25);

    // Height becomes 0.4 of the widened width; a 200-wide cuboid becomes 80 tall.
    cuboid.bottom(cuboid.top() + (cuboid.width() * 0.4F));

    drawHelper.bindTexture(error ? BACKGROUND_ERR : BACKGROUND);

    drawHelper.drawTexturedGuiBackground(cuboid, 15);

    // The text box is a copy moved down by half the height, so its top edge starts at the
    // background's vertical middle.
    final Cuboid bigTextFieldCuboid = Cuboid.builder().copy(cuboid)
        .moveAbsolute(0, cuboid.height() / 2)
        .build();

    if (uuid != null) {
      // Shifting the text right by the same 70 units keeps it clear of the head area.
      bigTextFieldCuboid.left(bigTextFieldCuboid.left() + 70);
    }

    final float fontScale = 1F;
    // Vertically align the text field

    bigTextField.setPosition(bigTextFieldCuboid.clone());

    bigTextField.getMultilineText().setWidth(bigTextFieldCuboid.width());
    // The large height together with setLimitRowsToHeight(false) keeps wrapping from being cut
    // short by height.
    bigTextField.getMultilineText().setHeight(999);
    bigTextField.setText(message);
    bigTextField.setTextScale(fontScale);
    bigTextField.setHorizontallyCentered(true);


    // The text must be set before the lines are counted. Three lines at a font height of 10 give
    // 30, so the box moves up 15 to centre the text block on the middle.
    float height =
        bigTextField.getMultilineText().getLines().length * Fonts.ARIAL_ROUNDED.renderer()
            .getFontHeight(fontScale);
    bigTextFieldCuboid.moveVertical(height / -2);

    bigTextFieldCuboid.moveVertical(-3.5F);
    // The label is positioned again so that it picks up both vertical shifts before drawing.
    bigTextField.setPosition(bigTextFieldCuboid.clone());
    bigTextField.draw(mouseX, mouseY);
    if (uuid != null) {
      // The head is a square one third of the height, centred vertically and inset by height / 6;
      // an 80-tall cuboid gives about a 26.7 square at left + 13.3.
      final Cuboid headCuboid = Cuboid.builder().size(cuboid.height() / 3)
          .centerVertically(cuboid).alignLeft(cuboid)
          .moveAbsolute(cuboid.height() / 6, 0)
          .build();
      drawHelper
          .drawPlayerHead(uuid, headCuboid.left(), headCuboid.top(), headCuboid.width(),
              headCuboid.height(), false);
    }
  }

  /**
   * false is always passed as the third queue argument, while the caller chooses the error flag.
   */
  public static void show(UUID playerHead, String message, boolean error) {
    LanbeVel.getInjector().getInstance(MessageAnswerPopup.class).addToQueue(playerHead, message,
        false, error);
  }

  @Inject
  public FriendNotificationPopUpRenderer() {

  }
}
