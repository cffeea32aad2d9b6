/*
 * Holds one shop product as Gson reads it from JSON, together with its selectable attributes and
 * the price entries for each combination of attribute values. getProductPriceBySetAttributes
 * chooses the price entry that matches a full set of chosen attribute values.
 */
package net.lanbevel.mod.shop.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public class Product {

  private int id;
  private String name;
  private String description;
  private int order;
  private List<ProductAttribute> attributes;
  private List<ProductPrice> prices;
  @SerializedName("item_id")
  private Integer itemId;
  @SerializedName("thumbnail_url")
  private String thumbnailUrl;

  public boolean isVariableProduct() {
    return attributes.size() > 0;
  }

  /**
   * With no attributes, the first price is the result, or empty if there are no prices. Otherwise
   * prices are tried in list order, and the first match wins. A price matches only if it holds
   * exactly as many attribute entries as were chosen, and every chosen attribute's id maps to the
   * chosen value; a null chosen value never matches. Example: choosing size L matches a price
   * whose map holds only the size attribute's id mapped to L, but not a price that also sets a
   * colour.
   */
  public Optional<ProductPrice> getProductPriceBySetAttributes(Map<ProductAttribute, String> productAttributes) {
    if (attributes.size() == 0) {
      return Optional.ofNullable(prices.size() > 0 ? this.prices.get(0) : null);
    }

    for (ProductPrice price : prices) {
      // Comparing sizes first skips prices that set more or fewer attributes than were chosen,
      // before any value is looked up.
      if (price.getAttributes().size() != productAttributes.size()) continue;

      boolean anyMismatch = productAttributes.keySet().stream().anyMatch(productAttribute ->
          !price.getAttributes().containsKey(productAttribute.getId())
              || productAttributes.get(productAttribute) == null
              || !productAttributes.get(productAttribute)
              .equals(price.getAttributes().get(productAttribute.getId())));

      if (anyMismatch) continue;

      return Optional.of(price);
    }

    return Optional.empty();
  }

  public int getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public String getDescription() {
    return this.description;
  }

  public int getOrder() {
    return this.order;
  }

  public List<ProductAttribute> getAttributes() {
    return this.attributes;
  }

  public List<ProductPrice> getPrices() {
    return this.prices;
  }

  public Integer getItemId() {
    return this.itemId;
  }

  public String getThumbnailUrl() {
    return this.thumbnailUrl;
  }

  public String toString() {
    return "Product(id=" + this.getId() + ", name=" + this.getName() + ", description=" + this.getDescription() + ", order=" + this.getOrder() + ", attributes=" + this.getAttributes() + ", prices=" + this.getPrices() + ", itemId=" + this.getItemId() + ", thumbnailUrl=" + this.getThumbnailUrl() + ")";
  }
}
