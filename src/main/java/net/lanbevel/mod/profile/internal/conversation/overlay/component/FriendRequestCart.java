/*
 * Draws one row for a pending friend request: a textured background, a green strip along the left
 * edge, the requester's head, their name, and accept and deny icon buttons on the right. The name
 * starts as "Unknown" and is replaced when the asynchronous user lookup started in the constructor
 * completes. Button bounds are set only inside draw, so click hit-testing uses the layout from the
 * most recent draw call. A click is offered to deny first, then accept, and the first button that
 * reports a hit runs its listener and consumes the click.
 */
package net.lanbevel.mod.profile.internal.conversation.overlay.component;

import java.util.UUID;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.ClickableButton;
import net.lanbevel.api.gui.elements.GuiElement;
import net.lanbevel.api.gui.elements.button.CustomModButton;
import net.lanbevel.api.gui.elements.button.IconButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.util.Cuboid;

public class FriendRequestCart extends GuiElement {
  private static final UserService USER_SERVICE = LanbeVel.getInjector().getInstance(UserService.class);
  private static final ResourceLocation BACKGROUND = new ResourceLocation("lanbevel:textures/friend/fr_req_card.png");
  private static final ResourceLocation ACCEPT_ICON = new ResourceLocation("lanbevel:textures/friend/yes.png");
  private static final ResourceLocation DENY_ICON = new ResourceLocation("lanbevel:textures/friend/no.png");
  /**
   * Paints nothing for an enabled, unhovered button. When hovered, a light green outer rect under
   * a near-black inner rect inset by lineWidth forms a border. When disabled, both rects share one
   * color, giving a solid fill. The alpha bits are ORed into each color.
   */
  private static final CustomModButton.CustomModButtonBackgroundRenderer BACKGROUND_RENDERER = (x, y, width, height, lineWidth, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) -> {
    if (hovered || !enabled) {
      drawHelper.drawRect(x, y, x + width, y + height, (hovered ? 0x7CFF98 : 0x090909) | bitShiftableAlphaValue);
      drawHelper.drawRect(x + lineWidth, y + lineWidth, x + width - lineWidth, y + height - lineWidth, (hovered ? 0x000F03 : 0x090909) | bitShiftableAlphaValue);
    }
  };

  private UUID uuid;
  private String text;

  private IconButton acceptButton;
  private IconButton denyButton;

  public FriendRequestCart(UUID uuid, ButtonClickListener accept, ButtonClickListener deny) {
    this.uuid = uuid;
    this.text = "Unknown";

    this.acceptButton = new IconButton(ACCEPT_ICON, 0, 0, 0, 0, 2f, accept);
    this.acceptButton.setCustomModButtonBackgroundRenderer(BACKGROUND_RENDERER);
    this.denyButton = new IconButton(DENY_ICON, 0, 0, 0, 0, 2f, deny);
    this.denyButton.setCustomModButtonBackgroundRenderer(BACKGROUND_RENDERER);

    // If the lookup never completes, the placeholder name stays.
    USER_SERVICE.createUserInfoAsync(this.uuid).thenAccept(userInfo -> this.text = userInfo.getName());
  }

  @Override
  public void draw(int mouseX, int mouseY) {
    DRAW_HELPER.bindTexture(BACKGROUND);
    DRAW_HELPER.drawTexturedGuiBackground(position, 20);

    float colorStripWidth = 3;

    Cuboid colorStrip = Cuboid.builder()
        .copy(position)
        .width(colorStripWidth)
        .build();

    DRAW_HELPER.drawRect(colorStrip, 0xFF29DD1B);

    float headSpacing = 7;

    // With a 40-high row the head is 40 - 14 = 26 square, sits 3 + 7 from the left edge so it
    // clears the strip, and has 7 above and below.
    Cuboid headCuboid = Cuboid.builder()
        .size(position.height() - (headSpacing * 2))
        .moveAbsolute(3 + position.left() + headSpacing, 0)
        .centerVertically(position)
        .build();

    DRAW_HELPER.drawPlayerHead(this.uuid, headCuboid.left(), headCuboid.top(), headCuboid.width(), headCuboid.height(), false);

    DEFAULT_FONT.drawVerticallyCenteredScaledString(this.text, headCuboid.right() + 5, position.middleOfHeight(), -1, 1);

    // The button side is the row height divided by 2.5, so a 40-high row gives 16. The button is
    // right-aligned, then moved 5 inward.
    Cuboid buttonCuboid = Cuboid.builder()
        .size(position.height() / 2.5f)
        .alignRight(position)
        .moveAbsolute(-5, 0)
        .centerVertically(position)
        .build();

    // Buttons are laid out from the right edge towards the left
    for(IconButton button : new IconButton[] { this.denyButton, this.acceptButton }) {
      button.setWidgetX(buttonCuboid.left());
      button.setWidgetY(buttonCuboid.top());
      button.setWidgetWidth(buttonCuboid.width());
      button.setHeight((int) buttonCuboid.height());

      button.draw(mouseX, mouseY, 0);

      // Moving left by width plus 2 places the accept button beside deny with a 2-wide gap.
      buttonCuboid.moveHorizontal(-(buttonCuboid.width() + 2));
    }
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Returns true only when one of the buttons took the click, so the caller can pass unhandled
    // clicks on.
    for(ClickableButton clickableButton : new ClickableButton[] { this.denyButton, this.acceptButton }) {
      if (clickableButton.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
        clickableButton.onClick();
        return true;
      }
    }

    return false;
  }

  public UUID getUuid() {
    return uuid;
  }

  public String getText() {
    return text;
  }

  public IconButton getAcceptButton() {
    return acceptButton;
  }

  public IconButton getDenyButton() {
    return denyButton;
  }
}
