package net.lanbevel.mod.gui.minecraft.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.lanbevel.mod.config.InventoryScaling;

import org.junit.jupiter.api.Test;

class InventoryScaleHelperTest {

  @Test
  void eachSettingCapsTheGuiScale() {
    assertEquals(1, InventoryScaleHelper.scaleFactorLimit(InventoryScaling.SMALL));
    assertEquals(2, InventoryScaleHelper.scaleFactorLimit(InventoryScaling.NORMAL));
    assertEquals(3, InventoryScaleHelper.scaleFactorLimit(InventoryScaling.LARGE));
    assertEquals(0, InventoryScaleHelper.scaleFactorLimit(InventoryScaling.AUTO), "0 lets the screen size decide");
  }
}
