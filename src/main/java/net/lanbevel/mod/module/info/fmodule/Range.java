package net.lanbevel.mod.module.info.fmodule;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.module.text.TextPart;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public final class Range {
  
  private double minimum;
  private double maximum;
  private List<RangeDisplayType> displayTypes;
  
  /**
   * Checks if the given f value is in the range
   *
   * @param fValue the f value you want to check for
   * @return the check result
   */
  public boolean isRangeValidToF(double fValue) {
    // The range is half-open: minimum is included and maximum is excluded, so a value on a shared
    // boundary such as 0.3 belongs only to the range that starts there.
    return fValue >= minimum && fValue < maximum;
  }
  
  /**
   * Formats the display types of the current range to comma separated text parts
   *
   * @return the formatted {@link TextPart}s
   */
  public List<TextPart> formatToTextParts() {
    // A separator is added before every part except the first, so one display type gives one part
    // and two give three; an empty list gives an empty result.
    List<TextPart> texts = new ArrayList<>();
    for (RangeDisplayType direction : displayTypes) {
      if (texts.size() > 0) {
        texts.add(new TextPart(", ", -1));
      }
      texts.add(direction.getText(-1));
    }
    return texts;
  }
  
  /**
   * Create a new range in an easy way instead with builder
   *
   * @param minimum          the minimum of the range
   * @param maximum          the maximum of the range
   * @param rangeDisplayType the direction types of the range
   * @return the new created range
   */
  public static Range of(
      double minimum,
      double maximum,
      RangeDisplayType... rangeDisplayType) {
    // Only the varargs array itself is checked; null elements inside it are kept and would fail
    // later in formatToTextParts.
    Preconditions.checkNotNull(rangeDisplayType);
    return new Range(minimum, maximum, Arrays.asList(rangeDisplayType));
  }
  
  /**
   * Create a new RangeBuilder
   *
   * @return the builder
   */
  public static RangeBuilder builder() {
    return new RangeBuilder();
  }
}
