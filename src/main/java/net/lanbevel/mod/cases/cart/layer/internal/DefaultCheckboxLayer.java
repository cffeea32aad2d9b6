package net.lanbevel.mod.cases.cart.layer.internal;

import com.google.inject.Inject;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.layer.AbstractClickableLayer;
import net.lanbevel.mod.util.Cuboid;

/**
 * This class represents a checkbox layer in the case cart.
 */
public class DefaultCheckboxLayer extends AbstractClickableLayer {

  private final IDrawHelper drawHelper;

  protected static final ResourceLocation CHECK = new ResourceLocation(
      "lanbevel",
      "textures/checkbox/check.png"
  );

  protected static final ResourceLocation CHECK_HOVER = new ResourceLocation(
      "lanbevel",
      "textures/checkbox/check_hover.png"
  );

  private boolean isChecked;
  /**
   * Null until initialize runs; until then nothing is drawn and no click hits.
   */
  private Cuboid offset;

  /**
   * Initializes the checkbox for the DefaultCheckboxLayer by setting the isChecked boolean and offset.
   *
   * <p>The isChecked boolean is set to false and the offset is set to a Cuboid with a left value of -11.0f,
   * right value of 8.0f, top value of 3.0f, and bottom value of 11.0f.
   */
  @Override
  public void initialize() {
    this.isChecked = false;
    // Sizes are relative to the cart's top right corner, see getPosition.
    this.offset = Cuboid.builder().left(-11).right(8).top(3).bottom(11).build();
  }

  /**
   * This method is used to draw the checkbox for the DefaultCheckboxLayer.
   *
   * @param mouseX The x position of the mouse.
   * @param mouseY The y position of the mouse.
   * @param caseCart The CaseCart object.
   * @param position The position of the checkbox.
   */
  @Override
  public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
    ResourceLocation iconToDraw = null;

    if (this.offset != null) {

      // A box 8 wide and 8 high whose left edge lies 11 to the left of the cart's right edge.
      Cuboid checkboxPos = this.getPosition(position);

      if (this.isHovering(position, mouseX, mouseY)) {
        iconToDraw = CHECK_HOVER;
      }

      // Checked wins over hover, so a checked box always shows the plain check.
      if (this.isChecked) {
        iconToDraw = CHECK;
      }

      this.drawHelper.drawRect(
          checkboxPos.left(),
          checkboxPos.top(),
          checkboxPos.right(),
          checkboxPos.bottom(),
          0xFF232323
      );
      // Inner fill inset by 0.5, leaving a 0.5 border of the outer color.
      this.drawHelper.drawRect(
          checkboxPos.left() + 0.5f,
          checkboxPos.top() + 0.5f,
          checkboxPos.right() - 0.5f,
          checkboxPos.bottom() - 0.5f,
          0xFF000000
      );

      if (iconToDraw != null) {
        this.drawHelper.bindTexture(iconToDraw);
        this.drawHelper.drawTexturedRect(
            checkboxPos.left() + 1,
            checkboxPos.top() + 1,
            checkboxPos.width() - 1.5f,
            checkboxPos.height() - 1.5f
        );
      }

    }
  }

  /**
   * This method is used to change the state of the checkbox when the mouse is clicked.
   *
   * @param mouseX The x coordinate of the mouse.
   * @param mouseY The y coordinate of the mouse.
   * @param mouseButton The mouse button that was clicked.
   * @param cuboid The cuboid that the checkbox exists within.
   * @param consumer The consumer used to accept the checkbox.
   * @return Returns true if the checkbox was clicked.
   */
  @Override
  public boolean mouseClicked(
      int mouseX,
      int mouseY,
      int mouseButton,
      Cuboid cuboid,
      Consumer<AbstractClickableLayer> consumer) {
    // Any mouse button toggles the state, and the consumer sees the new state.
    if (this.isHovering(cuboid, mouseX, mouseY)) {
      this.isChecked = !this.isChecked;
      consumer.accept(this);
      return true;
    }
    return false;
  }

  /**
   * This method is used to check if the mouse is hovering over the checkbox.
   *
   * @param position The position of the checkbox.
   * @param mouseX The x coordinate of the mouse.
   * @param mouseY The y coordinate of the mouse.
   * @return Returns true if the mouse is hovering over the checkbox.
   */
  public boolean isHovering(Cuboid position, int mouseX, int mouseY) {
    if (this.offset != null) {
      return this.drawHelper.isInBounds(this.getPosition(position), mouseX, mouseY);
    }
    return false;
  }

  /**
   * This method is used to get the state of the checkbox.
   *
   * @return The state of the checkbox.
   */
  public boolean isChecked() {
    return this.isChecked;
  }

  /**
   * This method is used to get the position of the checkbox.
   *
   * @param position The position of the checkbox.
   * @return The position of the checkbox.
   */
  public Cuboid getPosition(Cuboid position) {
    return Cuboid.builder()
        .left(position.right() + (this.offset.left()))
        .right(position.right() + (this.offset.right()) + (this.offset.left()))
        .top(position.top() + (this.offset.top()))
        .bottom(position.top() + (this.offset.bottom()))
        .build();
  }

  /**
   * This constructor is used to create a new instance of the DefaultCheckboxLayer class.
   *
   * @param drawHelper The DrawHelper object.
   */
  @Inject
  public DefaultCheckboxLayer(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }

  /**
   * This method is used to set the state of the checkbox.
   *
   * @param checked The state of the checkbox.
   */
  public void setChecked(boolean checked) {
    this.isChecked = checked;
  }
}
