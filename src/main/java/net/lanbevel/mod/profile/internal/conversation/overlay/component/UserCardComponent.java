/*
 * Draws a clickable user card with a background tinted darker on hover, an inset player head under
 * a rounded-corner overlay, and the user name centered near the bottom. Every size comes from the
 * card width, and a left click inside the card runs the supplied callback.
 */
package net.lanbevel.mod.profile.internal.conversation.overlay.component;

import java.util.UUID;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.GuiElement;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

public class UserCardComponent extends GuiElement {

  private static final ResourceLocation ROUNDED_CORNERS = new ResourceLocation("lanbevel:textures/friend/rounded_user.png");
  private static final ResourceLocation BACKGROUND = new ResourceLocation("lanbevel:textures/friend/cornered.png");

  private UUID uuid;
  private String userName;
  private Runnable onClick;

  public UserCardComponent(UUID uuid, String userName, Runnable onClick) {
    this.uuid = uuid;
    this.userName = userName;
    this.onClick = onClick;
  }

  @Override
  public void draw(int mouseX, int mouseY) {
    boolean hovered = position.isInArea(mouseX, mouseY);

    DRAW_HELPER.bindTexture(BACKGROUND);
    DRAW_HELPER.drawTexturedGuiBackground(position, 15, hovered ? 0xFF060606 : 0xFF090909);

    // The margin and font scale both grow with the card width. A 120-wide card gets a margin of
    // 20, a head sized 120 - 40 = 80, a font scale of 1, and the name drawn 25 above the bottom.
    float margin = position.width() / 6F;

    Cuboid playerHeadCuboid = Cuboid.builder()
        .parent(position)
        .size(position.width() - margin * 2)
        .moveAbsolute(margin, margin)
        .build();

    DRAW_HELPER.drawPlayerHead(this.uuid, playerHeadCuboid.left(), playerHeadCuboid.top(), playerHeadCuboid.width(), playerHeadCuboid.height(), false);
    // The corner overlay is drawn over the head after it, using the same bounds.
    DRAW_HELPER.bindTexture(ROUNDED_CORNERS);
    DRAW_HELPER.drawTexturedRect(playerHeadCuboid);

    float fontScale = position.width() / 120F;

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledStringNew(this.userName, position.middleOfWidth(), position.bottom() - margin * 1.25F, -1, fontScale);
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int button) {
    // Only button 0 counts, and a null callback is skipped. The method returns false even after
    // running the callback, so the click is never reported as consumed.
    if(position.isInArea(mouseX, mouseY) && button == 0 && this.onClick != null) {
      this.onClick.run();
    }

    return false;
  }

  public UUID getUuid() {
    return uuid;
  }
}
