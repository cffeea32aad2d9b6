/*
 * Renders a scrollable, paged grid of item tiles inside a box and draws a tooltip for the tile
 * under the mouse. The owner must supply the scale helper, GUI and item list through the setters
 * before the box calls onInit. onInit builds the scrollbar and selects the GUI's current category.
 * That filters the items by search-field text (raw or translated name) and by category, then cuts
 * them into pages sized to how many tiles fit. onRender lays out tiles row by row under a scissor,
 * onRenderAfter draws the tooltip on top, and scroll and click events act only while the mouse
 * lies inside the box.
 */
package net.lanbevel.mod.serverwert;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.profile.elements.PageElements;
import net.lanbevel.mod.serverwert.citybuild.CityBuildCategory;
import net.lanbevel.mod.serverwert.item.ItemElement;
import net.lanbevel.mod.serverwert.item.ItemElementTooltip;
import net.lanbevel.mod.serverwert.translation.ItemTranslationsEnvironment;
import net.lanbevel.mod.util.Page;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.Strings;
import net.lanbevel.protocol.serverwert.ItemCategory;
import net.lanbevel.protocol.serverwert.WertItem;

/**
 * Singleton, so one instance and its page state serve every place it is injected; the setters
 * replace the GUI and item list in place.
 */
@Singleton
public class ItemCollectionRender implements BoxElement.RenderListener {

  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final ItemElementTooltip tooltip;
  private final ItemTranslationsEnvironment translationsEnvironment;

  /**
   * Every layout method divides by this helper's ratio, so it must be set before onInit runs.
   */
  private ScaleHelper scaleHelper;
  private IngameServerWertGui wertGui;
  /**
   * Full unfiltered list; each rebuild creates fresh tiles from it and filters those, leaving this
   * list as it is.
   */
  private List<WertItem> wertItems;

  /**
   * Null until initialPageElements runs; onRender, onRenderAfter and elementsHeight return early
   * while it is null.
   */
  private PageElements<ItemElement> itemPageElements;
  private BoxElement boxElement;
  private Scrollbar scrollbar;

  @Override
  public void onInit(BoxElement boxElement) {
    // The tooltip is a shared injected object, so it is handed the current scale and GUI each time
    // the box initialises.
    tooltip.setScaleHelper(scaleHelper);
    tooltip.setServerWertGui(wertGui);

    this.boxElement = boxElement;

    if (this.scrollbar == null) {
    }
    // The visible area starts 40 px below the box top and ends 50 px above the box bottom. The
    // scrollbar height is that gap: box top 100 and bottom 400 give top 140 and height 210.
    int top = boxElement.getBoxTop() + 40;
    this.scrollbar =
        new Scrollbar(
            0,
            0,
            0,
            boxElement.getBoxBottom() - 50 - top);
    // On first init the pages are not built yet, so the total height is 0; onRender re-initialises
    // the scrollbar once the height differs.
    this.scrollbar.initScrollbarByTotalHeight(elementsHeight());

    // Runs the filter and paging with the GUI's current category, so the grid is filled on first
    // display.
    selectCategory(wertGui.getSelectedItemCategory());
  }

  /**
   * Stores the category on the GUI first, because the category filter in initialPageElements reads
   * it back from there.
   */
  public void selectCategory(ItemCategory category) {
    wertGui.setSelectedItemCategory(category);
    initialPageElements();
  }

  /**
   * Only records the choice on the GUI; unlike selectCategory, it does not rebuild the pages.
   */
  public void selectCityBuild(CityBuildCategory cityBuildCategory) {
    wertGui.setCityBuildCategory(cityBuildCategory);
  }

  /**
   * Rebuilds the paged tiles from scratch after the search text, category or box size changes. It
   * reads boxElement, so it must not run before onInit.
   */
  public void initialPageElements() {
    List<ItemElement> itemElements = copyToItemElement();
    List<ItemElement> filteredItems =
        itemElements.stream()
            .filter(
                itemElement -> {
                  // An item matches when its translated name or its raw name contains the field
                  // text, ignoring case; a missing translation falls through to the raw-name
                  // check.
                  Optional<String> optionalTranslation =
                      this.translationsEnvironment.findTranslation(
                          itemElement.getWertItem().getName());
                  if (optionalTranslation.isPresent()) {

                    String line = optionalTranslation.get();

                    // check if user is searching for some text
                    if (Strings.containsIgnoreCase(line, fieldText())) {
                      return true;
                    }
                  }

                  return Strings.containsIgnoreCase(itemElement.getWertItem().getName(), fieldText());
                })
            .filter(
                itemElement ->
                    itemElement.getWertItem().getCategory().stream()
                        .anyMatch(
                            itemCategory ->
                                itemCategory.equals(wertGui.getSelectedItemCategory())))
            .collect(Collectors.toList());

    // Page size is one screen of tiles, for example 6 per row times 3 rows gives 18 items per
    // page.
    int itemsInOneLine = calculateItemsInOneLine();
    int itemsInGui = itemsInOneLine * calculateItemsLines();
    // Page buttons sit 30 px above the box bottom, inside the 35 px margin that
    // calculateItemsLines keeps free of rows.
    this.itemPageElements =
        PageElements.<ItemElement>builder()
            .buttonRange(4)
            .page(Page.of(filteredItems, itemsInGui))
            .top(boxElement.getBoxBottom() - 30)
            .build();
    // Centres the page buttons at their 1.5 scale, then shifts them 16 px left; onClick hit-tests
    // with the same 1.5 factor, so both must change together.
    this.itemPageElements.setLeft(
        (boxElement.getLeft()
            + (boxElement.getWidth() / 2)
            - (this.itemPageElements.getWidthScaled(1.5f) / 2)
            - 16));
  }

  @Override
  public void onRender(BoxElement boxElement, int mouseX, int mouseY) {
    if (this.itemPageElements == null) return;

    this.boxElement = boxElement;

    // offset is the y of the current row; adding the scrollbar offset moves every row together.
    int offset = (int) (boxElement.getBoxTop() + 40 + scrollbar.getOffset());
    // width is the x of the next tile, starting at the centring margin from
    // calculateOptimalPosition.
    int width = boxElement.getLeft() + calculateOptimalPosition();

    int itemsInOneLine = calculateItemsInOneLine();
    int index = 0;

    AtomicReference<ItemElement> wertItem = new AtomicReference<>();

    // Right edge of a full row at 56.5 scaled px per tile, e.g. 6 tiles at ratio 1 give 339; it
    // sizes the scissor and places the scrollbar.
    int rightPosition = (int) (itemsInOneLine * (scaleHelper.getRatioToOriginal() * 56.5));
    int top = boxElement.getBoxTop() + 40;
    // Clips tile drawing to the same rectangle the scrollbar spans, so scrolled rows are cut off
    // at its edges; endScissor below must follow.
    glUtil.prepareScissor(
        width,
        boxElement.getBoxTop() + 40,
        (rightPosition - itemsInOneLine) + 55,
        boxElement.getBoxBottom() - 50 - top);

    for (ItemElement pagedElement : itemPageElements.sumElements()) {
      index++;

      // Tiles whose row starts lower than 35 px above the box bottom are neither drawn nor
      // hover-checked.
      if (offset > boxElement.getBoxBottom() - 35) {
        continue;
      }

      pagedElement.render(scaleHelper, mouseX, mouseY, offset, width, wertGui);
      pagedElement.checkIsHoveredToolTip(mouseX, mouseY, wertGui, () -> wertItem.set(pagedElement));

      // After the last tile of a row, move down 81 scaled px and reset x to one step left of the
      // margin, so the increment below lands exactly on the margin.
      if (index == itemsInOneLine) {
        index = 0;
        offset = (int) (offset + (scaleHelper.getRatioToOriginal() * 81));

        // Records the right edge of the row just finished, which later places the scrollbar.
        rightPosition = (int) (width + (scaleHelper.getRatioToOriginal() * 56.5));
        width =
            (int)
                (boxElement.getLeft()
                    + calculateOptimalPosition()
                    - (scaleHelper.getRatioToOriginal() * 60));
      }

      // Each tile advances x by 60 scaled px, the same step calculateItemsInOneLine divides by.
      width = (int) (width + (scaleHelper.getRatioToOriginal() * 60));
    }

    // Keeps the scrollbar in step whenever the page or layout changes the content height.
    if (this.scrollbar.getTotalHeight() != elementsHeight()) {
      this.scrollbar.initScrollbarByTotalHeight(elementsHeight());
    }

    glUtil.endScissor();

    // The scrollbar sits 8 px right of the last row's right edge and is 5 scaled px wide.
    this.scrollbar.setLeft(rightPosition + 8);
    this.scrollbar.setWidth(5 * scaleHelper.getRatioToOriginal());
    this.scrollbar.setTop(top);
    this.scrollbar.drawDefault(mouseX, mouseY);
  }

  /**
   * Content height is 81 scaled px per row, with a trailing partial row counted as full. For 14
   * tiles at 6 per row, two full rows give sum 12, and 12 != 14 adds a third: 243 at ratio 1.
   */
  private int elementsHeight() {
    int height = 0;
    int itemsInOneLine = calculateItemsInOneLine();
    int index = 0;
    if (this.itemPageElements == null) return 0;

    int sum = 0;
    for (ItemElement sumElement : this.itemPageElements.sumElements()) {
      index++;
      if (itemsInOneLine == index) {
        sum += itemsInOneLine;
        height = (int) (height + (scaleHelper.getRatioToOriginal() * 81));
        index = 0;
      }
    }

    // An empty page leaves sum 0 equal to size 0, so the height stays 0.
    if (sum != this.itemPageElements.sumElements().size()) {
      height = (int) (height + (scaleHelper.getRatioToOriginal() * 81));
    }

    return height;
  }

  /**
   * Runs after the main pass so the tooltip is drawn over every tile; only the last tile whose
   * hover callback fires gets a tooltip.
   */
  @Override
  public void onRenderAfter(BoxElement boxElement, int mouseX, int mouseY) {
    if (this.itemPageElements == null) return;

    this.boxElement = boxElement;
    int itemsInOneLine = calculateItemsInOneLine();
    AtomicReference<ItemElement> wertItem = new AtomicReference<>();

    int index = 0;
    for (ItemElement pagedElement : this.itemPageElements.sumElements()) {
      index++;

      pagedElement.checkIsHoveredToolTip(mouseX, mouseY, wertGui, () -> wertItem.set(pagedElement));

      if (index == itemsInOneLine) {
        index = 0;
      }
    }

    ItemElement selectedItem = wertItem.get();
    if (selectedItem != null) {
      tooltip.render(mouseX, mouseY, selectedItem, wertGui);
    }
  }

  /**
   * Scrolling counts only while the mouse is inside the box, from its top down to the box bottom;
   * the scrollbar then recomputes against the current content height.
   */
  @Override
  public void onScrolling(int mouseX, int mouseY, double mouseDeltaY) {
    if (!drawHelper.isInBounds(
        boxElement.getLeft(),
        boxElement.getTop(),
        (boxElement.getLeft() + boxElement.getWidth()),
        boxElement.getBoxBottom(),
        mouseX,
        mouseY)) return;
    scrollbar.updateByTotalHeight(elementsHeight(), mouseDeltaY);
  }

  @Override
  public void onClick(int mouseX, int mouseY, int mouseButton) {
    if (!drawHelper.isInBounds(
        boxElement.getLeft(),
        boxElement.getTop(),
        (boxElement.getLeft() + boxElement.getWidth()),
        boxElement.getBoxBottom(),
        mouseX,
        mouseY)) return;

    // A click the scrollbar consumes is not passed on to the page buttons.
    if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
      return;
    }

    this.itemPageElements.mouseClickedScaled(mouseX, mouseY, 1.5f, () -> {});
  }

  /**
   * Tiles per row are box width over 60 scaled px, truncated: width 400 at ratio 1 gives 6. It
   * reads boxElement, so it is valid only after onInit.
   */
  public int calculateItemsInOneLine() {
    int width = boxElement.getWidth();

    // Calculate the number of elements per line (including spacing)
    return (int) (width / (scaleHelper.getRatioToOriginal() * 60));
  }

  /**
   * Left margin that centres the rows is the width left over after whole tiles, halved: width 400
   * at ratio 1 fits 6 tiles using 360, leaving 40, so 20.
   */
  public int calculateOptimalPosition() {
    double x = boxElement.getWidth() / (scaleHelper.getRatioToOriginal() * 60);
    double y =
        (boxElement.getWidth() - Math.floor(x) * (scaleHelper.getRatioToOriginal() * 60)) / 2D;

    return (int) y;
  }

  /**
   * Rows per page are the height between 40 px below the box top and 35 px above the box bottom,
   * divided by 78 scaled px. Top 100 and bottom 400 give 225 / 78, which is 2 rows.
   */
  public int calculateItemsLines() {
    int offset = boxElement.getBoxTop() + 40;

    int bottom = boxElement.getBoxBottom() - 35;
    int height = (bottom - offset);

    // Calculate the number of lines that fit into the box (including spacing)
    return (int) Math.floor((height) / (scaleHelper.getRatioToOriginal() * 78));
  }

  /**
   * Builds new tiles on every call rather than reusing earlier ones.
   */
  private List<ItemElement> copyToItemElement() {
    return this.wertItems.stream().map(this::createItemElement).collect(Collectors.toList());
  }

  private ItemElement createItemElement(WertItem wertItem) {
    return ItemElement.builder().wertItem(wertItem).build();
  }

  /**
   * Read on each filter test, so it reflects the search field at rebuild time.
   */
  private String fieldText() {
    return wertGui.getSearchField().getFieldText();
  }

  /**
   * Guice supplies the fixed collaborators; the scale helper, GUI and items arrive later through
   * setters.
   */
  @Inject
  public ItemCollectionRender(
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      ItemElementTooltip tooltip,
      ItemTranslationsEnvironment translationsEnvironment) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.tooltip = tooltip;
    this.translationsEnvironment = translationsEnvironment;
  }

  public void setScaleHelper(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  public void setWertGui(IngameServerWertGui wertGui) {
    this.wertGui = wertGui;
  }

  /**
   * Does not rebuild the pages; the new list is used on the next initialPageElements call.
   */
  public void setWertItems(List<WertItem> wertItems) {
    this.wertItems = wertItems;
  }
}
