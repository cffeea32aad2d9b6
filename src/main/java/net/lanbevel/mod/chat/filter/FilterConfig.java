/*
 * Keeps the ordered list of chat message filters tied to LanbeVel/filter.json and returns the
 * first filter that matches a message. The constructor seeds one default filter, which sends
 * private-message lines to the secondary chat, before calling GsonConfig.initialize.
 */
package net.lanbevel.mod.chat.filter;

import com.google.inject.Singleton;

import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.mod.config.GsonConfig;

@Singleton
public class FilterConfig extends GsonConfig {

  /**
   * Copy-on-write lets findFilter iterate while the list is edited elsewhere, and getActiveFilter
   * returns this live list.
   */
  private final List<MessageFilter> activeFilter = new CopyOnWriteArrayList<>();

  public FilterConfig() {
    super(new File("LanbeVel/filter.json"));

    MessageFilter defaultMsgFilter = new MessageFilter();
    defaultMsgFilter.setName("MSGs");
    defaultMsgFilter.setSendToSecondary(true);
    defaultMsgFilter.setIncludes(
        new String[] {"[nachrichten]", "-> dir", "-> mir", "mir ->", "du ->"});
    defaultMsgFilter.setNotIncludes(new String[] {});
    defaultMsgFilter.setHighlightType(HighlightType.CHAT);
    defaultMsgFilter.setPlaySound(false);
    defaultMsgFilter.setSound("");

    activeFilter.add(defaultMsgFilter);

    initialize();
  }

  /**
   * The first match wins, so list order sets priority; returns an empty Optional when no filter
   * matches.
   */
  public Optional<MessageFilter> findFilter(String message) {
    for (MessageFilter filter : this.activeFilter) {
      if (filter.matches(message)) {
        return Optional.of(filter);
      }
    }
    return Optional.empty();
  }

  public List<MessageFilter> getActiveFilter() {
    return this.activeFilter;
  }
}
