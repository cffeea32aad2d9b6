/*
 * Read-only reply to order creation, filled by Gson. A key absent from the reply leaves its field
 * at 0, null or false.
 */
package net.lanbevel.mod.shop.cart.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CreateOrderResponse {

  @SerializedName("order_id")
  private int orderId;

  @SerializedName("payment_url")
  private String paymentUrl;

  private boolean free;
  private String email;
}
