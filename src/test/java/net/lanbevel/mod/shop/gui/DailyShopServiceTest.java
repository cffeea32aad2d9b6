package net.lanbevel.mod.shop.gui;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

/** The daily shop's cart builder, called before any items are stored. */
class DailyShopServiceTest {

  @Test
  void anUpdateWithNoItemsStoredLeavesTheShopAlone() {
    assertDoesNotThrow(() -> new DailyShopService(null).updateShopItems(null));
  }
}
