/*
 * Holds one item as a mutable bean: a name, a price map keyed by label, a price range text,
 * description lines, an image URL and a list of ItemCategory values. It can be filled in three
 * ways: the no-arg constructor and setters, the all-args constructor, or WertItemBuilder, whose
 * build() passes its six fields to that constructor in declaration order. Every map and list
 * passed in is stored by reference, not copied, so later changes by the caller show through the
 * item.
 */
package net.lanbevel.protocol.serverwert;

import java.util.List;
import java.util.Map;

public class WertItem {
    private String name;
    private Map<String, String> prices;
    private String priceRange;
    private List<String> descriptionLines;
    private String imageUrl;
    private List<ItemCategory> category;

    /**
     * Looks up the "default" key in prices and falls back to the string "0" when that key is
     * absent. prices must be non-null first, since getOrDefault is called on it directly. Example:
     * with prices {"default"="5"} this returns "5", and with {"vip"="9"} it returns "0".
     */
    public String defaultPrice(){
        return prices.getOrDefault("default","0");
    }
    public static WertItemBuilder builder() {
        return new WertItemBuilder();
    }

    public String getName() {
        return this.name;
    }

    public Map<String, String> getPrices() {
        return this.prices;
    }

    public String getPriceRange() {
        return this.priceRange;
    }

    public List<String> getDescriptionLines() {
        return this.descriptionLines;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public List<ItemCategory> getCategory() {
        return this.category;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPrices(final Map<String, String> prices) {
        this.prices = prices;
    }

    public void setPriceRange(final String priceRange) {
        this.priceRange = priceRange;
    }

    public void setDescriptionLines(final List<String> descriptionLines) {
        this.descriptionLines = descriptionLines;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCategory(final List<ItemCategory> category) {
        this.category = category;
    }

    public WertItem() {
    }

    /**
     * Arguments are assigned in the same order build() passes them, so reordering parameters here
     * must be matched in WertItemBuilder.build().
     */
    public WertItem(final String name, final Map<String, String> prices, final String priceRange, final List<String> descriptionLines, final String imageUrl, final List<ItemCategory> category) {
        this.name = name;
        this.prices = prices;
        this.priceRange = priceRange;
        this.descriptionLines = descriptionLines;
        this.imageUrl = imageUrl;
        this.category = category;
    }

    /**
     * Collects values through chained setters that each return this. Unset fields stay null in the
     * built item, so defaultPrice() on an item built without prices() fails.
     */
    public static class WertItemBuilder {
        private String name;
        private Map<String, String> prices;
        private String priceRange;
        private List<String> descriptionLines;
        private String imageUrl;
        private List<ItemCategory> category;

        WertItemBuilder() {
        }

        public WertItem.WertItemBuilder name(final String name) {
            this.name = name;
            return this;
        }

        public WertItem.WertItemBuilder prices(final Map<String, String> prices) {
            this.prices = prices;
            return this;
        }

        public WertItem.WertItemBuilder priceRange(final String priceRange) {
            this.priceRange = priceRange;
            return this;
        }

        public WertItem.WertItemBuilder descriptionLines(final List<String> descriptionLines) {
            this.descriptionLines = descriptionLines;
            return this;
        }

        public WertItem.WertItemBuilder imageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public WertItem.WertItemBuilder category(final List<ItemCategory> category) {
            this.category = category;
            return this;
        }

        public WertItem build() {
            return new WertItem(this.name, this.prices, this.priceRange, this.descriptionLines, this.imageUrl, this.category);
        }

        @Override
        public String toString() {
            return "WertItem.WertItemBuilder(name=" + this.name + ", prices=" + this.prices + ", priceRange=" + this.priceRange + ", descriptionLines=" + this.descriptionLines + ", imageUrl=" + this.imageUrl + ", category=" + this.category + ")";
        }
    }
}
