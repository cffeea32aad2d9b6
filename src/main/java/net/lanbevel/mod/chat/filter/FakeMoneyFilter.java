/*
 * Sorts chat lines about received money by regular expression: isFakeMoney spots lines typed by
 * players to imitate payment notices, and transactionPatternValid spots lines in the real payment
 * formats. Patterns compile once as constants, and asPredicate tests with find, so only a pattern
 * anchored with ^ and $ must cover the whole line.
 */
package net.lanbevel.mod.chat.filter;

import com.google.inject.Inject;

import java.util.regex.Pattern;

import javax.inject.Singleton;

@Singleton
public class FakeMoneyFilter {

  /**
   * A fake line differs from a real one by a » before "hat dir", or, in the mobile form, by a
   * colon after the !name.
   */
  public static final Pattern GRIEFER_GAMES_FAKE = Pattern.compile("^\\w+\\s┃\\s(.*)\\s»\\shat\\sdir\\s\\$\\S+\\sgegeben\\.$");
  public static final Pattern GRIEFER_GAMES_FAKE_MOBILE = Pattern.compile("^\\w+\\s┃\\s!\\w+:\\shat\\sdir\\s\\$\\S+\\sgegeben\\.$");
  public static final Pattern BAUSUCHT_FAKE = Pattern.compile("\\[Nachrichten\\Q]\\E\\s\\s\\[\\w+\\s->\\sDir\\Q]\\E\\sDu\\shast\\s\\S+\\sMünzen\\svon\\s\\w+\\s\\|\\s\\w+\\serhalten\\s");

  /**
   * The (.*) group also absorbs a », so a line that matches GRIEFER_GAMES_FAKE satisfies this
   * pattern as well.
   */
  public static final Pattern GRIEFER_GAMES_REAL = Pattern.compile("^\\w+\\s┃\\s(.*)\\shat\\sdir\\s\\$\\S+\\sgegeben\\.$");
  public static final Pattern GRIEFER_GAMES_REAL_MOBILE = Pattern.compile("^\\w+\\s┃\\s!\\w+\\shat\\sdir\\s\\$\\S+\\sgegeben\\.$");
  public static final Pattern BAUSUCHT_REAL = Pattern.compile("^\\[Bank\\Q]\\E\\sDu\\shast\\s\\S+\\sMünzen\\svon\\s\\w+\\s\\|\\s\\w+\\serhalten\\.$");

  /**
   * True if any of the three fake patterns is found in the message.
   */
  public boolean isFakeMoney(String message) {
    return GRIEFER_GAMES_FAKE.asPredicate().test(message)
      || GRIEFER_GAMES_FAKE_MOBILE.asPredicate().test(message)
      || BAUSUCHT_FAKE.asPredicate().test(message);
  }

  public boolean transactionPatternValid(String message) {
    return GRIEFER_GAMES_REAL.asPredicate().test(message)
      || GRIEFER_GAMES_REAL_MOBILE.asPredicate().test(message)
      || BAUSUCHT_REAL.asPredicate().test(message);
  }

  @Inject
  public FakeMoneyFilter() {

  }
}
