/*
 * Draws and hit-tests the row of section tabs across the top of the inventory, plus the sorting
 * drop-down at its right end. initialize must run first: it stores the GUI, derives sectionCuboid
 * from the inventory area and creates the menu, and every later method reads these. drawSections
 * and selectSection repeat the same left-to-right layout, so a tab is clicked where it was drawn.
 * Tabs that would crowd the drop-down move into a list behind a "..." tab. dropDownOpened, set
 * while drawing, decides whether selectSection checks that list, and mouseClicked turns a hit into
 * a preview mode and a callback.
 */
package net.lanbevel.mod.gui.inventory.v2.page.component;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.color.ModColors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.DropDownMenu;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.inventory.v2.inventory.InventoryComponent;
import net.lanbevel.mod.gui.inventory.v2.page.DefaultPageSections;
import net.lanbevel.mod.gui.inventory.v2.page.PageSection;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionTable;
import net.lanbevel.mod.gui.inventory.v2.preview.PreviewViewMode;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class PageSectionComponent {

  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;

  /**
   * Looked up from the global injector when the class is first loaded, so the injector has to be
   * ready before this component is used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Labels of the four sort orders; a label's position in this list is the index the menu passes
   * to updateSorting.
   */
  private List<String> sortingOptions = Arrays.asList(
      MESSAGE_REPOSITORY.find("inventory-sorting-menu-classification"),
      MESSAGE_REPOSITORY.find("inventory-sorting-menu-purchase-date"),
      MESSAGE_REPOSITORY.find("inventory-sorting-menu-a-z"),
      MESSAGE_REPOSITORY.find("inventory-sorting-menu-z-a")
  );

  /**
   * Filter names whose selection switches the preview to the player model; see mouseClicked.
   */
  private static final List<String> drawPreviewFilter = Arrays.asList(
      "ALL", "COSMETIC", "CAPE"
  );

  private NewInventoryGui inventoryGui;
  private DropDownMenu sortingDropDownMenu;
  /**
   * Used both to draw the sorting menu and to hit-test clicks on it, so the two stay aligned.
   */
  private final float sortingDropDownScale = 0.64f;
  private final float marginLeft = 5.75f;
  private final float marginRight = 5.5f;
  /**
   * Whether the overflow list under the "..." tab is shown. It is recomputed each frame in
   * drawSections and read by selectSection to decide if the list's rows can be clicked.
   */
  private boolean dropDownOpened = false;

  private Cuboid sectionCuboid;

  private boolean init;

  /**
   * Index of the active sort order; it stays -1 until initialize sets it to 0, matching the
   * initial index given to the menu.
   */
  private int selected = -1;

  private static final int SECTION_BACKGROUND_COLOR = 0xff151515;

  /**
   * Horizontal gap between neighbouring tabs.
   */
  private static final float SECTION_DISTANCE = 2.25f;

  /**
   * Initialize all required components which will be displayed within the section component
   * such as the sorting drop down menu
   *
   * @param inventoryGui which can be used to help initializing
   */
  public void initialize(NewInventoryGui inventoryGui) {
    this.inventoryGui = inventoryGui;
    this.initializeSectionCuboid();

    // The menu is created only once, so calling initialize again keeps the same menu and its
    // current choice.
    if (this.sortingDropDownMenu == null) {
      this.sortingDropDownMenu = new DropDownMenu(sortingOptions, 0, this::updateSorting);
    }

    // initialize the menu with our current default one
    if(!init) {
      if(selected == -1) {
        selected = 0;
      }

      this.init = true;
    }
  }

  /**
   * Places the tab bar inside the inventory area: inset 4.25 on both sides, from 18.75 to 31.5
   * below the area's top, which gives a bar 12.75 high.
   */
  private void initializeSectionCuboid() {
    InventoryComponent inventoryComponent = this.inventoryGui.getInventoryComponent();
    Cuboid cuboid = inventoryComponent.inventoryCuboid();

    this.sectionCuboid = Cuboid.builder()
        .left(cuboid.left() + 4.25f)
        .top(cuboid.top() + 18.75f)
        .right(cuboid.right() - 4.25f)
        .bottom(cuboid.top() + 31.5f).build();
  }

  public void drawScreen(int mouseX, int mouseY) {
    // Re-reads the localized labels every frame; the menu object was given the list object that
    // existed when initialize ran.
    this.sortingOptions = Arrays.asList(
        MESSAGE_REPOSITORY.find("inventory-sorting-menu-classification"),
        MESSAGE_REPOSITORY.find("inventory-sorting-menu-purchase-date"),
        MESSAGE_REPOSITORY.find("inventory-sorting-menu-a-z"),
        MESSAGE_REPOSITORY.find("inventory-sorting-menu-z-a")
    );
    // Background first, then tabs, then the menu, so later layers paint over earlier ones.
    this.drawDefaultBackground();
    this.drawSections(mouseX, mouseY);
    this.drawSortingDropDown(mouseX, mouseY);
  }

  private void drawSortingDropDown(int mouseX, int mouseY) {
    // The menu height is 16 * 0.64 = 10.24; it is centred vertically in the 12.75-high bar, so it
    // starts about 1.26 below the bar's top.
    float dropDownRight = sectionCuboid.right() - 2.75f;
    float height = 16f * sortingDropDownScale;

    this.glUtil.pushMatrix();
    // Lifts the menu 400 along z so its opened list draws in front of the tabs; popMatrix undoes
    // the shift.
    this.glUtil.translate(0, 0, 400);

    this.sortingDropDownMenu.setCustomFont(true);
    this.sortingDropDownMenu.draw(this.getDropDownLeft(),
        this.sectionCuboid.top() + (this.sectionCuboid.height()-height)/2f,
        dropDownRight, inventoryGui.getHeight(), mouseX, mouseY, sortingDropDownScale);
    this.glUtil.translate(0, 0, 0);

    this.glUtil.popMatrix();
  }

  private void drawDefaultBackground() {
    drawHelper.drawRoundedRect(this.sectionCuboid, 1, SECTION_BACKGROUND_COLOR);
  }

  private void drawSections(int mouseX, int mouseY) {
    float offsetX = this.sectionCuboid.left() + 1.5f;
    int dropDownIndex = -1;
    int size = this.sectionTable().getSections().size();
    boolean isMoreHovered = false;

    // The dropdown list will be displayed below the section
    for (int i = 0; i < size; i++) {
      // Index 0 is the first section, ALL as PageSectionTable fills it, and it never gets a tab.
      if(i == 0) {
        continue;
      }
      PageSection section = this.sectionTable().getSections().get(i);

      // A section moves into the overflow list once it and the following section would reach 2.75
      // before the menu's left edge. For example, with that limit at 235, offsetX at 200 and both
      // widths at 20, 200 + 2.25 + 20 + 20 = 242.25, so this section becomes the first overflow
      // entry. The last section has no follower and never starts the overflow itself.
      if(i < size-1) {
        PageSection next = this.sectionTable().getSections().get(i+1);
        float sectionWidthNext = this.getSectionWidth(next.getName());
        float sectionWidth = this.getSectionWidth(section.getName());

        if(offsetX + SECTION_DISTANCE + sectionWidth + sectionWidthNext >=
            this.getDropDownLeft() - 2.75f) {
          if(dropDownIndex == -1) dropDownIndex = i;
        }
      }

      // Inline tab: it is drawn at offsetX, then offsetX moves past its width and the gap.
      if(dropDownIndex == -1) {
        float sectionWidth = this.getSectionWidth(section.getName());
        this.drawSection(offsetX, mouseX, mouseY, section);

        offsetX += SECTION_DISTANCE + sectionWidth;
      } else {
        // From here on offsetX no longer advances, so the "..." tab and all overflow rows share
        // the same left edge.
        float top = this.sectionCuboid.top()+1.25f, bottom =
            this.sectionCuboid.bottom()-1f;

        // The "..." tab takes the first overflow slot; passing i highlights it when the selected
        // section sits at or after this index.
        if(i == dropDownIndex) {
          float sectionWidth = this.getSectionWidth("...");
          PageSection moreSection = PageSection.builder().name("...")
              .filterName("...").build();
          this.drawSection(offsetX, 0, -1, mouseX, mouseY, moreSection, i);
          float right = offsetX + sectionWidth;
          isMoreHovered = this.drawHelper.isInBounds(offsetX, top, right, bottom, mouseX, mouseY);
        }

        // Row index within the overflow list, 0 for the first overflow section.
        int dropDownPosition = i - dropDownIndex;

        // Every overflow row uses the width of the widest overflow name, so the list has one
        // straight right edge.
        float maxWidth = 0f;
        for (int j = dropDownIndex; j < size; j++) {
          float currentWidth = this.getSectionWidth(this.sectionTable().getSections()
              .get(j).getName());
          if(maxWidth < currentWidth) {
            maxWidth = currentWidth;
          }
        }

        boolean isDropDownHovered = false;
        // Each row is drawn one tab height (10.5) lower per position, starting one row below the
        // bar.
        if(dropDownOpened) {
          float offsetY = bottom - top;
          this.drawSection(offsetX, (dropDownPosition+1) * offsetY, maxWidth, mouseX, mouseY, section);

          // The hover area spans the "..." tab and the whole list below it, so the list stays open
          // while the pointer moves down into it.
          isDropDownHovered = this.drawHelper.isInBounds(offsetX, top, offsetX +
                  maxWidth, bottom + (size-dropDownIndex) * offsetY, mouseX, mouseY);
        }

        // The list stays open only while the pointer is over the "..." tab or the list; moving
        // away closes it on the next frame.
        this.dropDownOpened = isMoreHovered || isDropDownHovered;
      }
    }
  }

  private float drawSection(float offsetX, int mouseX, int mouseY, PageSection section, int drawMore) {
    return this.drawSection(offsetX, 0, -1, mouseX, mouseY, section, drawMore);
  }

  private float drawSection(float offsetX, int mouseX, int mouseY, PageSection section) {
    return this.drawSection(offsetX, mouseX, mouseY, section, -1);
  }

  private float drawSection(float offsetX, float offsetY, float maxWidth, int mouseX, int mouseY,
                            PageSection section) {
    return this.drawSection(offsetX, offsetY, maxWidth, mouseX, mouseY, section, -1);
  }

  /**
   * Draws one tab and returns its width. offsetY shifts the tab down for overflow rows, a maxWidth
   * other than -1 replaces the natural width, and a drawMore other than -1 marks the "..." tab.
   */
  private float drawSection(float offsetX, float offsetY, float maxWidth, int mouseX, int mouseY,
                            PageSection section, int drawMore) {
    // The case section is recognised by its localized display name, and it gets a case icon in
    // front of its text.
    final boolean caseSection = section.getName().equals(
        MESSAGE_REPOSITORY.find(DefaultPageSections.CASES.getLocalizedName())
    );

    // Two leading spaces reserve width for the icon.
    float sectionWidth = this.getSectionWidth((caseSection?"  ":"") + section.getName());

    if(maxWidth != -1) {
      sectionWidth = maxWidth;
    }

    float top = this.sectionCuboid.top() + 1.25f + offsetY;
    float right = offsetX + sectionWidth;
    float bottom = this.sectionCuboid.bottom() - 1f + offsetY;
    boolean hasBeenHoveredOrSelected = this.drawHelper.isInBounds(offsetX, top, right, bottom,
        mouseX, mouseY) || section.equals(this.inventoryGui.getSelectedPageSection());

    // indexOf yields -1 when the selection is not in the table, and that never passes this test
    // for a non-negative drawMore.
    if(drawMore != -1 && drawMore <=
        this.sectionTable().getSections().indexOf(
            this.inventoryGui.getSelectedPageSection()
        )) {
      hasBeenHoveredOrSelected = true;
    }

    // Green fill with dark text when the tab is hovered or selected; otherwise a near-black fill
    // with text colour -1, which has all bits set and is opaque white in ARGB.
    int rectangleColor = hasBeenHoveredOrSelected ? 0xff47ff33 : 0xff050505;
    int textColor = hasBeenHoveredOrSelected ? ModColors.BLACK_TEXT : -1;

    this.drawHelper.drawRoundedRect(Cuboid.builder()
        .left(offsetX).top(top).right(right).bottom(bottom).build(), 1, rectangleColor);

    // Left edge of the centred label: the tab's centre minus half the label width.
    float caseRight = (offsetX + right)/2 - Fonts.ARIAL_ROUNDED.renderer()
        .getStringWidth((caseSection?"  ":"") + section.getName(), .53f)/2;
    float caseSize = Fonts.ARIAL_ROUNDED.renderer().getFontHeight(.53f);
    // The icon is centred midway between the tab's left edge and the label's start, and vertically
    // on the tab's middle.
    float middleCase = (offsetX + caseRight) / 2;
    float caseLeft = middleCase - caseSize/2;
    float caseY = Cuboid.builder().left(offsetX).top(top).right(right).bottom(bottom)
            .build().middleOfHeight() - caseSize/2;

    if(caseSection) {
        this.drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/case.png"));
        this.drawHelper.drawTexturedRect(caseLeft + 2, caseY, caseSize, caseSize);
    }

    // Four spaces here, against two in the width, push the label right to leave room for the icon;
    // the text is centred on the tab.
    this.drawHelper.drawScaledFontString((caseSection?"    ":"") + section.getName(), (offsetX + right)/2,
            this.sectionCuboid.top() + (bottom - top)/2 + 1 + offsetY, textColor, 0.53f,
        false, true);

    return sectionWidth;
  }

  /**
   * Moves the bar's right edge to 4 inside the inventory, 0.25 further out than
   * initializeSectionCuboid puts it; getDropDownLeft, and with it the overflow point, follow this
   * edge.
   */
  public void configureRightPosition() {
    InventoryComponent inventoryComponent = this.inventoryGui.getInventoryComponent();
    Cuboid cuboid = inventoryComponent.inventoryCuboid();

    this.sectionCuboid.right(cuboid.right() - 4f);
  }

  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton, Consumer<PageSection> selectedSection) {
    // Only the left button (0) is handled; other buttons return false.
    if(mouseButton != 0) {
      return false;
    }

    PageSection pageSection = this.selectSection(mouseX, mouseY);

    // No tab was hit, so the click goes to the sorting menu and its result is returned.
    if(pageSection == null) {
      // click on menu
      return this.sortingDropDownMenu.click(mouseX, mouseY, sortingDropDownScale);
    } else {
      // Picks the preview that matches the chosen filter name; any other name, such as WINGS,
      // leaves the current view mode as it is.
      if(drawPreviewFilter.contains(pageSection.getFilterName())) {
        inventoryGui.getPreviewComponent().setViewMode(PreviewViewMode.PLAYER_PREVIEW);
      } else {
        if (pageSection.getFilterName().equals("STICKER")) {
          inventoryGui.getPreviewComponent().setViewMode(PreviewViewMode.STICKER_PREVIEW);
        } else if (pageSection.getFilterName().equals("EMOTE")) {
          inventoryGui.getPreviewComponent().setViewMode(PreviewViewMode.EMOTE_PREVIEW);
        } else if (pageSection.getFilterName().equals("CASE")) {
          inventoryGui.getPreviewComponent().setViewMode(PreviewViewMode.CASE_PREVIEW);
        }
      }
      // Reports the selection to the caller after the view mode is set.
      selectedSection.accept(pageSection);

      return true;
    }
  }

  /**
   * Mirrors the layout of drawSections and returns the first tab that contains the pointer, or
   * null. The "..." tab itself is never returned.
   */
  private PageSection selectSection(int mouseX, int mouseY) {
    float offsetX = this.sectionCuboid.left() + 1.5f;
    float top = this.sectionCuboid.top() + 1.25f,
        bottom = this.sectionCuboid.bottom() - 1f;

    int dropDownIndex = -1;
    int size = this.sectionTable().getSections().size();

    for (int i = 0; i < size; i++) {
      if(i == 0) {
        continue;
      }

      PageSection section = this.sectionTable().getSections().get(i);

      if(i < size-1) {
        PageSection next = this.sectionTable().getSections().get(i+1);
        float sectionWidthNext = this.getSectionWidth(next.getName());
        float sectionWidth = this.getSectionWidth(section.getName());

        if(offsetX + SECTION_DISTANCE + sectionWidth + sectionWidthNext >=
            this.getDropDownLeft() - 2.75f) {
          if(dropDownIndex == -1) dropDownIndex = i;
        }
      }

      if(dropDownIndex == -1) {
        float sectionWidth = this.getSectionWidth(section.getName());
        boolean isElementHovered = this.drawHelper.isInBounds(offsetX, top,
            offsetX + sectionWidth, bottom, mouseX, mouseY);
        if(isElementHovered) {
          return section;
        }

        offsetX += SECTION_DISTANCE + sectionWidth;
      } else {
        int dropDownPosition = i - dropDownIndex;

        float maxWidth = 0f;
        for (int j = dropDownIndex; j < size; j++) {
          float currentWidth = this.getSectionWidth(this.sectionTable().getSections()
              .get(j).getName());
          if(maxWidth < currentWidth) {
            maxWidth = currentWidth;
          }
        }

        // Overflow rows count only when the list was open on the last drawn frame. Row n spans top
        // + (n+1)*h to top + (n+2)*h, where h = 10.5.
        if(dropDownOpened) {
          float offsetY = bottom - top;

          boolean isElementHovered = this.drawHelper.isInBounds(offsetX,
              top + (dropDownPosition + 1) * offsetY,
              offsetX + maxWidth,
              top + (dropDownPosition + 2) * offsetY, mouseX, mouseY);

          if(isElementHovered) {
            return section;
          }
        }
      }
    }

    return null;
  }

  /**
   * The first call stores the index and reloads. Later calls reload the cart's page elements only
   * when the index changes.
   */
  private void updateSorting(Integer selectedIndex) {
    if(this.selected == -1) {
      this.selected = selectedIndex;
    } else {
      if(this.selected == selectedIndex) {
        return;
      }

      this.selected = selectedIndex;
    }

    this.inventoryGui.getInventoryComponent().cartComponent().reloadPageElements();
  }

  /**
   * Reads the table from the GUI, so initialize must have run first.
   */
  public PageSectionTable sectionTable() {
    return this.inventoryGui.getPageSectionTable();
  }

  /**
   * The menu is 17 * 3.5 = 59.5 wide and its right edge sits 2.75 inside the bar, so its left edge
   * is 62.25 from the bar's right. With the bar's right at 300, the left edge is 237.75.
   */
  public float getDropDownLeft() {
    float dropDownWidth = 17f * 3.5f;

    float dropDownRight = sectionCuboid.right() - 2.75f;

    return dropDownRight - dropDownWidth;
  }

  /**
   * A tab's width is 11.25 of padding plus the label's width at scale 0.53. A single word
   * containing the localized case name gets two extra spaces, matching the icon room that
   * drawSection reserves.
   */
  private float getSectionWidth(String name) {
    if(!name.contains(" ") && name.contains(
        MESSAGE_REPOSITORY.find(DefaultPageSections.CASES.getLocalizedName())
    )) {
      return 11.25f + this.drawHelper.getStringFontWidth("  " + name, 0.53f);
    }

    return 11.25f + this.drawHelper.getStringFontWidth(name, 0.53f);
  }

  /**
   * True while either the overflow list or the sorting menu is open.
   */
  public boolean isDropDownOpened() {
    return this.dropDownOpened || this.sortingDropDownMenu.isOpened();
  }

  @Inject
  public PageSectionComponent(
      IDrawHelper drawHelper,
      IGLUtil glUtil
  ) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
  }

  public DropDownMenu getSortingDropDownMenu() {
    return sortingDropDownMenu;
  }

  public Cuboid getSectionCuboid() {
    return sectionCuboid;
  }
}
