/*
 * Lets a player type a nametag that is handed to their MysteryUser record as a SubTitle. The
 * settings text field stores the text in the item's "name" option, and updateOptions caches it in
 * name. Each render call then sets the tag from that cache, or clears it when the cache is null or
 * empty. The static reset method covers an inactive cosmetic: it clears the tag when no instance
 * is present or the instance will not render.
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

@CosmeticInfo(nameLocalized = false, name = "Custom Nametag", id = 310)
public class CustomNameTagCosmetic extends Cosmetic {

  /**
   * Clears the RGB tag first through CustomRGBNameTagCosmetic, then runs the same check for the
   * plain tag.
   */
  public static void resetWhileIsNotEnabledCosmetic(IEntityPlayer entityPlayer) {
    CustomRGBNameTagCosmetic.resetWhileIsNotEnabledCosmetic(entityPlayer);
    MysteryUser mysteryUser =
            MYSTERY_USER_REPOSITORY.getUser(entityPlayer.getPlayerGameProfile().getId());
    // The cosmetic list is scanned only while a tag is set; the first CustomNameTagCosmetic found
    // decides, and the tag is cleared if none exists or it reports it should not render.
    if (mysteryUser.getCustomNameTag() != null) {
      Optional<Cosmetic> optionalCosmetic =
              entityPlayer.getCosmetics().stream()
                      .filter(cosmetic -> cosmetic instanceof CustomNameTagCosmetic)
                      .findFirst();

      if (!optionalCosmetic.isPresent()) {
        mysteryUser.setCustomNameTag(null);
      } else {
        if (!optionalCosmetic.get().shouldRender()) {
          mysteryUser.setCustomNameTag(null);
        }
      }
    }
  }

  private static final MessageRepository MESSAGE_REPOSITORY =
          LanbeVel.getInjector().getInstance(MessageRepository.class);
  /**
   * Cached text of the "name" option; while it is null, for example before updateOptions has run,
   * render clears the tag instead of setting one.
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
                      // Writes the typed text into the stored option, then reparses it so that the
                      // next render shows the new name.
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
    // Dummy players are skipped, so no MysteryUser is looked up or changed for them.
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

    // Example: a name of "Hi" yields new SubTitle("Hi", 0.8f), which replaces the user's tag again
    // on every render call.
    SubTitle subTitle = new SubTitle(this.name, 0.8f);
    MysteryUser mysteryUser =
            MYSTERY_USER_REPOSITORY.getUser(entityPlayer.getPlayerGameProfile().getId());
    mysteryUser.setCustomNameTag(subTitle);
  }

  private void reset() {
    MysteryUser mysteryUser =
            MYSTERY_USER_REPOSITORY.getUser(entityPlayer.getPlayerGameProfile().getId());
    mysteryUser.setCustomNameTag(null);
  }
}
