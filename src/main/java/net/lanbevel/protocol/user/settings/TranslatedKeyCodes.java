/*
 * Binds named actions to a default key, storing each key both as a legacy code and as a key name,
 * both held as strings. getCode returns either form, and the two lookups map a string back to the
 * first constant in declaration order whose stored value matches, or to null when none does.
 * Several constants share values, so a lookup cannot always tell which action was meant.
 */
package net.lanbevel.protocol.user.settings;

public enum TranslatedKeyCodes {
  KEY_KEY_PICKITEM("-98", "key.mouse.middle"),
  KEY_KEY_PLAYERLIST("15", "key.keyboard.tab"),
  KEY_KEY_HOTBAR_5("6", "key.keyboard.5"),
  KEY_KEY_HOTBAR_6("7", "key.keyboard.6"),
  KEY_KEY_HOTBAR_7("8", "key.keyboard.7"),
  KEY_KEY_HOTBAR_8("9", "key.keyboard.8"),
  KEY_KEY_HOTBAR_1("2", "key.keyboard.1"),
  KEY_KEY_HOTBAR_2("3", "key.keyboard.2"),
  KEY_KEY_HOTBAR_3("4", "key.keyboard.3"),
  KEY_KEY_HOTBAR_4("5", "key.keyboard.4"),
  KEY_KEY_SPRINT("29", "key.keyboard.left.control"),
  /**
   * This stores the literal text "null", not a null reference. Several constants hold it, so
   * createFromOther("null") returns this one, the first declared.
   */
  KEY_KEY_STREAMCOMMERCIAL("0", "null"),
  KEY_KEY_FORWARD("17", "key.keyboard.w"),
  KEY_KEY_DROP("16", "key.keyboard.q"),
  KEY_KEY_BACK("31", "key.keyboard.s"),
  KEY_KEY_ATTACK("-100", "key.mouse.left"),
  KEY_KEY_USE("-99", "key.mouse.right"),
  /**
   * "0" and "key.keyboard.unknown" recur across several constants.
   * createFromOther("key.keyboard.unknown") returns KEY_KEY_SMOOTHCAMERA, the first declared with
   * that name.
   */
  KEY_KEY_SMOOTHCAMERA("0", "key.keyboard.unknown"),
  KEY_KEY_STREAMTOGGLEMIC("0", "null"),
  KEY_KEY_STREAMSTARTSTOP("64", "null"),
  KEY_KEY_RIGHT("32", "key.keyboard.d"),
  KEY_KEY_JUMP("57", "key.keyboard.space"),
  KEY_KEY_SNEAK("42", "key.keyboard.left.shift"),
  KEY_KEY_SPECTATOROUTLINES("0", "key.keyboard.unknown"),
  KEY_KEY_STREAMPAUSEUNPAUSE("65", "null"),
  KEY_KEY_LEFT("30", "key.keyboard.a"),
  KEY_OF_KEY_ZOOM("46", "key.keyboard.c"),
  KEY_KEY_COMMAND("53", "key.keyboard.slash"),
  KEY_KEY_SCREENSHOT("60", "key.keyboard.f2"),
  KEY_KEY_HOTBAR_9("10", "key.keyboard.9"),
  KEY_KEY_TOGGLEPERSPECTIVE("63", "key.keyboard.f5"),
  KEY_KEY_CHAT("20", "key.keyboard.t"),
  KEY_KEY_INVENTORY("18", "key.keyboard.e"),
  KEY_KEY_FULLSCREEN("87", "key.keyboard.f11"),
  KEY_KEY_ADVANCEMENTS("38", "key.keyboard.l"),
  KEY_KEY_SAVETOOLBARACTIVATOR("0", "key.keyboard.unknown"),
  KEY_KEY_LOADTOOLBARACTIVATOR("45", "key.keyboard.x"),
  /**
   * Both codes are "33" here, so createFromOther("33") returns this constant.
   */
  KEY_KEY_SWAPHANDS("33", "33"),
  KEY_KEY_SWAPOFFHAND("null", "key.keyboard.f");

  private String legacyCode;
  private String otherCode;

  /**
   * KEY_KEY_JUMP gives "57" when legacy is true and "key.keyboard.space" when it is false.
   */
  public String getCode(boolean legacy) {
    return legacy ? legacyCode : otherCode;
  }

  /**
   * Several constants share "0", so createFromLegacy("0") returns KEY_KEY_STREAMCOMMERCIAL, the
   * first one declared. A string matching no constant returns null.
   */
  public static TranslatedKeyCodes createFromLegacy(String legacyCode) {
    for (TranslatedKeyCodes value : TranslatedKeyCodes.values())
      if (value.legacyCode.equals(legacyCode))
        return value;
    return null;
  }

  public static TranslatedKeyCodes createFromOther(String otherCode) {
    for (TranslatedKeyCodes value : TranslatedKeyCodes.values())
      if (value.otherCode.equals(otherCode))
        return value;
    return null;
  }

  public String getLegacyCode() {
    return legacyCode;
  }

  public String getOtherCode() {
    return otherCode;
  }

  TranslatedKeyCodes() {
  }

  TranslatedKeyCodes(
      String legacyCode,
      String otherCode
  ) {
    this.legacyCode = legacyCode;
    this.otherCode = otherCode;
  }
}
