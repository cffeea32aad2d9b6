/*
 * Holds default and hover image references, each with its own SHA-1 string. Lombok's staticName
 * makes the four-argument constructor private behind a static of, and the two-argument of fills
 * both hash fields with DEFAULT_SHA1_VALUE.
 */
package net.lanbevel.mod.cases.cart;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor(staticName = "of")
@NoArgsConstructor
@Getter
@Setter
public class CaseCartImage {

  private String defaultImage, defaultImageSha1, hoverImage, hoverImageSha1;

  private static final String DEFAULT_SHA1_VALUE = "";

  public static CaseCartImage of(String defaultImage, String hoverImage) {
    return new CaseCartImage(defaultImage, DEFAULT_SHA1_VALUE, hoverImage, DEFAULT_SHA1_VALUE);
  }

}
