/*
 * Lays out a list of child settings components vertically, either in one column or in several
 * side-by-side columns, and adds a scrollbar once their total height reaches the visible height.
 * render measures the visible area and rebuilds the scrollbar if that area moved or resized. It
 * then measures the content with getTotalHeight, builds one RenderJob per child, draws the jobs in
 * reverse order and runs a second post-render pass. Clicks and wheel events go first to children
 * whose last drawn bounds overlap this component's last bounds, and fall back to the scrollbar.
 * Layout flags set through the setters are read on every render, so they take effect on the next
 * frame.
 */
package net.lanbevel.mod.gui.settings.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.selection.DropdownComponent;

/**
 * Subclasses supply getHeight, which fixes the visible height; the children list starts empty and
 * is reached only through getChildren.
 */
public abstract class ScrollableComponent extends SettingsComponent {
  /** This is the margin between the scrollbar and other components.  */
  protected static final int SCROLLBAR_MARGIN = 8;

  /**
   * Rebuilt in render whenever the measured height, top Y or right edge changes, unless a custom
   * position is set, in which case it is built only once.
   */
  private Scrollbar scrollbar;
  /**
   * Recomputed on every render and false until the first one, so mouse clicks and scrolls never
   * reach a scrollbar that has not been created yet.
   */
  private boolean showingScrollbar;
  private boolean forceHideScrollbar = false;
  // Positive values cause the scroll bar to render sooner
  private int customScrollbarHeightAdjustment = 0;
  /**
   * Gap placed above the first child and after every child when applyMargin is true; the
   * overridden setComponentMargin writes here.
   */
  private int componentMargin = COMPONENT_MARGIN;
  /**
   * Number of columns in the multi-row layout; the available width is divided by it.
   */
  private int rows = 1;
  private boolean applyMargin = true;

  // overrides
  private boolean forceSingleRow = false;
  /**
   * Keeps the multi-row layout at any window width and takes priority over forceSingleRow.
   */
  private boolean forceMultipleRows = false;
  private boolean forceAutoHideScrollBar = false;

  /**
   * When set, the scrollbar is created from this rectangle instead of hugging the right edge of
   * the render area.
   */
  private CustomScrollbarPosition customScrollbarPosition;
  /**
   * Clips children to the scrollbar's top and height instead of this component's own area; only
   * used when no scissor callback is set.
   */
  private boolean scissorOnScrollbarPosition;
  /**
   * Top Y and right edge of the previous render, compared on each frame to detect an area that
   * moved and needs a new scrollbar.
   */
  private float lastY;
  private float lastRight;
  private final List<SettingsComponent> childComponents = new ArrayList<>();
  /**
   * Optional replacement for the default clipping; it is called with this component and can read
   * getTempRenderData and getTempHeight.
   */
  private Consumer<ScrollableComponent> scissor;
  /**
   * tempHeight is updated on every render, while tempRenderData is set only just before the
   * scissor callback runs.
   */
  private float tempHeight;
  private ComponentRenderData tempRenderData;

  @Override
  public void render(ComponentRenderData renderData) {
    // The subclass's getHeight decides the visible height; it is stored into renderData so
    // children and the input handlers see the same bounds.
    float height = getHeight(
        renderData.getY(),
        renderData.getX(), renderData.getRight(),
        renderData.getSettingsTop(),
        renderData.getSettingsBottom()
    );
    renderData.setHeight(height);
    tempHeight = height;

    // A scrollbar is reused only while the area keeps its height, top and right edge; otherwise
    // the default one is rebuilt, 7 pixels wide and flush with the right edge.
    if (scrollbar == null ||
        scrollbar.getHeight() != height ||
        lastY != renderData.getY() ||
        lastRight != renderData.getRight()
    ) {
      if (customScrollbarPosition == null) {
        // create a new scrollbar if needed
        scrollbar = new Scrollbar(renderData.getRight() - 7, renderData.getY(), 7, height);
      } else if (scrollbar == null) {
        // A custom-positioned scrollbar is created only once; later changes of the area leave it
        // where it is.
        scrollbar = new Scrollbar(
            customScrollbarPosition.getLeft(), customScrollbarPosition.getTop(),
            customScrollbarPosition.getWidth(), customScrollbarPosition.getHeight()
        );
      }
      lastY = renderData.getY();
      lastRight = renderData.getRight();
    }

    // Content is first measured at full width to decide whether a scrollbar is needed at all.
    float heightWithoutScrollbar = getTotalHeight(renderData, false);

    // E.g. content 200 high with adjustment 0 against a scrollbar 150 high shows it, content
    // exactly 150 high also shows it, and content 140 high does not.
    showingScrollbar = heightWithoutScrollbar + customScrollbarHeightAdjustment >= scrollbar.getHeight();

    if (!showingScrollbar) {
      // Without a scrollbar, any of the three override flags lets children reach the right edge;
      // otherwise they stop SCROLLBAR_MARGIN short of where the scrollbar would be, the same width
      // as when it is shown.
      if (forceMultipleRows || forceSingleRow || forceAutoHideScrollBar) {
        // allow components to extend into where the scrollbar position would be
        renderChildren(renderData, renderData.getRight(), renderData.getWindowWidth());
      } else {
        renderChildren(renderData, (int) scrollbar.getLeft() - SCROLLBAR_MARGIN, renderData.getWindowWidth());
      }
      // Everything fits, so no clipping is set up and no scrollbar is drawn.
      return;
    }

    // Remeasured with children 15 pixels narrower and one extra margin; this total sets the scroll
    // range.
    float heightWithScrollbar = getTotalHeight(renderData, true);

    scrollbar.initScrollbarByTotalHeight((int) heightWithScrollbar);

    // The callback receives the render data through tempRenderData, so the field must be stored
    // before the call.
    if(scissor != null) {
      tempRenderData = renderData;
      scissor.accept(this);
    } else {
      // add a scissor in case the children are bigger than the scrollbar
      glUtil.prepareScissor(
          (int) renderData.getX(), scissorOnScrollbarPosition ? (int) scrollbar.getTop() : (int) renderData.getY(), (int) (renderData.getRight() - renderData.getX()),
          scissorOnScrollbarPosition ? (int) scrollbar.getHeight() : (int) height);
    }

    // Children are drawn inside the clip so anything scrolled outside it is cut off; endScissor
    // below runs after either branch, including the callback one.
    renderChildren(renderData, (int) scrollbar.getLeft() - SCROLLBAR_MARGIN, renderData.getWindowWidth());

    glUtil.endScissor();

    // Drawn after clipping ends, so the scrollbar is not cut by the children's clip and sits above
    // them.
    scrollbar.drawDefault(renderData.getMouseX(), renderData.getMouseY());
  }

  private void renderChildren(
      ComponentRenderData mainRenderData, float right,
      float windowWidth
  ) {
    if (shouldRenderSingleRow(windowWidth)) {
      renderChildrenInSingleRow(mainRenderData, right);
    } else {
      renderChildrenInRows(mainRenderData, right);
    }
  }

  private void renderChildrenInSingleRow(ComponentRenderData mainRenderData, float right) {
    // Children start one margin below the top and move with the scrollbar offset, truncated to
    // whole pixels; without a scrollbar the offset is ignored.
    float currentY = mainRenderData.getY() + (applyMargin ? componentMargin : 0) +
        (showingScrollbar ? (int) scrollbar.getOffset() : 0);

    List<RenderJob> renderJobs = new ArrayList<>();

    for (SettingsComponent child : getChildren()) {
      // Scale is applied before the single-row check, so hidden children still receive it.
      if (child instanceof ScalableComponent) {
        ((ScalableComponent) child).withScale(mainRenderData.getScale());
      }
      // Children marked not to display on a single row are left out of this layout entirely, and
      // getTotalHeight skips them too.
      if (!child.isDisplayOnSingleRow()) {
        continue;
      }

      float height = child.getHeight(
          currentY,
          mainRenderData.getX(), right,
          mainRenderData.getSettingsTop(), mainRenderData.getSettingsBottom()
      );

      ComponentRenderData childRenderData =
          new ComponentRenderData(
              mainRenderData.getX(), currentY, right,
              mainRenderData.getMouseX(), mainRenderData.getMouseY(),
              mainRenderData.getSettingsLeft(), mainRenderData.getSettingsTop(),
              mainRenderData.getSettingsRight(), mainRenderData.getSettingsBottom(),
              mainRenderData.getWindowWidth(), mainRenderData.getWindowHeight()
          );
      childRenderData.setEnabledCustomFont(mainRenderData.isEnabledCustomFont());
      childRenderData.setHeight(height);
      renderJobs.add(new RenderJob(child, childRenderData));
      // E.g. with top 100, margin 2 and children 20 and 30 high, the tops are 102 and 124.
      currentY += (height) + (applyMargin ? componentMargin : 0);
    }

    // Reversing makes later children draw first, so an earlier child that extends downwards is
    // painted over the ones below it.
    Collections.reverse(renderJobs);
    renderJobs.forEach(RenderJob::render);

    // postRender runs after every child has rendered and is pushed 10 units forward in depth
    // inside a push/pop pair, so overlays sit in front of all children.
    glUtil.pushMatrix();
    glUtil.translate(0, 0, 10);
    renderJobs.forEach(RenderJob::postRender);
    glUtil.translate(0, 0, 0);
    glUtil.popMatrix();
  }

  private void renderChildrenInRows(ComponentRenderData mainRenderData, float right) {
    float currentY = mainRenderData.getY() + (applyMargin ? componentMargin : 0) +
        (showingScrollbar ? (int) scrollbar.getOffset() : 0);

    List<RenderJob> renderJobs = new ArrayList<>();
    float spaceBetween = 20f;
    // E.g. an area 400 wide with 2 rows gives columns 400 / 2 - 10 = 190 wide.
    float componentWidth = (right - mainRenderData.getX()) / rows - (spaceBetween / 2);

    // Each settings row value keeps its own running Y offset, so columns stack independently; -1
    // also has its own stack and does not push the columns down.
    Map<Integer, Float> yOffsetMap = new HashMap<>();
    for (SettingsComponent child : getChildren()) {
      float yOffset = yOffsetMap.computeIfAbsent(child.getSettingsRow(), integer -> 0f);
      float height;
      ComponentRenderData childRenderData;

      // Row -1 means the child spans the whole width from X to right.
      if(child.getSettingsRow() == -1) {
        height = child.getHeight(
            currentY + yOffset,
            mainRenderData.getX(), right,
            mainRenderData.getSettingsTop(), mainRenderData.getSettingsBottom()
        );
        childRenderData =
            new ComponentRenderData(
                mainRenderData.getX(), currentY + yOffset, right,
                mainRenderData.getMouseX(), mainRenderData.getMouseY(),
                mainRenderData.getSettingsLeft(), mainRenderData.getSettingsTop(),
                mainRenderData.getSettingsRight(), mainRenderData.getSettingsBottom(),
                mainRenderData.getWindowWidth(), mainRenderData.getWindowHeight());
      } else {
        // Row 0 is the rightmost column and higher rows move left: with width 190 and 2 rows, row
        // 0 spans X + 210 to right, and row 1 spans X to right - 210.
        float leftOffset = (componentWidth + spaceBetween) * (rows - 1 - child.getSettingsRow());
        float rightOffset = (componentWidth + spaceBetween) * child.getSettingsRow();
        height = child.getHeight(
            currentY + yOffset,
            mainRenderData.getX() + leftOffset, right - rightOffset,
            mainRenderData.getSettingsTop(), mainRenderData.getSettingsBottom()
        );
        childRenderData =
            new ComponentRenderData(
                mainRenderData.getX() + leftOffset, currentY + yOffset, right - rightOffset,
                mainRenderData.getMouseX(), mainRenderData.getMouseY(),
                mainRenderData.getSettingsLeft(), mainRenderData.getSettingsTop(),
                mainRenderData.getSettingsRight(), mainRenderData.getSettingsBottom(),
                mainRenderData.getWindowWidth(), mainRenderData.getWindowHeight());
      }

      childRenderData.setHeight(height);
      childRenderData.setEnabledCustomFont(mainRenderData.isEnabledCustomFont());
      renderJobs.add(new RenderJob(child, childRenderData));
      yOffset += (height) + (applyMargin ? componentMargin : 0);
      yOffsetMap.put(child.getSettingsRow(), yOffset);
    }

    Collections.reverse(renderJobs);
    renderJobs.forEach(RenderJob::render);

    glUtil.pushMatrix();
    glUtil.translate(0, 0, 10);
    renderJobs.forEach(RenderJob::postRender);
    glUtil.translate(0, 0, 0);
    glUtil.popMatrix();
  }

  private boolean shouldRenderSingleRow(float windowWidth) {
    // forceMultipleRows wins over everything; otherwise one column when forced or when the window
    // is at most 575 wide, so 575 gives one column and 576 gives several.
    return (forceSingleRow || windowWidth <= 575) && !forceMultipleRows;
  }

  /**
   * Repeats the layout without drawing to get the content height; withScrollbar narrows each child
   * by 15 pixels, which can change heights that depend on width.
   */
  private float getTotalHeight(ComponentRenderData renderData, boolean withScrollbar) {
    float currentY = renderData.getY();

    currentY += applyMargin ? componentMargin : 0;

    if (shouldRenderSingleRow(renderData.getWindowWidth())) {
      for (SettingsComponent child : getChildren()) {
        if (!child.isDisplayOnSingleRow()) {
          continue;
        }

        currentY += child.getHeight(
            currentY,
            renderData.getX(), renderData.getRight() - (withScrollbar ? 15 : 0),
            renderData.getSettingsTop(), renderData.getSettingsBottom()
        ) + (applyMargin ? componentMargin : 0);
      }
    } else {
      Map<Integer, Integer> yOffsetMap = new HashMap<>();
      float spaceBetween = 20f;
      // The column width here subtracts spaceBetween / 2 once per row, e.g. 400 wide with 2 rows
      // gives 200 - 20 = 180.
      float componentWidth = (renderData.getRight() - renderData.getX()) / rows - (spaceBetween / 2) * rows;

      for (SettingsComponent child : getChildren()) {
        float leftOffset = (componentWidth + spaceBetween) * (rows - 1 - child.getSettingsRow());
        float rightOffset = (componentWidth + spaceBetween) * child.getSettingsRow();

        // Offsets are ints, so each column's sum is truncated to whole pixels after every child is
        // added.
        int yOffset = yOffsetMap.computeIfAbsent(child.getSettingsRow(),integer -> 0);
        yOffset += (child.getHeight(
            currentY,
            renderData.getX() + leftOffset, renderData.getRight() - (withScrollbar ? 15 : 0) - rightOffset,
            renderData.getSettingsTop(), renderData.getSettingsBottom()
        ) + (applyMargin ? componentMargin : 0));
        yOffsetMap.put(child.getSettingsRow(), yOffset);
      }
      // The tallest column decides the content height.
      int maxYOffset = 0;
      for (int offset : yOffsetMap.values()) {
        if(offset > maxYOffset) {
          maxYOffset = offset;
        }
      }
      currentY += maxYOffset;
    }

    // Removes the margin added after the last child, then the leading margin if anything was
    // added. E.g. top 100, margin 2 and children 20 and 30 reach 156, then drop to 154 and 152,
    // giving 52, or 54 with the scrollbar.
    currentY -= applyMargin ? componentMargin : 0;

    // With no children the result stays 0, or 2 with the scrollbar, because the second margin is
    // only removed when content exists.
    if (currentY > renderData.getY()) {
      currentY -= applyMargin ? componentMargin : 0;
    }

    if (withScrollbar) {
      currentY += applyMargin ? componentMargin : 0;
    }

    return currentY - renderData.getY();
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The sorted copy leaves the drawing order untouched; the stable sort puts opened dropdowns
    // first and keeps the rest in list order, so an open dropdown gets the click before children
    // beneath it.
    List<SettingsComponent> children = new ArrayList<>(getChildren());
    children.sort(componentComparator());
    SettingsComponent handledMouseClickChild = null;
    for (SettingsComponent child : children) {
      ComponentRenderData renderData = child.getLastRenderData();
      // Children whose last drawn bounds lie wholly above or below this component's last bounds,
      // i.e. scrolled out of view, cannot take the click.
      if (renderData.getY() + renderData.getHeight() < lastRenderData.getY() || renderData.getY() > lastRenderData.getY() + lastRenderData.getHeight())
        continue;
      // The first child that handles the click wins, and no later child is asked.
      if (child.mouseClicked(mouseX, mouseY, mouseButton)) {
        handledMouseClickChild = child;
        break;
      }
    }

    // Every unfocusable child except the one that handled the click loses focus, including
    // children skipped as off-screen; with no handler, all of them do.
    for (SettingsComponent settingsComponent : children) {
      if (!settingsComponent.equals(handledMouseClickChild)) {
        if (!(settingsComponent instanceof UnfocusableComponent))
          continue;

        ((UnfocusableComponent) settingsComponent).setUnfocused();
      }
    }

    if (handledMouseClickChild != null) return true;

    // The scrollbar only gets the click when no child took it and it is shown.
    return showingScrollbar && scrollbar.mouseClick(mouseX, mouseY, mouseButton);
  }

  @Override
  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Neither children nor the scrollbar get wheel input unless isMouseIn holds for this
    // component's last render data.
    if (!lastRenderData.isMouseIn()) return false;

    // Visible children get the wheel first, in list order instead of the dropdown-first order used
    // for clicks; a child that consumes it keeps this list from scrolling.
    for (SettingsComponent child : getChildren()) {
      ComponentRenderData renderData = child.getLastRenderData();
      if (renderData.getY() + renderData.getHeight() < lastRenderData.getY() || renderData.getY() > lastRenderData.getY() + lastRenderData.getHeight())
        continue;

      if (child.mouseScrolled(mouseX, mouseY, mouseDeltaY)) {
        return true;
      }
    }
    if(!showingScrollbar) {
      return false;
    }
    // Once shown, the scrollbar consumes every wheel event that no child took.
    scrollbar.mouseScrolled(mouseDeltaY);
    return true;
  }

  @Override
  public boolean keyTyped(char typedChar, int keyCode) {
    // Keys go to every child in list order regardless of visibility, and the first child that
    // consumes one stops the loop.
    for (SettingsComponent child : getChildren()) {
      if (child.keyTyped(typedChar, keyCode)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    for (SettingsComponent child : getChildren()) {
      if (child.keyPressedNew(key, scanCode, modifiers)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void tick() {
    super.tick();
    // Children tick after this component's own tick.
    for (SettingsComponent child : getChildren()) {
      child.tick();
    }
  }

  /**
   * Get all children which exist in this component.
   *
   * @return this scrollable component's children
   */
  public List<SettingsComponent> getChildren() {
    // Returns the backing list itself, so changes to it are what the next render and the input
    // handlers use.
    return childComponents;
  }

  /**
   * Puts opened DropdownComponents ahead of everything else and treats all other pairs as equal,
   * relying on a stable sort to keep the remaining order.
   */
  private Comparator<SettingsComponent> componentComparator() {
    return (o1, o2) -> {
      boolean openedDropdown1 = o1 instanceof DropdownComponent && ((DropdownComponent) o1).isOpened();
      boolean openedDropdown2 = o2 instanceof DropdownComponent && ((DropdownComponent) o2).isOpened();

      if (openedDropdown1 && !openedDropdown2) return -1;
      if (openedDropdown2 && !openedDropdown1) return 1;

      return 0;
    };
  }

  /**
   * Get the scrollbar associated with this scrollable component. If no scrollbar has been created
   * as of now, the result will be null.
   *
   * @return the scrollbar associated to this component
   */
  public Scrollbar getScrollbar() {
    return scrollbar;
  }

  /**
   * Returns whether or not this scrollable component shows a scrollbar. This returns false if the
   * render method hasn't been called yet.
   *
   * @return a boolean representing whether the scrollbar will be shown or not
   */
  public boolean isShowingScrollbar() {
    return showingScrollbar;
  }

  public void setForceHideScrollbar(boolean forceHideScrollbar) {
    this.forceHideScrollbar = forceHideScrollbar;
  }

  public void setCustomScrollbarHeightAdjustment(int customScrollbarHeightAdjustment) {
    this.customScrollbarHeightAdjustment = customScrollbarHeightAdjustment;
  }

  @Override
  public void setComponentMargin(int componentMargin) {
    this.componentMargin = componentMargin;
  }

  public void setRows(int rows) {
    this.rows = rows;
  }

  public void setApplyMargin(boolean applyMargin) {
    this.applyMargin = applyMargin;
  }

  public void setForceSingleRow(boolean forceSingleRow) {
    this.forceSingleRow = forceSingleRow;
  }

  public void setForceMultipleRows(boolean forceMultipleRows) {
    this.forceMultipleRows = forceMultipleRows;
  }

  public void setForceAutoHideScrollBar(boolean forceAutoHideScrollBar) {
    this.forceAutoHideScrollBar = forceAutoHideScrollBar;
  }

  public void setCustomScrollbarPosition(
      CustomScrollbarPosition customScrollbarPosition
  ) {
    this.customScrollbarPosition = customScrollbarPosition;
  }

  public void setScissorOnScrollbarPosition(boolean scissorOnScrollbarPosition) {
    this.scissorOnScrollbarPosition = scissorOnScrollbarPosition;
  }

  public boolean isScissorOnScrollbarPosition() {
    return scissorOnScrollbarPosition;
  }

  public void setScissor(Consumer<ScrollableComponent> scissor) {
    this.scissor = scissor;
  }

  public float getTempHeight() {
    return tempHeight;
  }

  /**
   * Set only when a scissor callback is installed and the scrollbar is shown, so it is null before
   * that.
   */
  public ComponentRenderData getTempRenderData() {
    return tempRenderData;
  }

  /**
   * Pairs a child with the bounds computed for it, so the render and post-render passes use
   * identical data.
   */
  private static class RenderJob {
    private final SettingsComponent settingsComponent;
    private final ComponentRenderData componentRenderData;

    public void render() {
      settingsComponent.render0(componentRenderData);
    }

    public void postRender() {
      settingsComponent.postRender(componentRenderData);
    }

    public SettingsComponent getSettingsComponent() {
      return settingsComponent;
    }

    public ComponentRenderData getComponentRenderData() {
      return componentRenderData;
    }

    public RenderJob(
        SettingsComponent settingsComponent,
        ComponentRenderData componentRenderData
    ) {
      this.settingsComponent = settingsComponent;
      this.componentRenderData = componentRenderData;
    }
  }
}
