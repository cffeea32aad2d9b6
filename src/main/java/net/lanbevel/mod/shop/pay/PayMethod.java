/*
 * Lists the payment options the shop can show, each with a fixed width and height, a label, and an
 * image path built from the constant's name. getPaymentMethod links a constant to one of the
 * session's payment method strings by a case-insensitive substring match on the label.
 */
package net.lanbevel.mod.shop.pay;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.shop.ShopSession;

public enum PayMethod {

  SOFORT(481, 149, "sofort"),
  VISA(1043, 335, "stripe"),
  MASTERCARD(748, 454, "stripe"),
  EPS(695, 483, "eps"),
  PAYSAFE(870, 228, "paysafecard"),
  GIROPAY(481, 207, "giropay");

  private final float width;
  private final float height;
  private final String label;
  private final ResourceLocation resourceLocation;

  PayMethod(int width, int height, String label) {
    this.width = width;
    this.height = height;
    this.label = label;
    // Calling getLocation here works because name() is already set when an enum constant's
    // constructor runs, so EPS, for example, gets textures/shop/pay/eps.png.
    this.resourceLocation = this.getLocation();
  }

  /**
   * Returns the first session entry whose lowercase form contains the lowercase label, or null if
   * none does; two constants share one label, so both resolve to the same entry.
   */
  public String getPaymentMethod(ShopSession shopSession) {
    for (String paymentMethod : shopSession.getPaymentMethods()) {
      if (paymentMethod.toLowerCase().contains(label.toLowerCase())) {
        return paymentMethod;
      }
    }
    return null;
  }

  private ResourceLocation getLocation() {
    return new ResourceLocation("lanbevel:textures/shop/pay/" + this.name().toLowerCase() + ".png");
  }

  /**
   * For example, 1043 wide over 335 high gives about 3.11.
   */
  public float getWidthToHeightRatio() {
    return width / height;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public String getLabel() {
    return label;
  }

  public ResourceLocation getResourceLocation() {
    return resourceLocation;
  }
}
