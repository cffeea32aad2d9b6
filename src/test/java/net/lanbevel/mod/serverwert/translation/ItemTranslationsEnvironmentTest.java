package net.lanbevel.mod.serverwert.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class ItemTranslationsEnvironmentTest {

  @Test
  void findsTheTranslationOfAnItemLine() {
    ItemTranslationsEnvironment environment = new ItemTranslationsEnvironment(new Gson());
    environment.onModInit(null, null);

    assertEquals(Optional.of("Diamond"), environment.findTranslation("64x DIAMANTSCHWERT"));
    assertEquals(Optional.empty(), environment.findTranslation("Goldbarren"));
  }
}
