/*
 * Renders the category list on the left of IngameServerWertGui as a two-level tree that scrolls
 * and can be clicked. onInit builds the tree for the gui's server category and sizes a scrollbar
 * to the row count. onRender and onClick each redo the same row layout from the scrollbar offset,
 * so the hit areas line up with the drawn rows. A click on a row hands its category to the item
 * collection render. The class is a Guice singleton, so one instance is rewired by each gui that
 * sets itself on it.
 */
package net.lanbevel.mod.serverwert;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Iterator;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.serverwert.category.CategoryTree;
import net.lanbevel.mod.serverwert.category.CategoryTrees;
import net.lanbevel.mod.serverwert.category.TranslatedItemCategory;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.serverwert.ItemCategory;

@Singleton
public class ItemCategoryRender implements BoxElement.RenderListener {

  private final ItemCollectionRender collectionRender;
  private final IDrawHelper drawHelper;
  private final IGLUtil iglUtil;

  private ScaleHelper scaleHelper;

  private Scrollbar scrollbar;
  private CategoryTrees tree;

  private IngameServerWertGui wertGui;
  private BoxElement boxElement;

  @Override
  public void onInit(BoxElement boxElement) {
    this.boxElement = boxElement;
    // The tree is rebuilt each time the box initializes, so it follows the server category
    // selected at that moment.
    this.tree = TranslatedItemCategory.tree(wertGui.getSelectedServerCategory());

    int right = boxElement.getLeft() + boxElement.getWidth();

    float initialScale = 1.0F;
    int left = boxElement.getLeft() + 3;

    // Lowers the text scale in steps of 0.01 until the widest entry fits between a left inset of 3
    // and a right margin of 5. With a box width of 200 it stops at the first scale where maxWidth
    // is at most 192.
    while (left + tree.maxWidth(initialScale)
        > boxElement.getLeft() + boxElement.getWidth() - 5) {
      initialScale -= 0.01F;
    }

    this.scrollbar =
        new Scrollbar(
            right - 5,
            boxElement.getBoxTop(),
            5.0,
            boxElement.getHeight() - boxElement.getTitleHeight());

    // Only top-level nodes and their direct children are counted, matching the two levels drawn in
    // onRender.
    int count = 0;
    for (CategoryTree node : tree.getNodes()) {
      count++;
      for (CategoryTree nodeNode : node.getNodes()) {
        count++;
      }
    }

    // The content height is 3 pixels of top padding, 11 scaled pixels per row and 1 pixel of
    // bottom padding. For example, 4 parents with 3 children each give 16 rows, which at scale 1
    // is 3 + 176 + 1 = 180.
    scrollbar.initScrollbarByTotalHeight(3 + (int) (count * (11 * initialScale)) + 1);
  }

  @Override
  public void onRender(BoxElement boxElement, int mouseX, int mouseY) {
    // Drawing is skipped until onInit has built the tree.
    if (tree == null) {
      return;
    }

    iglUtil.prepareScissor(
        boxElement.getLeft(),
        boxElement.getBoxTop(),
        boxElement.getWidth(),
        boxElement.getBoxHeight());

    scrollbar.drawDefault(mouseX, mouseY);

    float initialScale = 1.0F;
    int left = boxElement.getLeft() + 3;

    while (left + tree.maxWidth(initialScale)
        > boxElement.getLeft() + boxElement.getWidth() - 5) {
      initialScale -= 0.01F;
    }

    // The scrollbar offset shifts every row, and the scissor above hides rows scrolled outside the
    // box.
    int offset = (int) (boxElement.getBoxTop() + 3 + scrollbar.getOffset());

    CategoryTree tree;
    String plainText;
    boolean hovered;
    for (Iterator<CategoryTree> treeIterator = this.tree.getNodes().iterator();
         treeIterator.hasNext(); ) {
      tree = treeIterator.next();
      plainText = tree.plainText(1.0F);

      // Hover highlighting is suppressed while the scrollbar is being dragged; the selected
      // category is always highlighted.
      hovered =
          drawHelper.isInBounds(
              left,
              offset,
              left + boxElement.getWidth() - 5,
              offset + (11 * initialScale),
              mouseX,
              mouseY)
              && !scrollbar.isDragged();

      if (selectedCategory() == tree.getCategory().getCategory()) {
        hovered = true;
      }

      Fonts.ARIAL_ROUNDED
          .renderer()
          .drawScaledString(plainText, left, offset, hovered ? -8585320 : -1, initialScale);

      // The int cast drops the fraction on every row, so at scale 0.95 each row advances 10
      // pixels, not 10.45. onClick uses the same cast, so its hit areas stay on the drawn rows.
      offset = (int) (offset + (11 * initialScale));

      for (CategoryTree categoryTree : tree.getNodes()) {
        plainText = categoryTree.plainText(2.0F);

        hovered =
            drawHelper.isInBounds(
                left + 1,
                offset,
                left + boxElement.getWidth() - 5,
                offset + (11 * initialScale),
                mouseX,
                mouseY)
                && !scrollbar.isDragged();

        if (selectedCategory() == categoryTree.getCategory().getCategory()) {
          hovered = true;
        }

        Fonts.ARIAL_ROUNDED
            .renderer()
            .drawScaledString(plainText, left + 1, offset, hovered ? -8585320 : -1, initialScale);

        offset = (int) (offset + (11 * initialScale));
      }
    }

    iglUtil.endScissor();
  }

  @Override
  public void onClick(int mouseX, int mouseY, int mouseButton) {
    if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
      return;
    }

    // Clicks outside the box area below the title bar, starting at getBoxTop, are ignored, except
    // for the scrollbar handled above.
    if (!drawHelper.isInBounds(
        boxElement.getLeft(),
        boxElement.getBoxTop(),
        boxElement.getLeft() + boxElement.getWidth(),
        boxElement.getBoxBottom(),
        mouseX,
        mouseY)) {
      return;
    }

    // The scale and row walk repeat onRender exactly, so the row hit here is the row drawn under
    // the cursor.
    float initialScale = 1.0F;
    int left = boxElement.getLeft() + 3;

    while (left + tree.maxWidth(initialScale)
        > boxElement.getLeft() + boxElement.getWidth() - 5) {
      initialScale -= 0.01F;
    }

    int offset = (int) (boxElement.getBoxTop() + 3 + scrollbar.getOffset());

    CategoryTree tree;
    for (Iterator<CategoryTree> treeIterator = this.tree.getNodes().iterator();
         treeIterator.hasNext(); ) {
      tree = treeIterator.next();

      if (drawHelper.isInBounds(
          left,
          offset,
          left + boxElement.getWidth() - 5,
          offset + (11 * initialScale),
          mouseX,
          mouseY)) {
        // A hit on a parent row selects its category and stops; its children are not tested.
        this.collectionRender.selectCategory(tree.getCategory().getCategory());
        break;
      }

      offset = (int) (offset + (11 * initialScale));

      for (CategoryTree categoryTree : tree.getNodes()) {
        if (drawHelper.isInBounds(
            left,
            offset,
            left + boxElement.getWidth() - 5,
            offset + (11 * initialScale),
            mouseX,
            mouseY)) {
          this.collectionRender.selectCategory(categoryTree.getCategory().getCategory());
          return;
        }

        offset = (int) (offset + (11 * initialScale));
      }
    }
  }

  public ItemCategory selectedCategory() {
    return wertGui.getSelectedItemCategory();
  }

  @Override
  public void onScrolling(int mouseX, int mouseY, double mouseDeltaY) {
    if (scrollbar == null) {
      return;
    }

    int right = boxElement.getLeft() + boxElement.getWidth();
    int bottom = boxElement.getBoxBottom();

    // Unlike onClick this uses getTop, so scrolling over the title bar also moves the list.
    if (!drawHelper.isInBounds(boxElement.getLeft(), boxElement.getTop(), right, bottom, mouseX,
        mouseY)) {
      return;
    }

    scrollbar.mouseScrolled(mouseDeltaY);
  }

  @Inject
  public ItemCategoryRender(
      ItemCollectionRender collectionRender, IDrawHelper drawHelper, IGLUtil iglUtil) {
    this.collectionRender = collectionRender;
    this.drawHelper = drawHelper;
    this.iglUtil = iglUtil;
  }

  public void setScaleHelper(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  public void setWertGui(IngameServerWertGui wertGui) {
    this.wertGui = wertGui;
  }
}
