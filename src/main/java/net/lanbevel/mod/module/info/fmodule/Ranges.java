package net.lanbevel.mod.module.info.fmodule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Ranges {
  
  /**
   * The ranges tile 0 to 4 without gaps or overlaps, each one starting where the previous ends;
   * ZPLUS appears twice so both ends of the scale map to Z plus.
   */
  public static final Range ZPLUS = range(0D, 0.3, RangeDisplayType.ZPLUS);
  public static final Range ZPLUS_XMINUS = range(0.3, 0.8, RangeDisplayType.XMINUS, RangeDisplayType.ZPLUS);
  public static final Range XMINUS = range(0.8, 1.4, RangeDisplayType.XMINUS);
  public static final Range XMINUS_ZMINUS = range(1.4, 1.8, RangeDisplayType.XMINUS, RangeDisplayType.ZMINUS);
  public static final Range ZMINUS = range(1.8, 2.4, RangeDisplayType.ZMINUS);
  public static final Range ZMINUS_XPLUS = range(2.4, 2.8, RangeDisplayType.XPLUS,RangeDisplayType.ZMINUS);
  public static final Range XPLUS = range(2.8, 3.4, RangeDisplayType.XPLUS);
  public static final Range XPLUS_ZPLUS = range(3.4, 3.8, RangeDisplayType.XPLUS, RangeDisplayType.ZPLUS);
  public static final Range ZPLUS_2 = range(3.8, 4D, RangeDisplayType.ZPLUS);
  
  /**
   * A HashSet has no defined order, but that is harmless only because the half-open ranges never
   * overlap, so at most one can match any value.
   */
  private static final Set<Range> RANGES = new HashSet<Range>(){{
    add(ZPLUS);
    add(ZPLUS_XMINUS);
    add(XMINUS);
    add(XMINUS_ZMINUS);
    add(ZMINUS);
    add(ZMINUS_XPLUS);
    add(XPLUS);
    add(XPLUS_ZPLUS);
    add(ZPLUS_2);
  }};
  
  private static Range range(
      double minimum,
      double maximum,
      RangeDisplayType... rangeDisplayTypes) {
    return Range.of(minimum, maximum, rangeDisplayTypes);
  }
  
  /**
   * Values at or above this bound are clamped to ZPLUS_2, since that range excludes 4.0 itself.
   */
  private static final double MAXIMAL_VALUE = 4.0;
  
  /**
   * The current existing {@link Range}s as an unmodifiable list
   *
   * @return the existing {@link Range}s
   */
  public static List<Range> values() {
    return Collections.unmodifiableList(new ArrayList<>(RANGES));
  }
  
  /**
   * Tries to find a valid {@link Range} to the given f value
   *
   * @param f used by the method to find a valid range
   * @return The range to the given f value, or null if none matches
   */
  public static Range computeRangeByF(double f) {
    // For example f = 4.0 or 5.2 both return ZPLUS_2 here; negative values fall through and return
    // null.
    if (f >= MAXIMAL_VALUE) {
      return ZPLUS_2;
    }
    
    // A fresh list copy is built on every call, so each lookup allocates.
    for (Range range : values()) {
      if (range.isRangeValidToF(f)) {
        return range;
      }
    }
    
    return null;
  }
}
