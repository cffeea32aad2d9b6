package net.lanbevel.mod.chat.filter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MessageFilterTest {

  private static MessageFilter filter(String[] includes, String[] notIncludes) {
    MessageFilter filter = new MessageFilter();
    filter.setIncludes(includes);
    filter.setNotIncludes(notIncludes);
    return filter;
  }

  @Test
  void matchesAnIncludedWordUnlessAnExcludedOneIsThere() {
    MessageFilter filter = filter(new String[] {"-> mir", "[Nachrichten]"}, new String[] {"spam"});

    assertTrue(filter.matches("[nachrichten] Steve: hi"), "the test ignores case");
    assertTrue(filter.matches("Alex -> mir: ok"));
    assertFalse(filter.matches("Alex -> mir: SPAM offer"));
    assertFalse(filter.matches("Alex: hello"));
  }

  @Test
  void withoutIncludesNothingMatches() {
    assertFalse(filter(null, new String[] {}).matches("anything"));
    assertFalse(filter(new String[] {}, new String[] {}).matches("anything"));
  }
}
