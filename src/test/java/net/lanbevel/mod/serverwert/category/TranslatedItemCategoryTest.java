package net.lanbevel.mod.serverwert.category;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.lanbevel.protocol.serverwert.ItemCategory;

import org.junit.jupiter.api.Test;

class TranslatedItemCategoryTest {

  @Test
  void categoryLabelsAreLookedUpByServerCategory() {
    assertEquals("Stühle", TranslatedItemCategory.findTranslation(ItemCategory.NEW_BS_STUEHLE));
    assertEquals("", TranslatedItemCategory.findTranslation(ItemCategory.UNKNOWN));
  }
}
