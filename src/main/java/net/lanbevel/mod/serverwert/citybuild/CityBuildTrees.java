/*
 * Holds the city-build trees and reports the widest label among them, which the render uses to fit
 * its text scale.
 */
package net.lanbevel.mod.serverwert.citybuild;

import com.google.common.base.Preconditions;

import java.util.List;

import lombok.Getter;

@Getter
public class CityBuildTrees {

  private final List<CityBuildTree> trees;

  public float maxWidth(float scale) {
    // Every label is measured at indent 1; an empty list yields 0.
    float maxWidth = 0;
    for (CityBuildTree node : trees) {
      float computedFirstDimensionScale = node.maxWidth(1, scale);
      if(maxWidth < computedFirstDimensionScale) {
        maxWidth = computedFirstDimensionScale;
      }
    }

    return maxWidth;
  }

  /**
   * A null list throws NullPointerException here; the public constructor does no such check.
   */
  public static CityBuildTrees of(List<CityBuildTree> trees) {
    Preconditions.checkNotNull(trees);
    return new CityBuildTrees(trees);
  }

  public CityBuildTrees(List<CityBuildTree> trees) {
    this.trees = trees;
  }

}
