/*
 * Holds a list and a 1-based current page and returns that page's slice of elements. nextPage and
 * previousPage keep the page between 1 and the page count, but the constructor and setActualPage
 * accept any value, which getPagedElements answers with an empty list when it is out of range.
 */
package net.lanbevel.mod.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an object for pagination
 *
 * @param <T> the class-type of the elements
 */
public final class Page<T> {

  private static final int MINIMUM_PAGE_SIZE = 1;

  private List<T> elements;
  private int elementsPerPage;
  private int actualPage = MINIMUM_PAGE_SIZE;

  /**
   * Rounds up: 11 elements at 5 per page gives ceil(2.2) = 3; an empty list gives 0.
   */
  public int calculatePageSize() {
    return (int) Math.ceil((double) this.elements.size() / this.elementsPerPage);
  }

  public void nextPage() {
    // With an empty list the count is 0, so the page stays at 1 and getPagedElements returns an
    // empty list.
    if (this.actualPage + 1 > this.calculatePageSize()) {
      return;
    }
    this.actualPage++;
  }

  public void previousPage() {
    if (this.actualPage == MINIMUM_PAGE_SIZE) {
      return;
    }
    this.actualPage--;
  }

  public List<T> getPagedElements() {
    if (this.actualPage > this.calculatePageSize() || this.actualPage < MINIMUM_PAGE_SIZE)
      return new ArrayList<>();

    List<T> pageElements = new ArrayList<>();
    // Page 3 at 5 per page covers indices 10 to 14; the size check stops at the list's end, so 11
    // elements yield only index 10.
    int beginIndex = (this.actualPage - 1) * this.elementsPerPage,
            endIndex = beginIndex + this.elementsPerPage;

    for (int index = beginIndex; index < endIndex; index++) {
      if (this.elements.size() < index + 1) break;
      pageElements.add(this.elements.get(index));
    }
    return pageElements;
  }

  public static<T> Page<T> of(List<T> elements, int elementsPerPage) {
    return new Page<>(
            elements,
            elementsPerPage,
            MINIMUM_PAGE_SIZE
    );
  }

  public void setElements(List<T> elements) {
    this.elements = elements;
  }

  public void setElementsPerPage(int elementsPerPage) {
    this.elementsPerPage = elementsPerPage;
  }

  public Page(List<T> elements, int elementsPerPage, int actualPage) {
    this.elements = elements;
    this.elementsPerPage = elementsPerPage;
    this.actualPage = actualPage;
  }

  public List<T> getElements() {
    return elements;
  }

  public int getActualPage() {
    return actualPage;
  }

  public void setActualPage(int actualPage) {
    this.actualPage = actualPage;
  }
}
