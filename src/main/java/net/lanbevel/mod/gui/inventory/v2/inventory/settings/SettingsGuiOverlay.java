/*
 * Shows a panel of settings for one cosmetic inventory item over the inventory screen and keeps
 * the user service, the local item entry and the preview in step with it. setItem,
 * setGlobalItemEntry and setPosition must be called before the overlay is initialised and drawn,
 * because building the settings reads the item and entry and drawing reads the position.
 * initOverlay puts the cosmetic's settings into a scrollable component that receives keys and
 * clicks. After consumed clicks, drags and releases, updateItems sends every option through the
 * user service, copies the values into the entry and refreshes the preview. An eased open
 * animation grows the panel from its centre, driven by setPosition reading the animation progress.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory.settings;

import com.google.inject.Inject;

import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.item.GlobalItemOption;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.gui.inventory.v2.preview.InventoryPreviewComponent;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.ScrollableComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;

public class SettingsGuiOverlay extends ScaleHelperGuiOverlay {
  private final CosmeticRegistry cosmeticRegistry;
  private final ScaleHelper scaleHelper;
  private final UserService userService;

  /**
   * Eases the open animation over 60 ms; setPosition reads its progress, 0 to 1, to size the
   * panel.
   */
  private final InterpolationHelper interpolationHelperGui = new InterpolationHelper(ANIMATION_TIME_GUI,
    EasingFunction.IN_OUT_SINE, false);

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
    .getInstance(MessageRepository.class);

  private Cuboid position;
  private ScrollableComponent cosmeticSettingsComponent;
  private PageSectionItem item;
  private boolean closeHovered;

  /**
   * Local copy of the item's options; updateItems writes the setting values back into it so that
   * it matches what was sent.
   */
  private GlobalItemEntry globalItemEntry;

  private static final long ANIMATION_TIME_GUI = 60;
  private long startTimeGui;
  /**
   * Cleared on escape and on close so the next initOverlay restarts the animation; while it is
   * set, re-initialising does not restart it.
   */
  private boolean isOpened;

  /**
   * Built in getItemSettings together with the cosmetic; updateItems reads its options, so
   * getItemSettings must have produced it before any sync.
   */
  private Item protocolItem;
  private Cosmetic cosmetic;

  private CheckBoxWidget checkBoxWidget;
  /**
   * Limits the initial updateItems to the first initOverlay; later inits only rebuild the widgets
   * and the settings list.
   */
  private boolean inited;

  @Override
  public void initOverlay(Gui gui) {
    this.setBlurBackground(false);

    List<SettingsComponent> settings = this.getItemSettings();
    // Widgets are cleared before the close cross is added again, so a repeated init does not stack
    // duplicates.
    widgets.clear();

    // A cross-only checkbox serves as the close button; any state change runs onEscape.
    checkBoxWidget = new CheckBoxWidget(null, false, CheckBox.TextPosition.NONE, true, 5, state -> {
      onEscape();
    });
    checkBoxWidget.setOnlyCross(true);
    this.addWidget(checkBoxWidget);

    this.cosmeticSettingsComponent = new ScrollableComponent() {
      @Override
      public List<SettingsComponent> getChildren() {
        return settings;
      }

      @Override
      public float getHeight(float y, float left, float right, float settingsTop,
        float settingsBottom) {
        // The list fills the space from its start to the bottom of the settings area.
        return settingsBottom - y;
      }
    };
    this.cosmeticSettingsComponent.setForceAutoHideScrollBar(true);

    if (!isOpened) {
      this.startTimeGui = System.currentTimeMillis();
      this.interpolationHelperGui.start();
      this.isOpened = true;
    }

    if (!inited) {
      updateItems();
      inited = true;
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    float left = this.position.left();
    float top = this.position.top();

    float right = this.position.right();
    float bottom = this.position.bottom();

    Cuboid cuboid = this.position;
    Cuboid topBar = cuboid.clone().bottom(top + 10);

    // box
    drawHelper.drawRoundedRect(cuboid, 3F, 0xff070707);

    // top bar
    drawHelper.drawRoundedRect(topBar, 2F, 0xff000000);

    // The title, close cross and settings are drawn only once 60 ms have passed since opening, so
    // nothing is laid out while the box is still growing; the box, bar and logo are drawn
    // throughout.
    if (startTimeGui + ANIMATION_TIME_GUI < System.currentTimeMillis()) {
      drawHelper.fontRenderer()
        .drawCenteredScaledStringNew(MESSAGE_REPOSITORY.find("inventory-cosmetic-settings-title-2") + item.getGlobalItem().getName(),
          this.position.middleOfWidth(), top + 5f, 0xffFFFFFF, 0.55f);

      float crossSize = 4;
      // The cross is 4 wide, placed 3.5 in from the right edge and 2.5 below the top, inside the
      // 10-tall top bar.
      float crossLeft = right - 3.5F - crossSize;
      float crossTop = top + 2.5F;

      this.checkBoxWidget.setWidgetX(crossLeft);
      this.checkBoxWidget.setWidgetY(crossTop);

      if (this.cosmeticSettingsComponent != null) {
        // The settings area is inset 15 from each side, starts 17 below the top just under the
        // bar, and ends 10 above the bottom.
        float leftX = this.position.left() + 15;
        float rightX = this.position.right() - 15;
        float topComponent = this.position.top() + 17;
        float bottomComponent = this.position.bottom() - 10;

        ComponentRenderData componentRenderData = new ComponentRenderData(leftX, topComponent, rightX,
          mouseX, mouseY,
          leftX, 13, rightX, bottomComponent, rightX - leftX, bottom - top);
        componentRenderData.setCustomFont(Fonts.ARIAL_ROUNDED);
        componentRenderData.setScale(0.5F);
        this.cosmeticSettingsComponent.render0(componentRenderData);
      }
    }
    drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    drawHelper.drawTexturedRect(left + 2, top + 2, 7.0, 7.0);
  }

  @Override
  public void tick() {
    super.tick();
    // Forwards the tick to the inventory screen behind the overlay so it keeps updating while the
    // overlay is open.
    if(gui instanceof NewInventoryGui) {
      ((NewInventoryGui) gui).tick();
    }
    this.cosmeticSettingsComponent.tick();
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    this.cosmeticSettingsComponent.keyTyped(typedChar, keyCode);
  }

  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    this.cosmeticSettingsComponent.keyPressedNew(key, scanCode, modifiers);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (this.closeHovered) {
      this.onEscape();
      return;
    }

    // A click the settings consumed may have changed an option, so the values are synced at once
    // and the click goes no further.
    boolean clicked = this.cosmeticSettingsComponent.mouseClicked(mouseX, mouseY, mouseButton);
    if (clicked) {
      this.updateItems();
      return;
    }

    // Clicks outside the settings that land on the preview are passed through to the inventory
    // screen.
    if(this.gui instanceof NewInventoryGui) {
      if(drawHelper.isInBounds(((NewInventoryGui) this.gui).getPreviewComponent().previewCuboid(), mouseX, mouseY)) {
        ((NewInventoryGui) this.gui).forwardMouseClicked(mouseX, mouseY, mouseButton);
      }
    }
  }

  @Override
  public void mouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {
    if(this.gui instanceof NewInventoryGui) {
      if(drawHelper.isInBounds(((NewInventoryGui) this.gui).getPreviewComponent().previewCuboid(), mouseX, mouseY)) {
        ((NewInventoryGui) this.gui).forwardMouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
      }
    }

    // Runs on every drag event, whether or not the drag touched the preview, so values changed by
    // dragging are synced continuously.
    updateItems();
  }

  @Override
  public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
    updateItems();
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // Factor 4 is reapplied on each call, so this overlay always lays out and converts with it.
    this.scaleHelper.setSettingsScaleFactor(4);
    return this.scaleHelper;
  }

  public void setItem(PageSectionItem item) {
    this.item = item;
  }

  public void setPosition(Cuboid position) {
    // The panel is inset by half of currentWidth on each side. That is 150 by default and shrinks
    // when the area is under 300 wide: width 400 gives insets of 75 and a 250-wide panel, and
    // width 250 gives insets of 50 and a 150-wide panel.
    float currentWidth = 150F;

    if (position.width() - currentWidth < 150F) {
      currentWidth = position.width() - 150F;
    }

    float topY = position.top() + 20;
    float bottomY = position.bottom() - 30;

    float left = position.left() + (currentWidth / 2F);
    float right = position.right() - (currentWidth / 2F);

    Cuboid animationCuboid = Cuboid.builder()
      .left(left)
      .right(right)
      .top(topY)
      .bottom(bottomY).build();

    // Each edge moves towards the centre by half the panel's size times (1 - progress): at
    // progress 0 the panel is a point at its centre, at 0.5 each edge is a quarter of the size in,
    // and at 1 it is full size. The animation only shows if this is called again as progress
    // advances.
    this.position = Cuboid.builder()
      .top(topY + ((animationCuboid.height() / 2F) * (1 - (float) interpolationHelperGui.getProgress())))
      .bottom(bottomY - ((animationCuboid.height() / 2F) * (1 - (float) interpolationHelperGui.getProgress())))

      .right(right - (animationCuboid.width() / 2F) * (1 - (float) interpolationHelperGui.getProgress()))
      .left(left + (animationCuboid.width() / 2F) * (1 - (float) interpolationHelperGui.getProgress()))

      .build();
  }

  private List<SettingsComponent> getItemSettings() {
    List<SettingsComponent> settings = null;

    // The cosmetic is built only on the first call after creation or after onClose; later calls
    // reuse it, so its current setting values survive a re-init.
    if (cosmetic == null) {
      ItemType itemType = InventoryPreviewComponent.findItemTypeFromString(item.getGlobalItem().getItemType());
      if (itemType.equals(ItemType.COSMETIC)) {
        Class<? extends Cosmetic> cosmeticClass = this.cosmeticRegistry.getCosmetic(item.getGlobalItem().getItemId());

        // Option names and values are copied from the entry into the protocol item.
        List<ItemOption> options = globalItemEntry.getItemOptions().stream()
          .map(globalItemOption -> ItemOption.newBuilder()
            .withOption(globalItemOption.option())
            .withValue(globalItemOption.value()).build()).collect(Collectors.toList());

        // Settings stay null when the item is not a cosmetic or when no cosmetic class is
        // registered for its id.
        if (cosmeticClass != null) {
          // The item's state follows whether the entry is enabled, and the cosmetic is initialised
          // with this item before it is asked for its settings.
          this.protocolItem =
            Item.builder().registryId(this.item.getGlobalItem().getItemId()).type(ItemType.COSMETIC).timestamp(-1L)
              .state(globalItemEntry.isEnabled() ? ItemState.ACTIVE : ItemState.INACTIVE).options(options)
              .build();

          this.cosmetic = LanbeVel.getInjector().getInstance(cosmeticClass);
          cosmetic.init(protocolItem, null);
          settings = this.cosmetic.getSettings(gui);
        }
      }
    } else {
      settings = this.cosmetic.getSettings(gui);
    }

    return settings;
  }

  @Override
  public void onEscape() {
    super.onEscape();

    // onClose0 runs after the base escape handling; isOpened is reset so that a reopen animates
    // again.
    super.onClose0();

    this.isOpened = false;
  }

  @Override
  public void onClose() {
    // Dropping the cosmetic makes the next getItemSettings build a fresh one from the entry; the
    // final updateItems pushes the last values.
    this.cosmetic = null;
    this.isOpened = false;

    this.updateItems();
  }

  private void updateItems() {
    // Sends every option on each call, changed or not, and copies each value into the entry option
    // with the same name, compared ignoring case; Boolean values are stored as 'true' or 'false',
    // and other values are cast to String.
    for (ItemOption option : this.protocolItem.options()) {
      userService
        .updateOption((int) this.protocolItem.registryId(), ItemType.COSMETIC, option.option(), option.value());

      for (GlobalItemOption itemOption : this.globalItemEntry.getItemOptions()) {
        if (itemOption.option().equalsIgnoreCase(option.option())) {
          if (option.value() instanceof Boolean) {
            itemOption.value(String.valueOf(option.value()));
          } else {
            itemOption.value((String) option.value());
          }
        }
      }
    }

    // The preview is refreshed only when the overlay sits on the inventory screen, first its
    // settings and then the item itself.
    if(this.gui instanceof NewInventoryGui) {
      ((NewInventoryGui) this.gui).getPreviewComponent().updateItemSettings();
      ((NewInventoryGui) this.gui).getPreviewComponent().update(this.item, this.protocolItem);
    }
  }

  private void updateSettings() {

  }

  /**
   * Dependencies are supplied by the Guice injector through this constructor.
   */
  @Inject
  public SettingsGuiOverlay(CosmeticRegistry cosmeticRegistry, ScaleHelper scaleHelper,
   UserService userService) {
    this.cosmeticRegistry = cosmeticRegistry;
    this.scaleHelper = scaleHelper;
    this.userService = userService;
  }

  public void setGlobalItemEntry(GlobalItemEntry globalItemEntry) {
    this.globalItemEntry = globalItemEntry;
  }
}
