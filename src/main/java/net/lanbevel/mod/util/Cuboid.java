package net.lanbevel.mod.util;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Edges are in screen coordinates with y growing downward, so top <= bottom and left <= right for
 * a non-empty area.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Accessors(fluent = true, chain = true)
public final class Cuboid implements Cloneable {
  private float top, bottom, left, right;

  /**
   * @return true if the specified point is inside of this rectangle
   */
  public boolean isInArea(int x, int y) {
    // Inclusive on all four edges, so a point exactly on the border counts as inside.
    return this.left <= x &&
      x <= this.right &&
      this.top <= y &&
      y <= this.bottom;
  }

  public float width() {
    return this.right - this.left;
  }

  public float middleOfWidth() {
    return this.left + this.width() / 2;
  }

  public float height() {
    return this.bottom - this.top;
  }

  public float middleOfHeight() {
    return this.top + this.height() / 2;
  }

  public void moveVertical(float amount) {
    this.top += amount;
    this.bottom += amount;
  }

  public void moveHorizontal(float amount) {
    this.right += amount;
    this.left += amount;
  }

  /**
   * Grows the Cuboid, so that the sum of the added height is the {@code growBy} value.
   * The half amount of the {@code growBy} value is added to the {@code top}, and the other half is added to {@code bottom}.
   * The width grows the same way on {@code left} and {@code right}.
   * @param growBy The amount by which to grow
   */
  public void growFromCenter(float growBy) {
    // Each edge moves by half, so the total width and height change by the full growBy; e.g.
    // growBy 4 moves top up 2 and bottom down 2.
    float half = growBy / 2;
    this.top -= half;
    this.bottom += half;
    this.left -= half;
    this.right += half;
  }

  /**
   * Shrinks the Cuboid, so that the sum of the reduced height is the {@code shrinkBy} value.
   * The half amount of the {@code shrinkBy} value is reduced from the {@code top}, and the other half from {@code bottom}.
   * The width shrinks the same way on {@code left} and {@code right}.
   * @param shrinkBy The amount by which to shrink
   */
  public void shrinkFromCenter(float shrinkBy) {
    // A negative growBy shrinks; shrinking by more than the current width or height leaves right
    // below left or bottom above top.
    this.growFromCenter(-shrinkBy);
  }

  @Override
  public Cuboid clone() {
    return new Cuboid(this.top, this.bottom, this.left, this.right);
  }

  /**
   * Adds edge by edge, so the result is an offset by the other cuboid's left and top, not a union
   * of the two areas.
   */
  public Cuboid add(Cuboid other) {
    return builder()
      .top(this.top() + other.top())
      .left(this.left() + other.left())
      .right(this.right() + other.right())
      .bottom(this.bottom() + other.bottom())
      .build();
  }

  /**
   * Returns whether this Cuboid is colliding with the given other Cuboid or not
   * @param other The given other Cuboid to check collision with
   * @return True, if the two cuboids overlap, otherwise false
   */
  public boolean isColliding(Cuboid other) {
   // Strict comparisons: cuboids that only share an edge do not collide, unlike the inclusive
   // point test in isInArea.
   return this.left < other.right
     && this.right > other.left
     && this.top < other.bottom
     && this.bottom > other.top;
  }

  /**
   * Example: (10, 20, 30, 5) gives left 10, top 20, right 40, bottom 25.
   */
  public static Cuboid fromRect(float x, float y, float width, float height) {
    return Cuboid.builder()
      .left(x)
      .top(y)
      .right(x + width)
      .bottom(y + height)
      .build();
  }

  public static CuboidBuilder builder() {
    return new CuboidBuilder();
  }

  public static CuboidBuilder builder(float scale) {
    return new CuboidBuilder(scale);
  }

  /**
   * Passes the arguments to the constructor in its (horizontal, vertical) order.
   */
  public static CuboidBuilder builder(float horizontalScale, float verticalScale) {
    return new CuboidBuilder(horizontalScale, verticalScale);
  }

  /**
   * Every setter changes one shared Cuboid, and build() returns that same instance, so later
   * builder calls still change a cuboid that was already built.
   */
  public static class CuboidBuilder {

    /**
     * These fields are never assigned; toString prints them and not the edges of the cuboid being
     * built.
     */
    private float top, bottom, left, right;
    private Cuboid cuboid = new Cuboid();
    private float horizontalScale;
    private float verticalScale;

    public CuboidBuilder(float horizontalScale, float verticalScale) {
      this.horizontalScale = horizontalScale;
      this.verticalScale = verticalScale;
    }

    public CuboidBuilder(float scale) {
      this(scale, scale);
    }

    public CuboidBuilder() {
      this(1f);
    }

    public CuboidBuilder left(float x) {
      this.cuboid.left(x);
      return this;
    }

    public CuboidBuilder top(float y) {
      this.cuboid.top(y);
      return this;
    }

    public CuboidBuilder right(float x) {
      this.cuboid.right(x);
      return this;
    }

    public CuboidBuilder bottom(float y) {
      this.cuboid.bottom(y);
      return this;
    }

    /**
     * Sets the width of the Cuboid. It will only set the {@code right} value of the cuboid,
     * which will be the {@code left} value of the cuboid, added with {@code width} * horizontalScale.
     *
     * @param width The width value to set
     * @return The builder instance with the modified cuboid
     */
    public CuboidBuilder width(float width) {
      // Reads left as it is now, so left must be set before width; e.g. left 10, width 20, scale 2
      // gives right 50.
      this.cuboid.right(this.cuboid.left + width * this.horizontalScale);
      return this;
    }

    /**
     * Sets the height of the Cuboid. It will only set the {@code bottom} value of the cuboid,
     * which will be the {@code top} value of the cuboid, added with {@code height} * verticalScale.
     *
     * @param height The height value to set
     * @return The builder instance with the modified cuboid
     */
    public CuboidBuilder height(float height) {
      // Reads top as it is now, so top must be set before height.
      this.cuboid.bottom(this.cuboid.top + height * this.verticalScale);
      return this;
    }

    /**
     * Sets the size of the Cuboid by calling the {@link #width(float)} and {@link #height(float)} method
     * with the specific value passed to {@code size}
     * @param size The size to use to set the Cuboid
     * @return The builder instance with the modified cuboid
     */
    public CuboidBuilder size(float size) {
      this.width(size);
      this.height(size);
      return this;
    }

    /**
     * Grows the Cuboid, so that the sum of the added height is the {@code growBy} value.
     * The half amount of the {@code growBy} value is added to the {@code top}, and the other half is added to {@code bottom}.
     * The width grows the same way on {@code left} and {@code right}.
     *
     * @param growBy The amount by which to grow
     * @return The builder instance with the modified cuboid
     */
    public CuboidBuilder growFromCenter(float growBy) {
      float half = growBy / 2;
      this.cuboid.top -= half;
      this.cuboid.bottom += half;
      this.cuboid.left -= half;
      this.cuboid.right += half;
      return this;
    }

    /**
     * Shrinks the Cuboid, so that the sum of the reduced height is the {@code shrinkBy} value.
     * The half amount of the {@code shrinkBy} value is reduced from the {@code top}, and the other half from {@code bottom}.
     * The width shrinks the same way on {@code left} and {@code right}.
     *
     * @param shrinkBy The amount by which to shrink
     * @return The builder instance with the modified cuboid
     */
    public CuboidBuilder shrinkFromCenter(float shrinkBy) {
      return this.growFromCenter(-shrinkBy);
    }

    /**
     * Only left and top are offset, so call this before width or height; otherwise right and
     * bottom stay put and the size changes.
     */
    public CuboidBuilder parent(Cuboid parent) {
      this.cuboid.left(this.cuboid.left + parent.left);
      this.cuboid.top(this.cuboid.top + parent.top);
      return this;
    }

    public CuboidBuilder copy(Cuboid copy) {
      this.cuboid.left = copy.left;
      this.cuboid.top = copy.top;
      this.cuboid.right = copy.right;
      this.cuboid.bottom = copy.bottom;
      return this;
    }

    /**
     * Moves the cuboid by the given offsets, multiplied with the scaling parameters
     */
    public CuboidBuilder move(float x, float y) {
      this.cuboid.left  += x * this.horizontalScale;
      this.cuboid.right += x * this.horizontalScale;
      this.cuboid.top    += y * this.verticalScale;
      this.cuboid.bottom += y * this.verticalScale;
      return this;
    }

    /**
     * Same as {@link CuboidBuilder#move(float,float)} but does not multiply the
     * arguments with the scaling parameters
     */
    public CuboidBuilder moveAbsolute(float x, float y) {
      this.cuboid.left += x;
      this.cuboid.right += x;
      this.cuboid.top += y;
      this.cuboid.bottom += y;
      return this;
    }

    /**
     * Centers this Cuboid horizontally, by keeping the width, but modifying the left and right value
     * @param other The Cuboid to use to center this Cuboid horizontally
     * @return The builder instance with the modified cuboid
     */
    public CuboidBuilder centerHorizontally(Cuboid other) {
      // Keeps the current width; e.g. width 20 centred on other spanning 0..100 gives 40..60.
      float width = this.cuboid.width();
      this.cuboid.left(other.middleOfWidth() - width / 2);
      this.cuboid.right(this.cuboid.left + width);
      return this;
    }

    /**
     * Centers this Cuboid vertically, by keeping the height, but modifying the top and bottom value
     * @param other The Cuboid to use to center this Cuboid vertically
     * @return The builder instance with the modified cuboid
     */
    public CuboidBuilder centerVertically(Cuboid other) {
      float height = this.cuboid.height();
      this.cuboid.top(other.middleOfHeight() - height / 2);
      this.cuboid.bottom(this.cuboid.top + height);
      return this;
    }

    /**
     * Centers this Cuboid by calling {@link #centerHorizontally(Cuboid)} and {@link #centerVertically(Cuboid)}
     * @param other The Cuboid to center on
     * @return The builder instance with the modified cuboid
     */
    public CuboidBuilder center(Cuboid other) {
      this.centerHorizontally(other);
      this.centerVertically(other);
      return this;
    }

    public CuboidBuilder alignLeft(Cuboid other) {
      this.moveAbsolute(other.left - this.cuboid.left, 0);
      return this;
    }

    public CuboidBuilder alignRight(Cuboid other) {
      this.moveAbsolute(other.right - this.cuboid.right, 0);
      return this;
    }

    public CuboidBuilder alignTop(Cuboid other) {
      this.moveAbsolute(0, other.top - this.cuboid.top);
      return this;
    }

    public CuboidBuilder alignBottom(Cuboid other) {
      this.moveAbsolute(0, other.bottom - this.cuboid.bottom);
      return this;
    }

    /**
     * Overwrites only top and bottom; if the gap is smaller than twice the padding, bottom ends up
     * above top.
     */
    public CuboidBuilder stretchToFitBetweenVertical(Cuboid first, Cuboid second, float padding) {
      this.cuboid.top = first.bottom + padding;
      this.cuboid.bottom = second.top - padding;
      return this;
    }

    public CuboidBuilder stretchToFitBetweenHorizontal(Cuboid first, Cuboid second, float padding) {
      this.cuboid.left = first.right + padding;
      this.cuboid.right = second.left - padding;
      return this;
    }

    public CuboidBuilder fillHorizontal(Cuboid other) {
      this.cuboid.left = other.left;
      this.cuboid.right = other.right;
      return this;
    }

    public CuboidBuilder fillVertical(Cuboid other) {
      this.cuboid.top = other.top;
      this.cuboid.bottom = other.bottom;
      return this;
    }

    public CuboidBuilder fill(Cuboid other) {
      this.fillHorizontal(other);
      this.fillVertical(other);
      return this;
    }

    /**
     * Returns the builder's own instance, not a copy.
     */
    public Cuboid build() {
      return this.cuboid;
    }

    @Override
    public String toString() {
      return "Cuboid.CuboidBuilder(top=" + this.top
        + ", bottom=" + this.bottom
        + ", left=" + this.left
        + ", right=" + this.right + ")";
    }

  }

}
