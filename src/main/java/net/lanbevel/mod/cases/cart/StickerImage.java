/*
 * Lombok-built data holder that pairs a sticker's cart colors with its image URL and hash.
 */
package net.lanbevel.mod.cases.cart;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StickerImage {
   private CaseCartColor caseCartColor;
   private String url;
   private String hash;
}
