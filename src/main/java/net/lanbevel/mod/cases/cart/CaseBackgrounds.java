/*
 * Maps a case name to a hex color string: a name containing "Jewels Case" wins, then first letters
 * A, W and S, else a fallback; matching is case-sensitive and a null name throws.
 */
package net.lanbevel.mod.cases.cart;

public final class CaseBackgrounds {

  public static String findHexColorByName(String name) {
    if(name.contains("Jewels Case")) {
      return "#ac84d9";
    }
    if(name.startsWith("A")) {
      return "#ffab40";
    }
    if(name.startsWith("W")) {
      return "#fcaf03";
    }
    if(name.startsWith("S")) {
      return "#FFFF00";
    }
    return "#0000C3";
  }

}
