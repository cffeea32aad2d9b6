/*
 * Holds the sections the inventory filters by. They are built once, at construction, from
 * DefaultPageSections, each with its localized display name, its filter name and an empty item
 * list. getSections returns the live list.
 */
package net.lanbevel.mod.gui.inventory.v2.page;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.mod.message.MessageRepository;

public final class PageSectionTable {

  private final MessageRepository messageRepository;

  // Contains all of the filter names which will be used in order to filter our items
  // in the page filter category
  private final List<PageSection> sections;

  @Inject
  public PageSectionTable(MessageRepository messageRepository) {
    this.sections = Collections.synchronizedList(new ArrayList<>());
    this.messageRepository = messageRepository;
    // Runs after messageRepository is set, because fillPages reads it to localize the names.
    this.fillPages();
  }

  private void fillPages() {
    // Sections keep the enum's declaration order, so ALL comes first.
    for (DefaultPageSections pageSections : DefaultPageSections.values()) {
      PageSection pageSection = PageSection.builder()
              .name(messageRepository.find(pageSections.getLocalizedName()))
              .filterName(pageSections.getName())
              .items(new CopyOnWriteArrayList<>()).build();
      sections.add(pageSection);
    }
  }

  /**
   * Matches on filter name, not display name, and returns the first match or null.
   */
  public PageSection findByName(String name) {
    for (PageSection section : sections) {
      if(section.getFilterName().equals(name)) {
        return section;
      }
    }

    return null;
  }

  public MessageRepository getMessageRepository() {
    return messageRepository;
  }

  public List<PageSection> getSections() {
    return sections;
  }
}
