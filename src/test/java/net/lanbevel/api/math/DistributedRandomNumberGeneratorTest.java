package net.lanbevel.api.math;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DistributedRandomNumberGeneratorTest {

  @Test
  void eachNumberOwnsAShareOfTheWeightLine() {
    DistributedRandomNumberGenerator generator = new DistributedRandomNumberGenerator();
    generator.addNumber(0, 0.25);
    generator.addNumber(1, 0.75);

    assertEquals(0, generator.pick(0.1));
    assertEquals(1, generator.pick(0.25));
    assertEquals(1, generator.pick(0.99));
  }

  @Test
  void addingANumberAgainReplacesItsWeight() {
    DistributedRandomNumberGenerator generator = new DistributedRandomNumberGenerator();
    generator.addNumber(3, 1);
    generator.addNumber(3, 0);
    generator.addNumber(4, 1);

    assertEquals(4, generator.getDistributedRandomNumber());
  }
}
