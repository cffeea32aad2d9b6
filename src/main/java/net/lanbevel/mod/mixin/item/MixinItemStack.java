/*
 * Implements IItemStack over the item stack's shadowed methods and extends its tooltip. After the
 * tooltip lines are built, a LoreEvent is sent through the listener channel and its lines are
 * appended. When configured, a breakdown of the stored compressed amount into DKs, stacks and
 * items follows. CompressedItemsUtil is fetched lazily from the injector and cached per stack.
 */
package net.lanbevel.mod.mixin.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_4057;
import net.minecraft.class_7923;
import net.lanbevel.api.event.lore.LoreEvent;
import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.version_specific.compressed_items.CompressedItemsUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class MixinItemStack implements IItemStack {

  /**
   * Filled on the first getCompressedItemsUtil_ call and then reused by this stack.
   */
  private CompressedItemsUtil compressedItemsUtil;

  @Shadow
  public abstract boolean method_7960();

  @Shadow
  public abstract class_1792 method_7909();

  @Shadow
  public abstract int method_7936();

  @Shadow
  public abstract class_2487 method_7911(String key);

  @Shadow
  @Nullable
  public abstract class_2487 method_7969();

  @Shadow
  public abstract int method_7919();

  @Shadow
  public abstract boolean method_7986();

  @Override
  public boolean isItemEmpty() {
    return method_7960();
  }

  @Override
  public boolean isArmor() {
    return method_7909() instanceof class_1738;
  }

  @Override
  public boolean isBlock() {
    return method_7909() instanceof class_1747;
  }

  @Override
  public String getArmorMaterialName() {
    // Assumes the item is class_1738; any other item fails the cast, so callers check isArmor
    // first.
    class_1738 armorItem = ((class_1738) method_7909());
    return armorItem.method_7686().method_7694();
  }

  @Override
  public boolean hasArmorOverlay() {
    return method_7909() instanceof class_4057;
  }

  @Override
  public int getArmorColor() {
    // Items without the overlay report white. Otherwise the "color" entry of the "display"
    // compound is used, falling back to the fixed value 10511680 when absent.
    if (!hasArmorOverlay()) {
      return 0xffffff;
    }
    class_2487 compoundnbt = method_7911("display");
    return compoundnbt != null && compoundnbt.method_10573("color", 99)
        ? compoundnbt.method_10550("color")
        : 10511680;
  }

  @Override
  public ArmorSlot getArmorSlot() {
    // Casts like getArmorMaterialName and returns null when no ArmorSlot index matches the item's
    // slot index.
    return Arrays.stream(ArmorSlot.values()).filter(slot -> slot.getSlotIndex() == ((class_1738) method_7909()).method_7685().method_5927()).findFirst().orElse(null);
  }

  @Override
  public Optional<String> getSkullOwnerNameNbtTag() {
    // Returns empty when the stack has no tag or the tag lacks a SkullOwner key.
    if (this.method_7969() == null) {
      return Optional.empty();
    }

    if (!this.method_7969().method_10545("SkullOwner")) {
      return Optional.empty();
    }

    return Optional.of(this.method_7969().method_10562("SkullOwner").method_10558("Name"));
  }

  @Override
  public int getItemSDamage() {
    return getItemDamage();
  }

  @Override
  public int getItemMaxDamage() {
    return method_7936();
  }

  public int getItemDamage() {
    return method_7919();
  }

  @Override
  public boolean isItemDamageable() {
    return method_7986();
  }

  @Inject(method = "getTooltipLines", at = @At("RETURN"))
  public void injectGetTooltip(
      @Nullable class_1657 playerIn,
      class_1836 advanced,
      CallbackInfoReturnable<List<class_2561>> cir) {

    // Both checks are needed because the code below uses the listener channel and the injector.
    if (!LanbeVel.hasInjectorBeenInitialised()) {
      return;
    }

    if (!LanbeVel.isInitialized())
    {
      return;
    }

    // The price lines come from the lore listener, beside the compressed-items lines.
    class_2487 tag = method_7969();
    // Each top-level tag key maps to the string form of its element; the map stays empty for
    // untagged stacks. The event carries the item's registry path, the damage as text, this map
    // and an empty list for listeners to fill.
    Map<String, String> nbtTags = new HashMap<>();
    if (tag != null) {
      tag.method_10541().forEach(key -> nbtTags.put(key, String.valueOf(tag.method_10580(key))));
    }
    LoreEvent loreEvent = new LoreEvent(class_7923.field_41178.method_10221(method_7909()).method_12832(),
        String.valueOf(method_7919()), nbtTags, new ArrayList<>());
    LanbeVel.getInstance().getListenerChannel().handleEvent(loreEvent);
    loreEvent.getLines().forEach(line -> cir.getReturnValue().add(class_2561.method_43470(line)));

    // The breakdown needs the config flag, a tag and a nonzero currentAmount.
    if (!getCompressedItemsUtil_().getModConfig().isShowTotalAmountInTooltip()) {
      return;
    }

    if (tag == null) {
      return;
    }

    if (tag.method_10550("currentAmount") == 0) {
      return;
    }

    // The per-item stored amount is multiplied by the stack count, for example 100 times 3 gives
    // 300.
    int currentAmount = tag.method_10550("currentAmount") * method_7947();

    // Show items
    cir.getReturnValue()
        .add(class_2561.method_43473()
            .method_27693("§7Items insgesamt: §e" + format(currentAmount)));
    int maxStackSize = method_7914();
    // One DK is 54 full stacks, so with a max stack size of 64 it holds 3456 items.
    int dks = currentAmount / (maxStackSize * 9 * 6);
    if (dks == 0) {
      int stacks = currentAmount / maxStackSize;
      // Fewer items than one full stack are shown as loose items only.
      if (stacks == 0) {
        cir.getReturnValue()
            .add(
                class_2561.method_43473()
                    .method_27693(
                        "§e"
                            + format(0)
                            + " §7DKs §e"
                            + format(0)
                            + " §7Stacks §e"
                            + format(currentAmount)
                            + " §7Items"));
        return;
      }
      // Example: 300 items with max stack 64 give 4 stacks and 44 items.
      int items = currentAmount - (stacks * maxStackSize);
      // With a max stack size of 1 this line always reads 0 DKs, 0 Stacks, 1 Items, whatever the
      // amount.
      if (maxStackSize == 1) {
        cir.getReturnValue()
            .add(
                class_2561.method_43473()
                    .method_27693(
                        "§e"
                            + format(0)
                            + " §7DKs §e"
                            + format(0)
                            + " §7Stacks §e"
                            + format(1)
                            + " §7Items"));
        return;
      }
      cir.getReturnValue()
          .add(
              class_2561.method_43473()
                  .method_27693(
                      "§e"
                          + format(0)
                          + " §7DKs §e"
                          + format(stacks)
                          + " §7Stacks §e"
                          + format(items)
                          + " §7Items"));
      return;
    }
    // Example: 4000 items with max stack 64 give 1 DK, a rest of 544, then 8 stacks and 32 items.
    int rest = currentAmount - dks * maxStackSize * 9 * 6;
    int stacks = rest / maxStackSize;
    int items = rest - stacks * maxStackSize;

    cir.getReturnValue()
        .add(
            class_2561.method_43473()
                .method_27693(
                    "§e"
                        + format(dks)
                        + " §7DKs §e"
                        + format(stacks)
                        + " §7Stacks §e"
                        + format(items)
                        + " §7Items"));
  }

  @Shadow
  public abstract int method_7914();

  @Shadow
  public abstract int method_7947();

  /**
   * A new formatter per call uses '.' as the grouping separator in groups of three, so 3456
   * becomes "3.456".
   */
  private String format(int amount) {

    DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
    otherSymbols.setGroupingSeparator('.');
    DecimalFormat formatter = new DecimalFormat("###,###.##", otherSymbols);

    return formatter.format(amount);
  }

  public CompressedItemsUtil getCompressedItemsUtil_() {
    if (this.compressedItemsUtil == null) {
      this.compressedItemsUtil = LanbeVel.getInjector().getInstance(CompressedItemsUtil.class);
    }
    return this.compressedItemsUtil;
  }
}
