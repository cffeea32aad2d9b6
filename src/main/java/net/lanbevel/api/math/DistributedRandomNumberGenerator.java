package net.lanbevel.api.math;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Draws one of the added numbers at random, each with a chance proportional to its weight.
 */
public class DistributedRandomNumberGenerator {

  private final Map<Integer, Double> distribution = new LinkedHashMap<>();
  private double weightSum;

  /**
   * Adds the number with the weight; adding a number again replaces its weight.
   */
  public void addNumber(int value, double weight) {
    Double previous = this.distribution.put(value, weight);
    this.weightSum += weight - (previous == null ? 0 : previous);
  }

  public int getDistributedRandomNumber() {
    return pick(ThreadLocalRandom.current().nextDouble() * this.weightSum);
  }

  /**
   * The number whose share of the weight line [0, weightSum) holds the point.
   */
  int pick(double point) {
    double end = 0;
    int last = 0;
    for (Map.Entry<Integer, Double> entry : this.distribution.entrySet()) {
      end += entry.getValue();
      last = entry.getKey();
      if (point < end) {
        return last;
      }
    }
    return last;
  }
}
