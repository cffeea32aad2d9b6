/*
 * Carries the data sent to create an order: the player's UUID and name, payment method, email,
 * cart lines, coupon codes and creator. Gson writes the annotated fields under the snake_case keys
 * given and the rest under their field names.
 */
package net.lanbevel.mod.shop.cart.request;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreateOrderRequest {

  @SerializedName("minecraft_uuid")
  private UUID minecraftUuid;

  @SerializedName("minecraft_name")
  private String minecraftName;

  @SerializedName("payment_method")
  private String paymentMethod;

  @SerializedName("customer_email")
  private String email;

  private List<RequestCartItem> products;

  private Collection<String> coupons;

  private String creator;

  /**
   * Each argument is stored as given, so the list and collection passed in are the ones this
   * request holds.
   */
  public CreateOrderRequest(
      UUID minecraftUuid,
      String minecraftName,
      String paymentMethod,
      String email,
      List<RequestCartItem> products,
      Collection<String> coupons,
      String creator) {

    this.minecraftUuid = minecraftUuid;
    this.minecraftName = minecraftName;
    this.paymentMethod = paymentMethod;
    this.email = email;
    this.products = products;
    this.coupons = coupons;
    this.creator = creator;
  }
}
