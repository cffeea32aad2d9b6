/*
 * Two section kinds, each holding a short string prefix exposed by its getter.
 */
package net.lanbevel.mod.gui.starterpack.page;

import lombok.Getter;

public enum PageSectionType {

  TWO_PAGES("1_"), THREE_PAGES("2_");

  @Getter
  private String resource;

  PageSectionType(String resource) {
    this.resource = resource;
  }
}
