/*
 * Holds the bounds and content of one pop-up box and handles its close button, a small square near
 * the top-right corner. Each instance gets its collaborators from the mod's injector when it is
 * created. The hand-written builder fills the bounds and passes them to the Lombok all-arguments
 * constructor in field order: top, bottom, left, right, customColor, popUp. mouseClicked tests the
 * close-button area and calls the listener it is given. drawCloseButton also resets the shared
 * pop-up state while the mouse is held there.
 */
package net.lanbevel.mod.popup;

import lombok.AllArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.popup.v2.CustomPopUpService;
import net.lanbevel.mod.util.EmptyConsumer;
import net.lanbevel.protocol.popup.PopUp;

@Setter
@AllArgsConstructor
public final class PopUpBox {

  /**
   * These final fields have initializers, so Lombok's all-arguments constructor leaves them out
   * and takes only the six fields declared below.
   */
  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);
  private final IGuiFactory guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
  private final IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
  private final ThreadSafePopUp threadSafePopUp =
      LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);

  private int top, bottom, left, right, customColor;
  private PopUp popUp;

  private static final ResourceLocation CLOSE_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/close.png");
  private static final ResourceLocation HOVERED_CLOSE_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/hover_close.png");

  public void draw(int mouseX, int mouseY) {
  }

  private boolean drawCloseButton(int mouseX, int mouseY) {

    // Places the close button 15 left of the right edge and 5 below the top. For example, right
    // 300 and top 5 give an origin of (285, 10). The hit box reaches right + 8 across and 8 down,
    // while the icon drawn is only 6.5 square.
    int left = this.right - 15;
    int top = this.top + 5;

    if (this.drawHelper.isInBounds(left, top, this.right + 8, top + 8, mouseX, mouseY)) {
      // Acts only while button 0 is held and the shared clicked flag is clear. The flag is set,
      // the selection is cleared, and then clicked(false) schedules the flag to reset one second
      // later, so holding the button does not fire again within that second.
      if (this.mouse.isDown(0) && !this.threadSafePopUp.clicked()) {
        this.threadSafePopUp.clicked(true);
        this.threadSafePopUp.select(null);
        this.threadSafePopUp.clicked(false);
        // Also clears the service's configuration and selection directly, then returns true
        // without drawing the icon for this frame.
        LanbeVel.getInjector().getInstance(CustomPopUpService.class).configure(null);
        LanbeVel.getInjector().getInstance(CustomPopUpService.class).selectedPopUp(null);
        return true;
      }

      this.drawHelper.bindTexture(HOVERED_CLOSE_RESOURCE_LOCATION);
    } else {
      this.drawHelper.bindTexture(CLOSE_RESOURCE_LOCATION);

    }

    this.drawHelper.drawTexturedRect(left, top, 6.5, 6.5);
    return false;
  }

  /**
   * Uses the same hit box as drawCloseButton, but calls the listener once per click inside it and
   * does not check the shared flag.
   */
  public void mouseClicked(int mouseX, int mouseY, EmptyConsumer closeListener) {
    int left = this.right - 15;
    int top = this.top + 5;

    if (this.drawHelper.isInBounds(left, top, this.right + 8, top + 8, mouseX, mouseY)) {
      closeListener.accept();
    }
  }

  public static PopUpBoxBuilder builder() {
    return new PopUpBoxBuilder();
  }

  /**
   * Any bound or color left unset stays 0, and an unset popUp stays null.
   */
  public static class PopUpBoxBuilder {
    private int top, bottom, left, right, customColor;
    private PopUp popUp;

    PopUpBoxBuilder() {
    }

    public PopUpBoxBuilder top(int top) {
      this.top = top;
      return this;
    }

    public PopUpBoxBuilder bottom(int bottom) {
      this.bottom = bottom;
      return this;
    }

    public PopUpBoxBuilder left(int left) {
      this.left = left;
      return this;
    }

    public PopUpBoxBuilder right(int right) {
      this.right = right;
      return this;
    }

    public PopUpBoxBuilder customColor(int customColor) {
      this.customColor = customColor;
      return this;
    }

    public PopUpBoxBuilder popUp(PopUp popUp) {
      this.popUp = popUp;
      return this;
    }

    /**
     * The argument order has to match the field declaration order that Lombok's constructor
     * follows.
     */
    public PopUpBox build() {
      return new PopUpBox(this.top, this.bottom, this.left, this.right, this.customColor, this.popUp);
    }

    @Override
    public String toString() {
      return "PopUpBox.PopUpBoxBuilder(top=" + this.top + ", bottom=" + this.bottom + ", left=" + this.left + ", right=" + this.right + ", customColor=" + this.customColor + ", popUp=" + this.popUp + ")";
    }
  }
}
