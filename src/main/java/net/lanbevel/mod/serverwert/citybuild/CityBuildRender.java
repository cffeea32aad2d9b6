/*
 * Draws a scrollable list of city-build categories inside a box element and turns clicks on it
 * into a category selection. onInit builds the trees, fits the text scale and sizes the scrollbar;
 * onRender and onClick repeat the same scale fit and row layout, so a click lands on the row drawn
 * under the cursor. A clicked row's category goes to the collection render, and the row matching
 * the GUI's current category is drawn highlighted. setWertGui and setCollectionRender must be
 * called before rendering or clicking, and onInit before onClick.
 */
package net.lanbevel.mod.serverwert.citybuild;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.serverwert.IngameServerWertGui;
import net.lanbevel.mod.serverwert.ItemCollectionRender;

@Singleton
public class CityBuildRender implements BoxElement.RenderListener {

  private final IDrawHelper drawHelper;
  private final IGLUtil iglUtil;

  private IngameServerWertGui wertGui;
  private ItemCollectionRender collectionRender;

  private CityBuildTrees trees;

  private BoxElement boxElement;
  private Scrollbar scrollbar;

  @Override
  public void onInit(BoxElement boxElement) {
    this.trees = CityBuildCategory.of();

    this.boxElement = boxElement;

    int right = boxElement.getLeft() + boxElement.getWidth();

    float initialScale = 1f;

    // Shrink the text scale until the widest entry fits next to the scrollbar
    int left = boxElement.getLeft() + 3;
    // Steps down by 0.01 until the widest label ends 5 px short of the box's right edge, e.g. a
    // 130 px label with left 3 and limit 115 stops near 0.86.
    while (left + this.trees.maxWidth(initialScale) > boxElement.getLeft() + boxElement.getWidth() - 5) {
      initialScale -= .01f;
    }

    scrollbar =
        new Scrollbar(
            right - 5,
            boxElement.getBoxTop(),
            5d,
            boxElement.getHeight() - boxElement.getTitleHeight());

    int count = this.trees.getTrees().size();

    // Content height is rows times the scaled 10 px row height plus 1, e.g. one row at scale 0.86
    // gives 9.
    scrollbar.initScrollbarByTotalHeight((int) (count * (10f * initialScale)) + 1);
  }

  @Override
  public void onRender(BoxElement boxElement, int mouseX, int mouseY) {
    // Nothing is drawn until onInit has created the trees.
    if(trees == null) return;
    this.boxElement = boxElement;

    iglUtil.prepareScissor(
        boxElement.getLeft(), boxElement.getBoxTop(), boxElement.getWidth(), boxElement.getBoxHeight());

    scrollbar.drawDefault(mouseX, mouseY);

    float initialScale = 1f;
    int left = boxElement.getLeft() + 3;
    while (left + this.trees.maxWidth(initialScale) > boxElement.getLeft() + boxElement.getWidth() - 5) {
      initialScale -= .01f;
    }

    int offset = (int) (boxElement.getBoxTop() + 3 + scrollbar.getOffset());

    for (CityBuildTree node : this.trees.getTrees()) {
      String plainText = node.plainText(1f);

      boolean hovered = drawHelper.isInBounds(
          left,
          offset,
          left + boxElement.getWidth() - 5,
          offset + 10f * initialScale,
          mouseX,
          mouseY
      );

      // Hover counts only while the scrollbar is not being dragged: the empty if branch keeps the
      // value and the else clears it.
      if(!scrollbar.isDragged() && hovered); else hovered = false;

      // The GUI's selected category stays highlighted even without hover.
      if(selectedCategory() == node.getCityBuildCategory()) {
        hovered = true;
      }

      drawHelper.drawScaledString(
          plainText,
          left,
          offset,
          hovered ? -8585320 : -1,
          initialScale,
          false,
          false);

      // Casting each step to int truncates, so at scale 0.86 rows sit 8 px apart rather than 8.6.
      offset = (int) (offset + 10f * initialScale);
    }
    iglUtil.endScissor();
  }

  @Override
  public void onClick(int mouseX, int mouseY, int mouseButton) {
    // A click the scrollbar consumes selects no row, and clicks outside the box are ignored.
    if(scrollbar.mouseClick(mouseX, mouseY, mouseButton)) return;

    if(!drawHelper.isInBounds(boxElement.getLeft(), boxElement.getTop(), boxElement.getLeft() + boxElement.getWidth(), this.boxElement.getBoxBottom(), mouseX, mouseY)) return;

    float initialScale = 1f;
    int left = boxElement.getLeft() + 3;
    while (left + this.trees.maxWidth(initialScale) > boxElement.getLeft() + boxElement.getWidth() - 5) {
      initialScale -= .01f;
    }

    int offset = (int) (boxElement.getBoxTop() + 3 + scrollbar.getOffset());

    for (CityBuildTree node : this.trees.getTrees()) {
      if(drawHelper.isInBounds(
          left,
          offset,
          left + boxElement.getWidth() - 5,
          offset + 10f * initialScale,
          mouseX,
          mouseY
      )) {
        // Only the first row under the cursor is selected.
        this.collectionRender.selectCityBuild(node.getCityBuildCategory());
        break;
      }

      offset = (int) (offset + 10f * initialScale);
    }
  }

  public CityBuildCategory selectedCategory() {
    return this.wertGui.getCityBuildCategory();
  }

  @Inject
  public CityBuildRender(IDrawHelper drawHelper, IGLUtil iglUtil) {
    this.drawHelper = drawHelper;
    this.iglUtil = iglUtil;
  }

  public void setWertGui(IngameServerWertGui wertGui) {
    this.wertGui = wertGui;
  }

  public void setCollectionRender(ItemCollectionRender collectionRender) {
    this.collectionRender = collectionRender;
  }
}
