package net.lanbevel.mod.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import net.lanbevel.mod.util.date.DateComputation;
import net.lanbevel.mod.util.validation.DefaultDateFieldValidation;

import org.junit.jupiter.api.Test;

class UtilFormattingTest {

  @Test
  void datesAreWrittenDayFirstAndTurnedIntoKeys() {
    long millis = LocalDateTime.of(2024, 3, 7, 23, 59).toInstant(ZoneOffset.UTC).toEpochMilli();

    assertEquals("07-03-2024", DateFormatter.formatMillisToDefaultFormat(millis));
    assertEquals("2024-03-07", DateFormatter.formatDate("07-03-2024"));
  }

  @Test
  void dateFieldAcceptsOnlyExistingDotDates() {
    assertTrue(new DefaultDateFieldValidation("29.02.2024").containsValidPattern());
    assertFalse(new DefaultDateFieldValidation("29.02.2023").containsValidPattern());
    assertFalse(new DefaultDateFieldValidation("2024-02-01").containsValidPattern());
  }

  @Test
  void emailPatternNeedsLocalPartAndDottedDomain() {
    assertTrue(Patterns.EMAIL_PATTERN.matcher("first.last+tag@mail.example.org").matches());
    assertFalse(Patterns.EMAIL_PATTERN.matcher("name@localhost").matches());
    assertFalse(Patterns.EMAIL_PATTERN.matcher("two@@example.org").matches());
  }

  @Test
  void anglesWrapIntoHalfOpenRange() {
    assertEquals(-170F, MathHelper.wrapDegrees(190F));
    assertEquals(-180F, MathHelper.wrapDegrees(180F));
    assertEquals(170F, MathHelper.wrapDegrees(-550F));
  }

  @Test
  void worldNamesBecomeSafeFolderNames() {
    assertEquals("a_b_c", new StringHelper().mungeString("a/b:c"));
  }

  @Test
  void listDatesGoesBackFromNow() {
    assertTrue(DateComputation.listDates(DateUnit.DAYS, 3).size() >= 3);
  }
}
