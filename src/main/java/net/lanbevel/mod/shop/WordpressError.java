/*
 * Holds an error's code and message strings, exposed through generated getters.
 */
package net.lanbevel.mod.shop;

import lombok.Getter;

@Getter
public class WordpressError {

  private String code;
  private String message;

}
