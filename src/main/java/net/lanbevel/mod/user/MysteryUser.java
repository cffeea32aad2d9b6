/*
 * Mutable holder for three SubTitle values per user, each null until set; Lombok @Data generates
 * the accessors, equals, hashCode and toString.
 */
package net.lanbevel.mod.user;

import lombok.Data;

@Data
public class MysteryUser {

  private SubTitle subTitle;
  private SubTitle customNameTag;
  private SubTitle customRgbNameTag;
}
