package net.lanbevel.mod.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.ToString;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.product.Product;

@ToString
public class ShopProducts {

  @Deprecated
  @SerializedName("home_products")
  private List<Integer> homeProductIds;

  @SerializedName("categories")
  private Map<String, List<Integer>> categoriesData;

  @Getter
  private List<Product> products;

  /**
   * This map represents the product categories which is way more comfortable to access then the field which is parsed
   * from the GSON.
   * <p>
   * The values of this map are the actual products organized in categories.
   */
  @Getter
  @Expose(serialize = false, deserialize = false)
  private final Map<String, List<Product>> categoriesMap = new LinkedHashMap<>();

  private final static MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * This method initializes all product IDs by searching their products with their defined IDs and puts them into the
   * categories map.
   */
  public void initProducts() {
    // init the new label
    this.categoriesMap.put(MESSAGE_REPOSITORY.find("shop-badge-new"), new ArrayList<>());

    // Throws NullPointerException if the response has no "categories" field.
    for (Map.Entry<String, List<Integer>> category : this.categoriesData.entrySet()) {
      List<Product> products = this.mapProductIdsToProducts(category.getValue());

      // computeIfAbsent merges a parsed category whose name equals the "new" label into that list
      // rather than replacing it.
      this.categoriesMap.computeIfAbsent(category.getKey(), key -> new ArrayList<>()).addAll(products);
    }
  }

  public Optional<Product> getProductById(int id) {
    return this.findProduct(this.products, id);
  }

  /**
   * Unknown IDs are dropped silently; duplicate IDs produce duplicate entries in the list.
   */
  private List<Product> mapProductIdsToProducts(List<Integer> productIds) {
    return productIds.stream()
        .map(this::getProductById)
        .filter(Optional::isPresent)
        .map(Optional::get)
        .collect(Collectors.toList());
  }

  /**
   * Linear scan; the first product with a matching id is returned if ids repeat.
   */
  private Optional<Product> findProduct(List<Product> products, int id) {
    return products.stream()
        .filter(product -> product.getId() == id)
        .findFirst();
  }

}
