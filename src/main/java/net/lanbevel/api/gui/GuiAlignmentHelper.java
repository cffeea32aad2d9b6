/*
 * Computes one-dimensional offsets for placing same-sized elements along a span, either spread
 * with even gaps or packed from the start and optionally centred, and fits a centred rectangle of
 * a given aspect inside a parent cuboid.
 */
package net.lanbevel.api.gui;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.mod.util.Cuboid;

public class GuiAlignmentHelper {

  /**
   * Fits as many elements as fit with the given spacing, capped at maxElements, then shares the
   * leftover space evenly among count plus one gaps; max 5, size 20, usable 100, spacing 5 gives 4
   * elements, gap 4, offsets 4, 28, 52, 76.
   */
  public List<Float> spreadEqual(
          int maxElements, float elementSize, float usableSize, float spacing) {
    List<Float> offsets = new ArrayList<>();

    int totalElements = (int) Math.min(maxElements, usableSize / (elementSize + spacing));

    int totalSpacingAmount = totalElements + 1;
    float actualSpacing = ((usableSize) - elementSize * totalElements) / totalSpacingAmount;

    for (int x = 0; x < totalElements; x++) {
      float left = actualSpacing + (actualSpacing + elementSize) * x;

      offsets.add(left);
    }

    return offsets;
  }

  /**
   * Packs elements from 0 and stops at the first one that would overflow; size 30, spacing 10,
   * usable 100 gives 0 and 40, since 80 plus 30 exceeds 100.
   */
  public static List<Float> inlineFixed(int elements, float elementSize, float usableSize, float spacing) {
    List<Float> offsets = new ArrayList<>();

    for (int i = 0; i < elements; i++) {
      float offset = (elementSize + spacing) * i;
      if (offset + elementSize > usableSize) {
        break;
      }

      offsets.add(offset);
    }

    return offsets;
  }

  /**
   * Moves the packed block to the middle of the span; the example above covers 70, shifts by 50
   * minus 35, giving 15 and 55.
   */
  public static List<Float> inlineFixedCentered(int elements, float elementSize, float usableSize, float spacing) {
    List<Float> offsets = inlineFixed(elements, elementSize, usableSize, spacing);
    if (offsets.isEmpty()) {
      return offsets;
    }

    float currentHeightUsed = (offsets.get(offsets.size() -1) + elementSize) - offsets.get(0);
    float offset = usableSize / 2F - currentHeightUsed / 2;

    for (int i = 0; i < offsets.size(); i++) {
      offsets.set(i, offsets.get(i) + offset);
    }

    return offsets;
  }

  /**
   * aspect is height over width; a 200 by 100 parent with aspect 1 first gives height 200, which
   * is clamped to 100 and yields a centred 100 by 100 cuboid.
   */
  public Cuboid fitCuboidInCuboidKeepAspect(Cuboid parent, float aspect) {
    float width = parent.width();
    float height = width * aspect;

    if (height > parent.height()) {
      height = parent.height();
      width = 1f / aspect * height;
    }

    return Cuboid.builder().left(parent.middleOfWidth() - width / 2).top(parent.middleOfHeight() - height / 2)
        .right(parent.middleOfWidth() + width / 2).bottom(parent.middleOfHeight() + height / 2).build();
  }

  @Inject
  public GuiAlignmentHelper() {}
}
