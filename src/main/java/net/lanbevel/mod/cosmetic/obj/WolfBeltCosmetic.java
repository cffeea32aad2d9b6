/*
 * Defines a wolf belt cosmetic whose model follows a chosen color. The color is stored in the
 * item's "maskColor" option as an ordinal string. updateOptions parses it into the color field,
 * getModelKey maps that field to a model name, and the settings dropdown writes a new choice back
 * and re-parses it. A vertical setting with values 1 and 3 is registered when settings are
 * initialized.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(
    name = "Snokes Wolf-Belt",
    nameLocalized = false,
    id = 150
)
public class WolfBeltCosmetic extends OBJCosmetic {

  /**
   * The color stays ORANGE until a valid option value is read. An invalid value leaves the
   * previous color in place.
   */
  private Color color = Color.ORANGE;

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  @Override
  public void initializeSettings() {
    this.apply(YSettingCosmeticSetting.of(this, 1, 3));
  }

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = this.getMaskColorOption();

    try {
      // Example: "2" selects GREEN. "7" fails the range check, and "abc" throws and is ignored, so
      // both keep the current color.
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
      if (index >= 0 && index < Color.values().length) {
        this.color = Color.values()[index];
      }
    } catch (NumberFormatException ignored) {
    }
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return this.color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    // Returns every variant's key, wolf_belt_orange through wolf_belt_yellow, whatever the current
    // choice is.
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);

    settingsComponents.add(
        new SlimDropdownComponent(
            MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
            null,
            Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
            this.color.ordinal(),
            changedIndex -> {
              this.color = Color.values()[changedIndex];
              // The ordinal is written back before updateOptions re-parses it, so the field and
              // the stored option agree.
              this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
              this.updateOptions(this.item);
            }
        )
    );

    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    // The default "0" is ORANGE's ordinal, which matches the field's initial value.
    return this.getOrCreateOption("maskColor", "0");
  }

  public static enum Color {
    ORANGE, BLUE, GREEN, YELLOW;

    public String getModel() {
      return "wolf_belt_" + this.name().toLowerCase();
    }
  }
}
