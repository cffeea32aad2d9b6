/*
 * Builds the in-game value browser screen: a large item collection box on the right with a search
 * field, and a category box and a server info box stacked on the left. initGui runs in stages: the
 * first call only switches the draw scale to 2 and returns, and later calls build the layout and
 * either reuse the cached item list or fetch it once through ServerWertService. drawScreen and
 * postDrawScreen split the drawing, and the box elements get the raw mouse coordinates. guiClosed
 * restores the scale and clears the cache flags, so the next opening starts the stages again.
 */
package net.lanbevel.mod.serverwert;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.MenuTabs;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.gui.minecraft.OnlineStatusWidget;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.serverwert.citybuild.CityBuildCategory;
import net.lanbevel.mod.serverwert.citybuild.CityBuildRender;
import net.lanbevel.mod.serverwert.server.GuiServerEnvironmentDetection;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.serverwert.ItemCategory;
import net.lanbevel.protocol.serverwert.ServerCategory;
import net.lanbevel.protocol.serverwert.WertItem;

public class IngameServerWertGui extends Gui {

  private final MessageRepository messageRepository;
  private final ScaleHelper scaleHelper;
  private final Injector injector;
  private final IMinecraft minecraft;
  private final ServerWertService serverWertService;
  private final GuiServerEnvironmentDetection detection;

  /**
   * Cached result of the last listItems call; it is reused by later initGui calls while
   * initialized is true.
   */
  private List<WertItem> wertItems = new ArrayList<>();

  private ITextField searchField;

  private BoxElement itemCollectionBoxElement;
  private BoxElement itemCategoriesBoxElement;
  private BoxElement cityBuildCategoriesBoxElement;
  private BoxElement serverWertBoxElement;

  private ItemCollectionRender collectionRender;
  /**
   * Empty means the scale has not been switched yet; otherwise it holds the factor to restore in
   * guiClosed.
   */
  private OptionalInt initialScale = OptionalInt.empty();

  private ServerCategory selectedServerCategory;
  private ItemCategory selectedItemCategory;

  private CityBuildCategory cityBuildCategory;

  /**
   * Text the collection was last paged for; drawScreen compares it against the field to detect
   * edits.
   */
  private String lastSearchText = "undefined";

  private boolean initialized;

  /**
   * Unscaled mouse coordinates from the last drawScreen, passed to the box elements because they
   * work in screen coordinates, not in the scaled space used for widgets.
   */
  private float originalMouseX, originalMouseY;

  private boolean resize;

  /**
   * lastResizeTime stays 0 until a layout has been filled with items, so resizeSettled cannot flip
   * before that.
   */
  private boolean resizeSettled;
  private long lastResizeTime;

  @Override
  protected void initGui() {
    // On the first pass the current factor is remembered and the scale is forced to 2, then the
    // method returns without building anything; the layout is only created on a later initGui call
    // once initialScale is present.
    if (!initialScale.isPresent()) {
      initialScale = OptionalInt.of((int) drawHelper.getScale().getScaleFactor());
      drawHelper.setScale(2);
      drawHelper.updateScale();
      return;
    }

    // guiClosed never resets resize, so minecraft.resize() runs only once for the life of this
    // instance.
    if (!resize) {
      resize = true;
      minecraft.resize();
    }

    // The detected server category is kept across re-inits, so detection runs only until a
    // category is found.
    if (selectedServerCategory == null) {
      selectedServerCategory = detection.detect();
    }

    if (selectedItemCategory == null) {
      selectedItemCategory = ItemCategory.ALL;
    }

    boolean isBauSucht = selectedServerCategory == ServerCategory.BAUSUCHT;

    if (isBauSucht && cityBuildCategory == null) {
      cityBuildCategory = CityBuildCategory.GOLD_NERO;
    }

    scaleHelper.initGui();

    // Clearing first keeps repeated initGui calls from stacking duplicate widgets.
    widgets.clear();

    addWidget(new OnlineStatusWidget(getWidth()));

    MenuTabs.builder()
        .inGui(this)
        .build()
        .addWidgets(
            getWidth(), (int) Math.ceil(drawHelper.getOnlineFieldWidth(minecraft)), this::addWidget);

    initialItemCollectionBox();
    initialItemCategoriesBoxElement();

    initialSearchField();

    // Syncing here stops drawScreen from treating the carried-over search text as a new edit and
    // re-paging right after the layout is rebuilt.
    this.lastSearchText = getSearchField().getFieldText();

    // Once items have arrived they are pushed into the freshly created collection render directly.
    // Before that, the asynchronous callback fills whichever collectionRender the field points to
    // when it completes, then marks the screen initialized.
    if (initialized) {
      collectionRender.setWertItems(wertItems);
      collectionRender.initialPageElements();
      lastResizeTime = System.currentTimeMillis();
    } else {
      serverWertService
          .listItems(selectedServerCategory)
          .thenAccept(
              wertItems -> {
                this.wertItems = wertItems;

                collectionRender.setWertItems(wertItems);
                collectionRender.initialPageElements();

                initialized = true;

                lastResizeTime = System.currentTimeMillis();
              });
    }
  }

  private void initialItemCollectionBox() {
    // The collection box starts left of centre and extends to 10 scaled units from the right edge.
    // Example with width 960, ratio 1 and a large screen: left = 480 - 150 = 330, right = 950,
    // width = 620.
    int leftOne = isSmallScreen() ? 70 : 150;
    int left = (int) (getWidth() / 2 - leftOne * scaleHelper.getRatioToOriginal());
    int right = (int) (getWidth() - 10 * scaleHelper.getRatioToOriginal());
    int width = right - left;

    int top = (int) (38 * scaleHelper.getRatioToOriginal());
    int bottom = (int) (getHeight() - 9 * scaleHelper.getRatioToOriginal());
    int height = bottom - top;

    // A new render is fetched on every layout pass and starts with an empty list until items are
    // assigned in initGui.
    collectionRender = injector.getInstance(ItemCollectionRender.class);
    collectionRender.setScaleHelper(scaleHelper);
    collectionRender.setWertGui(this);
    collectionRender.setWertItems(new ArrayList<>());

    this.itemCollectionBoxElement =
        BoxElement.builder()
            .renderListener(collectionRender)
            .left(left)
            .width(width)
            .top(top)
            .height(height)
            .titleHeight(24)
            .titleBackground(-16448251)
            .backgroundColor(-16053493)
            .title(messageRepository.find("serverwert-item-collection"))
            .textScale(1.0F)
            .build();

    itemCollectionBoxElement.initial();
  }

  private void initialItemCategoriesBoxElement() {
    // The category box fills the gap between 10 scaled units from the left and 7 units before the
    // collection box. Its height is a half of the collection height on large screens and a third
    // on small ones, e.g. 400 gives 200 or 133.
    int left = (int) (10 * scaleHelper.getRatioToOriginal());
    int right = (int) (itemCollectionBoxElement.getLeft() - 7 * scaleHelper.getRatioToOriginal());
    int width = right - left;

    int top = (int) (38 * scaleHelper.getRatioToOriginal());
    int height = itemCollectionBoxElement.getHeight() / (isSmallScreen() ? 3 : 2);

    ItemCategoryRender render = injector.getInstance(ItemCategoryRender.class);
    render.setWertGui(this);
    render.setScaleHelper(scaleHelper);

    this.itemCategoriesBoxElement =
        BoxElement.builder()
            .left(left)
            .width(width)
            .top(top)
            .height(height)
            .titleHeight(24)
            .titleBackground(-16448251)
            .backgroundColor(-16053493)
            .title("Kategorien")
            .textScale(1.0F)
            .renderListener(render)
            .build();

    itemCategoriesBoxElement.initial();

    boolean isBauSucht = false;

    // Running top for the next box on the left: 7 pixels below the bottom of the box above.
    int offset = itemCategoriesBoxElement.getBoxBottom() + 7;

    CityBuildRender cityBuildRender = injector.getInstance(CityBuildRender.class);
    cityBuildRender.setWertGui(this);
    cityBuildRender.setCollectionRender(collectionRender);

    if (isBauSucht) {
      this.cityBuildCategoriesBoxElement =
          BoxElement.builder()
              .left(left)
              .top(offset)
              .width(width)
              .height(isSmallScreen() ? (int) (height / 1.05) : (int) (height / 1.65))
              .renderListener(cityBuildRender)
              .titleHeight(24)
              .titleBackground(-16448251)
              .backgroundColor(-16053493)
              .title(messageRepository.find("serverwert-citybuild"))
              .textScale(1.0F)
              .build();

      cityBuildCategoriesBoxElement.initial();

      offset = cityBuildCategoriesBoxElement.getBoxBottom() + 7;
    }

    ServerWertLinkRender wertLinkRender = injector.getInstance(ServerWertLinkRender.class);
    wertLinkRender.setWertGui(this);

    // Example: with a category height of 200 on a large screen this gives 66, and with 133 on a
    // small screen it gives (int)(133 / 1.15) = 115.
    int serverWertHeight = isSmallScreen() ? (int) (height / 1.15) : height / 3;

    if (isBauSucht) {
      while (offset + serverWertHeight > itemCollectionBoxElement.getBoxBottom()) {
        serverWertHeight--;
      }
    }

    this.serverWertBoxElement =
        BoxElement.builder()
            .left(left)
            .top(offset)
            .width(width)
            .height(serverWertHeight)
            .titleHeight(24)
            .titleBackground(-16448251)
            .backgroundColor(-16053493)
            .title(
                selectedServerCategory == ServerCategory.BAUSUCHT
                    ? messageRepository.find("serverwert-bausucht-name")
                    : messageRepository.find("serverwert-griefergames-name"))
            .textScale(1.0F)
            .renderListener(wertLinkRender)
            .build();

    serverWertBoxElement.initial();
  }

  private void initialSearchField() {
    int top = itemCollectionBoxElement.getBoxTop();
    int middle = itemCollectionBoxElement.getWidth() / 2;
    int left = itemCollectionBoxElement.getLeft();

    // Text from the previous field is carried over, so re-running initGui after a resize keeps the
    // current search.
    String textField = "";
    if (searchField != null) {
      textField = searchField.getFieldText();
    }

    // Width is half the collection width minus 10, starting a quarter of the width plus 10 in.
    // With a collection width of 620 the field spans left + 165 to left + 465, 13 pixels below the
    // box top.
    this.searchField =
        widgetFactory.createDefaultTextField(
            left + middle / 2 + 10, top + 13, middle - 10, 19, textField);

    searchField.setCustomBackgroundColor(-16053493);
    searchField.setCustomRectLineColor(-13882324);
    searchField.setCustomRectLineWidth(3.0F);
    searchField.setStringLength(120);
    searchField.setPlaceholder(messageRepository.find("serverwert-search"));

    addWidget(searchField);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, final float partialTicks) {
    this.originalMouseX = mouseX;
    this.originalMouseY = mouseY;

    // From here mouseX and mouseY are in scaled space for the widgets; originalMouseX and
    // originalMouseY keep the raw values.
    mouseX = (int) scaleHelper.calculateMouseX(mouseX);
    mouseY = (int) scaleHelper.calculateMouseY(mouseY);

    int originalWidth = getWidth();
    int originalHeight = getHeight();

    // The comparison ignores case, so changing only the case of the search text does not re-page
    // the collection.
    if (collectionRender != null
        && !lastSearchText.equalsIgnoreCase(getSearchField().getFieldText())) {
      this.lastSearchText = getSearchField().getFieldText();
      collectionRender.initialPageElements();
    }

    try {
      // If the scale helper refuses or throws, the whole frame is skipped, including the boxes
      // drawn below.
      if (!scaleHelper.drawScreen()) {
        return;
      }
    } catch (Exception exception) {
      return;
    }

    // Width and height are swapped for the scaled size only while super.drawScreen lays out the
    // widgets, then restored, so the rest of the class still sees real screen dimensions.
    setWidth(scaleHelper.getScaledWidth());
    setHeight(scaleHelper.getScaledHeight());

    super.drawScreen(mouseX, mouseY, partialTicks);

    setWidth(originalWidth);
    setHeight(originalHeight);

    scaleHelper.postDrawScreen();

    drawModBackgroundWithDarkCenter(0, 0);

    // A null box means initGui has not built the layout yet, for example on the first pass that
    // only switched the scale.
    if (itemCollectionBoxElement == null) {
      return;
    }

    drawHeaderBackground();

    serverWertBoxElement.draw((int) originalMouseX, (int) originalMouseY);

    if (!resizeSettled && lastResizeTime != 0 && System.currentTimeMillis() - lastResizeTime > 1) {
      resizeSettled = true;
    }
  }

  @Override
  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
    // The city build box only exists for layouts that created it, so it is the only box here
    // checked for null.
    if (cityBuildCategoriesBoxElement != null) {
      cityBuildCategoriesBoxElement.draw((int) originalMouseX, (int) originalMouseY);
    }

    itemCategoriesBoxElement.draw((int) originalMouseX, (int) originalMouseY);

    itemCollectionBoxElement.draw((int) originalMouseX, (int) originalMouseY);
    // The search field is drawn after the collection box so it lies on top of the box contents; it
    // is the only element here given the mouse position passed in rather than the raw coordinates.
    searchField.draw(mouseX, mouseY, partialTicks);

    BoxElement.RenderListener renderListener = itemCollectionBoxElement.getRenderListener();
    renderListener.onRenderAfter(
        itemCollectionBoxElement, (int) originalMouseX, (int) originalMouseY);
  }

  private void drawHeaderBackground() {
    drawHelper.drawRect(0.0, 0.0, getWidth(), 30 * scaleHelper.getRatioToOriginal(), -16185079);
  }

  @Override
  protected void mouseClicked(final int mouseX, final int mouseY, final int mouseButton) {
    // Clicks go only to the collection, category and city build boxes, and only once a layout
    // exists.
    if (itemCollectionBoxElement == null) {
      return;
    }

    itemCollectionBoxElement.mouseClicked(mouseX, mouseY, mouseButton);
    itemCategoriesBoxElement.mouseClicked(mouseX, mouseY, mouseButton);

    if (cityBuildCategoriesBoxElement != null) {
      cityBuildCategoriesBoxElement.mouseClicked(mouseX, mouseY, mouseButton);
    }
  }

  @Override
  protected void mouseScrolled(final int mouseX, final int mouseY, final double mouseDeltaY) {
    if (itemCategoriesBoxElement == null) {
      return;
    }

    // If the category box has no listener, the method returns before the collection box receives
    // the scroll either. Listeners such as ItemCategoryRender check bounds themselves, so one
    // scroll can reach both boxes.
    BoxElement.RenderListener renderListener = itemCategoriesBoxElement.getRenderListener();
    if (renderListener == null) {
      return;
    }

    renderListener.onScrolling(mouseX, mouseY, mouseDeltaY);

    renderListener = itemCollectionBoxElement.getRenderListener();
    if (renderListener != null) {
      renderListener.onScrolling(mouseX, mouseY, mouseDeltaY);
    }
  }

  @Override
  protected void guiClosed() {
    // Clearing initialized makes the next opening fetch the item list again instead of reusing
    // wertItems.
    this.initialized = false;

    if (initialScale.isPresent()) {
      drawHelper.setScale(initialScale.getAsInt());
      drawHelper.updateScale();
    }

    // Emptying initialScale makes the next initGui repeat the scale switch.
    this.initialScale = OptionalInt.empty();
  }

  public boolean isSmallScreen() {
    // Uses the raw display width in pixels: 1279 counts as small, 1280 does not.
    return minecraft.getDisplayWidth() < 1280;
  }

  @Inject
  public IngameServerWertGui(
      MessageRepository messageRepository,
      ScaleHelper scaleHelper,
      Injector injector,
      IMinecraft minecraft,
      ServerWertService serverWertService,
      GuiServerEnvironmentDetection detection) {
    this.messageRepository = messageRepository;
    this.scaleHelper = scaleHelper;
    this.injector = injector;
    this.minecraft = minecraft;
    this.serverWertService = serverWertService;
    this.detection = detection;
  }

  public ScaleHelper getScaleHelper() {
    return scaleHelper;
  }

  public ITextField getSearchField() {
    return searchField;
  }

  public ServerCategory getSelectedServerCategory() {
    return selectedServerCategory;
  }

  public ItemCategory getSelectedItemCategory() {
    return selectedItemCategory;
  }

  public void setSelectedItemCategory(ItemCategory selectedItemCategory) {
    this.selectedItemCategory = selectedItemCategory;
  }

  /**
   * Null unless initGui found the BAUSUCHT category or a caller set it.
   */
  public CityBuildCategory getCityBuildCategory() {
    return cityBuildCategory;
  }

  public void setCityBuildCategory(CityBuildCategory cityBuildCategory) {
    this.cityBuildCategory = cityBuildCategory;
  }
}
