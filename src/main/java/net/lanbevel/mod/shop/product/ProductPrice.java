/*
 * Holds one price entry of a product as Gson deserializes it: the variation id and attribute map
 * that identify it, the current price, a sale flag and the regular price.
 */
package net.lanbevel.mod.shop.product;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ProductPrice {

  /**
   * Boxed, so it stays null when the JSON leaves the field out; regularPrice works the same way.
   */
  @SerializedName("variation_id")
  private Integer variationId;
  /**
   * Maps attribute ids, as strings, to values; Product.getProductPriceBySetAttributes compares the
   * chosen values against this map.
   */
  private Map<String, String> attributes;
  private boolean sale;
  private float price;
  @SerializedName("regular_price")
  private Float regularPrice;

  public String toString() {
    return "ProductPrice(variationId=" + this.getVariationId() + ", attributes=" + this.getAttributes() + ", sale=" + this.isSale() + ", price=" + this.getPrice() + ", regularPrice=" + this.getRegularPrice() + ")";
  }

  public Integer getVariationId() {
    return this.variationId;
  }

  public Map<String, String> getAttributes() {
    return this.attributes;
  }

  public boolean isSale() {
    return this.sale;
  }

  public float getPrice() {
    return this.price;
  }

  public Float getRegularPrice() {
    return this.regularPrice;
  }
}
