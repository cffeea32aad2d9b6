/*
 * Immutable record of one global chat line: stripped text, shown text, author and category name,
 * with a Lombok builder and fluent getters.
 */
package net.lanbevel.mod.globalchat;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@EqualsAndHashCode
@ToString
@Builder
public final class GlobalChatEntry {

  private final String rawContent;
  private final String formattedContent;
  private final String author;
  private final String category;
}
