/*
 * Holds a shop image's URL, SHA-1 and background color, with Lombok generating constructors, a
 * builder and accessors.
 */
package net.lanbevel.mod.cases.cart;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Setter
@Getter
public class ShopImage {

   private String imageUrl;
   private String imageSha1;
   private String backgroundColor;

   /**
    * Reads "#RRGGBB" from index 1 and packs the alpha into the top byte; "#FF8000" with alpha 255
    * gives 0xFFFF8000. A null or empty color returns 0xC9C9C9 with no alpha.
    */
   public int colorWithAlpha(String color, int alpha) {
      if (color == null) return 0xC9C9C9;
      if (color.isEmpty()) return 0xC9C9C9;
      int r = Integer.valueOf(color.substring(1, 3), 16);
      int g = Integer.valueOf(color.substring(3, 5), 16);
      int b = Integer.valueOf(color.substring(5, 7), 16);

      return (alpha << 24) + (r << 16) + (g << 8) + b;
   }
}
