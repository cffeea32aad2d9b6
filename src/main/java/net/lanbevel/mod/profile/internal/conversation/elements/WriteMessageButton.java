package net.lanbevel.mod.profile.internal.conversation.elements;

import java.util.function.Consumer;

import lombok.Builder;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

/**
 * The send button at the right end of the message bar, drawn at a fixed on-screen size whatever
 * the overlay's scale.
 */
@Builder
public final class WriteMessageButton {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final ResourceLocation SEND_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/profile/icons/send.png");
  private static final ResourceLocation SEND_HOVER_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/profile/icons/hovered/send.png");

  private int top;
  private int left;
  private int width;
  private int height;
  private double scaleFactor;
  private double right;
  private double bottom;

  /** Works out the right and bottom edges; call again after changing the position or size. */
  public void init() {
    this.right = left + width / scaleFactor;
    this.bottom = top + height / scaleFactor;
  }

  public void draw(int mouseX, int mouseY) {
    DRAW_HELPER.bindTexture(DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY)
        ? SEND_HOVER_RESOURCE_LOCATION : SEND_RESOURCE_LOCATION);
    DRAW_HELPER.drawTexturedRect(left, top, right - left, bottom - top);
  }

  public void mouseClicked(int mouseX, int mouseY, Consumer<WriteMessageButton> clicked) {
    if (!DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY)) return;
    clicked.accept(this);
  }
}
