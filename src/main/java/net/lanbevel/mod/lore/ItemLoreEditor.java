/*
 * Builds extra tooltip lines that show an item's market price on two servers. A listener writes
 * the item id, damage and NBT tags into this shared singleton and then calls getPriceInformation,
 * which matches them against the price list for the detected server category and formats each
 * matching entry. The price lists are set from outside and stay null until loaded, and while
 * either is null no lines are produced. BauSucht entries are matched by id and NBT and priced from
 * a numeric value. GrieferGames entries are also matched by damage, enchantments and lore, and
 * they show a range supplied by the server.
 */
package net.lanbevel.mod.lore;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.val;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.addon.AddonRepository;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.serverwert.server.GuiServerEnvironmentDetection;
import net.lanbevel.protocol.serverwert.ServerCategory;

@Singleton
@Getter
@Setter
public class ItemLoreEditor {

    /**
     * Price lists per server, assigned by the loader; null means that list has not arrived yet.
     */
    private List<ItemOutput> bauSuchtItems;
    private List<ItemOutput> grieferGamesItems;
    /**
     * Current item state, overwritten before each getPriceInformation call and read by the
     * matching helpers; nbtTags must be non-null whenever an entry's id matches.
     */
    private String itemId;
    private String itemDamage;
    private Map<String, String> nbtTags;
    private final IMinecraft minecraft;
    private static final ModConfig MOD_CONFIG = LanbeVel.getInjector().getInstance(ModConfig.class);
    private static final AddonRepository ADDON_REPOSITORY = LanbeVel.getInjector().getInstance(AddonRepository.class);
    private final GuiServerEnvironmentDetection detection = LanbeVel.getInjector().getInstance(GuiServerEnvironmentDetection.class);
    /**
     * Shared formatter for BauSucht prices, built once with German number symbols and '.' as the
     * grouping separator.
     */
    public static DecimalFormat decimalFormat = decimalFormat();
    private static final MessageRepository MESSAGE_REPOSITORY =
            LanbeVel.getInjector().getInstance(MessageRepository.class);

    private static DecimalFormat decimalFormat() {
           // getDecimalFormatSymbols returns a copy, so the edited symbols have to be set back on
           // the format for the change to apply.
           val decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMAN);
           val decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
           decimalFormatSymbols.setGroupingSeparator('.');
           decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
           return decimalFormat;
    }


    /**
     * Returns an empty list as soon as any gate fails: the addon is off, the config option is off,
     * a list is missing, the id is blank, or the server is unknown. Otherwise the result is a
     * blank line and a heading, followed by one line for each matching entry.
     */
    public List<String> getPriceInformation() {

        if (!ADDON_REPOSITORY.isServerWertEnabled()) {
            return new ArrayList<>();
        }

        if(!MOD_CONFIG.isEnabledGrieferWertAndBauWertLore()){
            return new ArrayList<>();
        }

        if(bauSuchtItems == null || grieferGamesItems == null) {
            return new ArrayList<>();
        }
        if (getItemId() == null) return new ArrayList<>();
        if (getItemId().equals("")) return new ArrayList<>();

        // Only the two known categories go on; any other result, including null, yields no lines.
        val serverCategory = detection.detect();

        if (serverCategory != ServerCategory.BAUSUCHT && serverCategory != ServerCategory.GRIEFER_GAMES) {
            return new ArrayList<>();
        }

        List<String> serverWert = new ArrayList<>();
        boolean foundPriceinfo = false;
        ItemOutput defaultItem = new ItemOutput();
        StringBuilder loreInfo = new StringBuilder();

        // The spacer and heading are added first and are thrown away later if no price line
        // follows them.
        serverWert.add("");
        serverWert.add(LoreString(serverCategory, loreInfo));

        if (serverCategory == ServerCategory.BAUSUCHT) {
            if (bauSuchtItems == null) {
                bauSuchtItems = new ArrayList<>();
            }
            // Any id containing shulker_box is collapsed to that single key, and the itemId field
            // itself is overwritten until the next event sets it.
            if (itemId.contains("shulker_box")) {
                itemId="shulker_box";
            }

            for (ItemOutput itemOutput: bauSuchtItems) {
                if (itemOutput.getMapping().getId().equals(itemId)) {
                    // When tags are present, a nodisplay tag whose text contains true suppresses
                    // all lines at once. An entry with no NBT requirement is remembered as the
                    // fallback.
                    if (nbtTags.size() != 0) {
                        if (nbtTags.containsKey("nodisplay")) {
                            String nbtValue = nbtTags.get("nodisplay").toString();
                            if (nbtValue.contains("true")) {
                                return new ArrayList<>();
                            }
                        }
                        if(itemOutput.getMapping().getNbt() == null) {
                            defaultItem = itemOutput;
                        }
                    }
                    // Every entry that passes the NBT check adds its own line, so several entries
                    // for one id can all show.
                    if (!checkNBTBS(itemOutput)) continue;
                    serverWert.add(lorePriceText(serverCategory, itemOutput));
                    foundPriceinfo = true;
                }
            }
        } else {
            if(grieferGamesItems == null) {
                grieferGamesItems = new ArrayList<>();
            }

            for (ItemOutput itemCheck: grieferGamesItems) {
                if (!itemCheck.getMapping().getId().equals(itemId)) continue;
                // When the damage differs, the entry is skipped unless its damage parses to a
                // negative number, which acts as a wildcard. For example, a mapping damage of -1
                // still matches item damage 3, while unparsable damage is skipped.
                if (!itemCheck.getMapping().getDamage().equals(itemDamage)) {
                    try {
                        if (Integer.parseInt(itemCheck.getMapping().getDamage()) >= 0) {
                            continue;
                        }
                    } catch (Exception ignored) { continue; }
                }
                if (nbtTags.size() != 0) {
                    if (nbtTags.containsKey("nodisplay")) {
                        String nbtValue = nbtTags.get("nodisplay").toString();
                        if (nbtValue.contains("true")) {
                            return new ArrayList<>();
                        }
                    }
                    // While tags exist, an entry with no NBT, enchantment or lore requirement is
                    // only kept as the fallback, so a more specific entry takes priority.
                    if (itemCheck.getMapping().getNbt() == null && itemCheck.getMapping().getEnchantments() == null
                            && itemCheck.getMapping().getLore() == null) {
                        defaultItem = itemCheck;
                        continue;
                    }
                }
                if (!checkNBTGG(itemCheck)) continue;
                serverWert.add(lorePriceText(serverCategory, itemCheck));
                foundPriceinfo = true;
            }
        }

        // Fall back to the plain item price when no specific mapping matched
        if (!foundPriceinfo) {
            // defaultItem starts with a null mapping, so the fallback runs only if a loop recorded
            // an entry. It is skipped when the entry's range contains the marker text or a +/-
            // range.
            if (defaultItem.getMapping() != null) {
                if (!defaultItem.getWertItem().getPriceRange().contains("derzeit kein Preis")) {
                    if (!defaultItem.getWertItem().getPriceRange().contains("+/-")) {
                        serverWert.add(lorePriceText(serverCategory, defaultItem));
                        foundPriceinfo = true;
                    }
                }
            }
        }
        // With no price line at all, the blank line and heading are dropped too.
        if (!foundPriceinfo) {
            return new ArrayList<>();
        }

        return serverWert;
    }

    /**
     * Appends the category's heading message to the builder and returns the builder's whole
     * content; the caller passes a fresh builder, so the result is just the message.
     */
    private String LoreString (ServerCategory serverCategory, StringBuilder text) {
        if (serverCategory == ServerCategory.BAUSUCHT) {
            text.append(MESSAGE_REPOSITORY.find("serverwert-bausucht-item-lore-price"));
        } else {
            text.append(MESSAGE_REPOSITORY.find("serverwert-griefergames-item-lore-price"));
        }
        return text.toString();
    }

    /**
     * GrieferGames uses the server's range, so 100-200 becomes $100 - $200, while BauSucht derives
     * a range from the CityBuild price. Both then append the item name, with the (DK) and (Stack)
     * tags recoloured through section-sign formatting codes.
     */
    private String lorePriceText (ServerCategory serverCategory, ItemOutput itemOutput) {
        String string;
        if (serverCategory == ServerCategory.GRIEFER_GAMES) {
            string = "\u00A7e$"+itemOutput.getWertItem().getPriceRange().replace("-", " - $")+" \u00A78"+itemOutput.getWertItem().getName().replace("(DK)", "\u00A7c(DK)").replace("(Stack)", "\u00A7a(Stack)");
        } else {
            string = "\u00A7e$"+bsPriceRange(itemOutput.getWertItem().getPrices().get("CityBuild"))+" \u00A78"+itemOutput.getWertItem().getName().replace("(DK)", "\u00A7c(DK)").replace("(Stack)", "\u00A7a(Stack)");
        }
        return string;
    }

    /**
     * With no tags, an entry matches only if it has no requirements at all. With tags, each listed
     * enchantment must appear in the ench text, or in StoredEnchantments for enchanted books, as
     * lvl:<level>s,id:<id>s; for example, level 5 of id 16 needs lvl:5s,id:16s.
     */
    private boolean checkNBTGG(ItemOutput itemCheck) {
        if (nbtTags.size() == 0) {
            if (itemCheck.getMapping().getEnchantments() == null && itemCheck.getMapping().getLore() == null
                    && itemCheck.getMapping().getNbt() == null) {
                return true;
            }
            return false;
        } else {
            String enchantString;
            if (itemCheck.getMapping().getEnchantments() != null) {
                enchantString = "";
                if (itemId.equalsIgnoreCase("enchanted_book")) {
                    if (!nbtTags.containsKey("StoredEnchantments")) {
                        return false;
                    }
                    enchantString = nbtTags.get("StoredEnchantments").toString();
                } else {
                    if (!nbtTags.containsKey("ench")) {
                        return false;
                    }
                    enchantString = nbtTags.get("ench").toString();
                }

                for (Map.Entry<String, Integer> entry: itemCheck.getMapping().getEnchantments().entrySet()) {
                    val enchantStringMapping = "lvl:"+entry.getValue()+"s,id:"+entry.getKey()+"s";
                    if (!enchantString.contains(enchantStringMapping)) {
                        return false;
                    }
                }
            }
        }
        // This point is reached only when tags exist, because the empty-tag branch has already
        // returned. Each lore text must appear somewhere in the display tag's text.
        if (itemCheck.getMapping().getLore() != null) {
            if (!nbtTags.containsKey("display")) {
                return false;
            }
            val loreString = nbtTags.get("display").toString();

            for (ItemLore lore: itemCheck.getMapping().getLore()) {
                if (!loreString.contains(lore.getText())) {
                    return false;
                }
            }
        }

        if(itemCheck.getMapping().getNbt() != null) {
            for (Map.Entry<String, String> entry: itemCheck.getMapping().getNbt().entrySet()) {
                if(!nbtTags.containsKey(entry.getKey())) {
                    return false;
                } else {
                    // An empty expected value only requires the key to exist; otherwise the tag
                    // text must contain the value, ignoring case.
                    if (entry.getValue().isEmpty()) continue;
                    if (!nbtTags.get(entry.getKey()).toString().toLowerCase().contains(entry.getValue().toLowerCase())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * With no tags, entries with null or empty NBT match. With tags, the entry needs a non-null
     * NBT map, and an empty map also passes.
     */
    private boolean checkNBTBS(ItemOutput itemOutput) {
        if (nbtTags.size() == 0) {
            if (itemOutput.getMapping().getNbt() == null) {
                return true;
            }
            if (itemOutput.getMapping().getNbt().size() > 0) {
                return false;
            }
        } else {
            if (itemOutput.getMapping().getNbt() == null) {
                return false;
            }
            if(itemOutput.getMapping().getNbt().size() > 0) {
                for (Map.Entry<String, String> entry: itemOutput.getMapping().getNbt().entrySet()) {
                    if (nbtTags.containsKey(entry.getKey())) {
                        String nbtValue = nbtTags.get(entry.getKey()).toString();
                        String entryValue = entry.getValue();

                        // Quotes and minecraft: prefixes are stripped from both sides, and then
                        // the tag value must be a substring of the expected value. For example,
                        // minecraft:stone against stone matches.
                        nbtValue = nbtValue.replaceAll("\"","");
                        entryValue = entryValue.replaceAll("\"", "");

                        nbtValue = nbtValue.replaceAll("minecraft:","");
                        entryValue = entryValue.replaceAll("minecraft:", "");

                        if (!entryValue.contains(nbtValue)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns an empty string for a null or empty price. The price is divided by 1000 at most
     * twice with a K or M suffix, then shown as a range from 90% to 110%: 2500000 becomes 2.5 with
     * M, giving 2.25M - $2.75M, and 800 gives 720 - $880.
     */
    private String bsPriceRange(String price) {
        String valueShortener = "";
        if (price == null) {
            return "";
        }
        if (price.equals("")) {
            return "";
        }

      if (Double.valueOf(price) / 1000.0D >= 1.0D) {
        price = String.valueOf(Double.valueOf(price).doubleValue() / 1000.0D);
        valueShortener = "K";
        if (Double.valueOf(price) / 1000.0D >= 1.0D) {
              price = String.valueOf(Double.valueOf(price).doubleValue() / 1000.0D);
              valueShortener = "M";
          }
      }
      String low = decimalFormat.format(Double.valueOf(price).doubleValue() * 0.9D).replace(",", ".");
      String high = String.format("$%s", new Object[] { decimalFormat.format(Double.valueOf(price).doubleValue() * 1.1D) }).
              replace(",", ".");
      return low + valueShortener + " - " + high + valueShortener;
    }
    /**
     * True when not in singleplayer and the detector recognises some server category.
     */
    public boolean displayWertLore() {
        return !this.minecraft.isSingleplayerMode() && this.detection.detect() != null;
    }

    @Inject
    public ItemLoreEditor(IMinecraft minecraft) {
        this.minecraft = minecraft;
    }
}
