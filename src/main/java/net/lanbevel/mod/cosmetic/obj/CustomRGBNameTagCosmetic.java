/*
 * Lets a player set a second, RGB nametag that is kept separately from the plain one on the
 * player's MysteryUser record. Text entered in the settings field is stored in the item's "name"
 * option and cached by updateOptions. Each render call turns that cached text into a SubTitle for
 * setCustomRgbNameTag, or clears the RGB tag when the text is null or empty. The static reset
 * method is also called first by CustomNameTagCosmetic's reset method.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.text.TextFieldComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.user.MysteryUser;
import net.lanbevel.mod.user.MysteryUserRepository;
import net.lanbevel.mod.user.SubTitle;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(nameLocalized = false, name = "Custom RGB Nametag", id = 700)
public class CustomRGBNameTagCosmetic extends Cosmetic {

  /**
   * Clears the RGB tag when this cosmetic is absent or not rendering; the lookup only runs while
   * an RGB tag is set.
   */
  public static void resetWhileIsNotEnabledCosmetic(IEntityPlayer entityPlayer){
    MysteryUser mysteryUser =
            MYSTERY_USER_REPOSITORY.getUser(entityPlayer.getPlayerGameProfile().getId());
    if (mysteryUser.getCustomRgbNameTag() != null) {
      // findFirst means only the first RGB nametag cosmetic in the player's list decides whether
      // the tag stays.
      Optional<Cosmetic> optionalCosmetic =
              entityPlayer.getCosmetics().stream()
                      .filter(cosmetic -> cosmetic instanceof CustomRGBNameTagCosmetic)
                      .findFirst();

      if (!optionalCosmetic.isPresent()) {
        mysteryUser.setCustomRgbNameTag(null);
      } else {
        if (!optionalCosmetic.get().shouldRender()) {
          mysteryUser.setCustomRgbNameTag(null);
        }
      }
    }
  }

  private static final MessageRepository MESSAGE_REPOSITORY =
          LanbeVel.getInjector().getInstance(MessageRepository.class);
  /**
   * Last value read from the "name" option; it starts as null, and render treats null and "" alike
   * by clearing the RGB tag.
   */
  private String name;

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    return Arrays.asList(
            new TextFieldComponent(
                    MESSAGE_REPOSITORY.find("select-nametag"),
                    ResourceLocation.ofDefaultNamespace("textures/inventory/nametag.png"),
                    getOptionValue(option(), ""),
                    newSelectedNameTag -> {
                      // The option is written before updateOptions, so the cached name picks up
                      // the new text right away.
                      ItemOption currentName = getOrCreateOption("name", "");
                      currentName.value(newSelectedNameTag);
                      updateOptions(item);
                    }));
  }

  @Override
  public void updateOptions(Item item) {
    this.name = (String) option().value();
  }

  public ItemOption option() {
    return getOrCreateOption("name", "");
  }

  private static final MysteryUserRepository MYSTERY_USER_REPOSITORY =
          LanbeVel.getInjector().getInstance(MysteryUserRepository.class);

  @Override
  public void render(
      PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
    // Preview players of type DummyEntityPlayer neither set nor clear the RGB tag.
    if (entityPlayer instanceof DummyEntityPlayer) {
      return;
    }

    if (this.name == null) {
      this.reset();
      return;
    }

    if (this.name.isEmpty()) {
      this.reset();
      return;
    }

    // Example: a cached name of "Hi" sets the RGB tag to SubTitle("Hi", 0.8f); this is repeated on
    // every render call, so the latest text always wins.
    SubTitle subTitle = new SubTitle(this.name, 0.8f);
    MysteryUser mysteryUser =
        MYSTERY_USER_REPOSITORY.getUser(entityPlayer.getPlayerGameProfile().getId());
    mysteryUser.setCustomRgbNameTag(subTitle);
  }

  private void reset() {
    MysteryUser mysteryUser =
        MYSTERY_USER_REPOSITORY.getUser(entityPlayer.getPlayerGameProfile().getId());
    mysteryUser.setCustomRgbNameTag(null);
  }
}
