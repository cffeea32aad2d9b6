/*
 * Holds an ordered list of pages and the selected one, and moves the selection forward, back or to
 * the start. Every move goes through select, which reports the old and new page to the update
 * consumer before switching, so the consumer must be set before any move. Rendering and ticking
 * reach only the selected page and do nothing while none is selected.
 */
package net.lanbevel.mod.gui.starterpack.page;

import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import net.lanbevel.mod.partner.tutorial.internal.ApplicationTextFormStep;
import net.lanbevel.mod.partner.tutorial.internal.creator.validation.ConfirmPayOutStep;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.Tuple;

@Getter
@RequiredArgsConstructor
public class PageContext {

  private final List<Page> pages;
  private final PageSectionType pageSectionType;
  private Page selectedPage;
  @Setter
  private Consumer<Tuple<Page, Page>> updateConsumer;

  /**
   * Picks the first page directly, without notifying the consumer, and runs its setup hook. It
   * does nothing if a page is already selected or the list is empty.
   */
  public void initialize() {
    if (selectedPage == null) {
      if (pages.isEmpty()) {
        return;
      }

      selectedPage = pages.get(0);
      selectedPage.initializePage();
    }
  }

  public void tick() {
    if (selectedPage == null) {
      return;
    }

    selectedPage.tick();
  }

  public void render(int mouseX, int mouseY, Cuboid postion) {
    if (selectedPage == null) {
      return;
    }

    selectedPage.render(mouseX, mouseY, postion);
  }

  public void next() {
    if (!checkPageIsEmptyOrStepIsNull()) {
      return;
    }

    // indexOf finds the first equal entry, so a page listed twice moves relative to its first
    // position.
    int actualIndex = pages.indexOf(selectedPage);
    int newIndex = actualIndex + 1;

    int stepsSize = pages.size();

    if (newIndex >= stepsSize) {
      return;
    }

    select(pages.get(newIndex));
  }

  /**
   * Returns true only when a page is already selected. With none selected and pages present, it
   * selects the first page and returns false, so that first call to next or previous only lands on
   * page one.
   */
  public boolean checkPageIsEmptyOrStepIsNull() {
    if (selectedPage == null) {
      if (pages.isEmpty()) {
        return false;
      }

      select(pages.get(0));
      return false;
    }
    
    return true;
  }

  public void previous() {
    if (!checkPageIsEmptyOrStepIsNull()) {
      return;
    }

    int actualIndex = pages.indexOf(selectedPage);
    int newIndex = actualIndex - 1;

    // From index 0 the target is -1, so previous stops at the first page.
    if (newIndex < 0) {
      return;
    }

    select(pages.get(newIndex));
  }

  private void select(Page renderStep) {
    onPageChange(selectedPage, renderStep);

    selectedPage = renderStep;
  }

  public boolean checkCanBeVisitLastPage() {
    if (selectedPage == null) {
      return false;
    }

    int actualIndex = pages.indexOf(selectedPage);
    int newIndex = actualIndex - 1;
    return newIndex >= 0;
  }

  public boolean checkCanBeVisitNextPage() {
    if (selectedPage == null) {
      return false;
    }

    int actualIndex = pages.indexOf(selectedPage);
    int newIndex = actualIndex + 1;
    return newIndex < pages.size();
  }

  public boolean isLastStep() {
    if (selectedPage == null) {
      return false;
    }

    // Only pages of these two step types count as the last step, whatever their place in the list.
    return selectedPage instanceof ApplicationTextFormStep
        || selectedPage instanceof ConfirmPayOutStep;
  }

  public void setToFirstPage() {
    if (pages.isEmpty()) {
      return;
    }

    select(pages.get(0));
  }

  public void onPageChange(Page lastPage, Page newPage) {
    updateConsumer.accept(new Tuple<>(lastPage, newPage));
  }

  public static PageContext of(List<Page> pages, PageSectionType pageSectionType) {
    return new PageContext(pages, pageSectionType);
  }

}
