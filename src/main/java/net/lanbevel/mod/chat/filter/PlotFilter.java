/*
 * Recognises plot chat lines in two server formats by testing the unformatted message against two
 * patterns anchored at the start; it returns true if either pattern is found.
 */
package net.lanbevel.mod.chat.filter;

import java.util.regex.Pattern;

import javax.inject.Singleton;

@Singleton
public class PlotFilter {

  private static final Pattern BAUSUCHT = Pattern.compile("^\\[Plot]\\s\\d+;\\d+>");
  private static final Pattern GRIEFER_GAMES = Pattern.compile("^\\[GrieferGames]\\s\\[\\d+;\\d+]");

  public boolean matches(String unformattedChatMessage) {
    return BAUSUCHT.asPredicate()
        .or(GRIEFER_GAMES.asPredicate())
        .test(unformattedChatMessage);
  }
}
