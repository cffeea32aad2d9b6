/*
 * Mask cosmetic id 11 whose model depends on a chosen Color. The colour index is stored in the
 * item option "maskColor". updateOptions parses that option into the color field, and getModelKey
 * turns the field into a model key. The settings dropdown writes a new index back to the option
 * and reruns updateOptions. getModelKeys lists the key of every colour variant, and init adds a
 * vertical-offset setting built with 0 and 5.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(
    name = "Kawaii Maske",
    nameLocalized = false,
    id = 11,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class MaskCosmetic1 extends SecondHatOBJCosmetic {

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  /**
   * Starts as BLUE, which is also the colour the default option value "0" maps to.
   */
  private Color color = Color.BLUE;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = this.getMaskColorOption();
    try {
      // Out-of-range or non-numeric values leave the current colour unchanged: "7" fails the
      // bounds check, and "x" throws a NumberFormatException that is swallowed.
      int colorIndex = Integer.parseInt(String.valueOf(maskColorOption.value()));
      if (colorIndex >= 0 && colorIndex < Color.values().length) {
        this.color = Color.values()[colorIndex];
      }
    } catch (NumberFormatException ignored) {
      // Do nothing
    }
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return this.color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    // Yields one key per Color in ordinal order, from "mask1_blue" to "mask1_yellow".
    return Arrays.stream(Color.values())
        .map(Color::getModel)
        .toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui parentGui) {
    List<SettingsComponent> menuComponents = super.getSettings(parentGui);
    // The dropdown shows the enum names and preselects the current ordinal; its callback receives
    // the chosen index.
    menuComponents.add(new SlimDropdownComponent(
        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
        null,
        Arrays.stream(Color.values())
            .map(Color::name)
            .toArray(String[]::new),
        color.ordinal(),
        index -> {
          this.color = Color.values()[index];

          ItemOption maskColorOption = this.getMaskColorOption();
          // Stores the ordinal as a string so updateOptions can parse it back and derive color
          // from the option again.
          maskColorOption.value(String.valueOf(this.color.ordinal()));
          this.updateOptions(this.item);
        }
    ));
    return menuComponents;
  }

  private ItemOption getMaskColorOption() {
    // Creates the option with "0" when it is absent, so a new item starts out BLUE.
    return this.getOrCreateOption("maskColor", "0");
  }

  @Override
  public void init(Item item, IEntityPlayer playerHuman) {
    super.init(item, playerHuman);

    this.apply(YSettingCosmeticSetting.of(this, 0, 5));
  }

  public enum Color {
    BLUE, CYAN, GREEN, RED, YELLOW;

    public String getModel() {
      // Lower-cases the constant name, so RED gives "mask1_red".
      return "mask1_" + name().toLowerCase();
    }
  }

}
