package net.lanbevel.mod.shop.product;

/**
 * A choice a variable shop product offers (for example a size); its id is the key that the
 * product's prices use in their attribute maps.
 */
public class ProductAttribute {

  private String id;

  public String getId() {
    return this.id;
  }

  public String toString() {
    return "ProductAttribute(id=" + this.getId() + ")";
  }
}
