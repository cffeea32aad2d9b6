/*
 * Maps keyboard keys to two numeric codes, one for legacy client versions and one for newer ones,
 * plus a display label. getValue picks the code by asking LanbeVel.getInstance() for the running
 * MinecraftVersion, and findKeyCode reverses that mapping with a linear scan, so both need the mod
 * instance and its version to exist first.
 */
package net.lanbevel.api.minecraft;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.lanbevel.mod.LanbeVel;

/**
 * Lombok generates getters for all three fields and the three-argument constructor that most
 * constants use.
 */
@Getter
@AllArgsConstructor
public enum KeyCode {
  /**
   * New code -1: in newer versions, looking up 0 finds no constant and returns null.
   */
  KEY_NONE(0X00, -1, ""),
  KEY_ESCAPE(0X01, 256, "ESCAPE"),
  KEY_1(0X02, 49, "1"),
  KEY_2(0X03, 50, "2"),
  KEY_3(0X04, 51, "3"),
  KEY_4(0X05, 52, "4"),
  KEY_5(0X06, 53, "5"),
  KEY_6(0X07, 54, "6"),
  KEY_7(0X08, 55, "7"),
  KEY_8(0X09, 56, "8"),
  KEY_9(0X0A, 57, "9"),
  KEY_0(0X0B, 48, "0"),
    KEY_MINUS(0X0C, 47, "-"),
  KEY_EQUALS(0X0D, 93, "+"),
  KEY_BACK(0X0E, 259, "BACK"),
  KEY_TAB(0X0F, 258, "TAB"),
  KEY_Q(0X10, 81, "Q"),
  KEY_W(0X11, 87, "W"),
  KEY_E(0X12, 69, "E"),
  KEY_R(0X13, 82, "R"),
  KEY_T(0X14, 84, "T"),
  KEY_Y(0X15, 90, "Y"),
  KEY_U(0X16, 85, "U"),
  KEY_I(0X17, 73, "I"),
  KEY_O(0X18, 79, "O"),
  KEY_P(0X19, 80, "P"),
  KEY_LBRACKET(0X27, 91, "Ü"),
  KEY_RBRACKET(0X1B, 61, "´"),
  KEY_RETURN(0X1C, 257, "RETURN"),
  KEY_LCONTROL(0X1D, 341, "LCONTROL"),
  KEY_RCONTROL(0X9D, 345, "RCONTROL"),
    KEY_RSHIFT(0X36, 344, "RSHIFT"),
  KEY_A(0X1E, 65, "A"),
  KEY_S(0X1F, 83, "S"),
  KEY_D(0X20, 68, "D"),
  KEY_F(0X21, 70, "F"),
  KEY_G(0X22, 71, "G"),
  KEY_H(0X23, 72, "H"),
  KEY_J(0X24, 74, "J"),
  KEY_K(0X25, 75, "K"),
  KEY_L(0X26, 76, "L"),
  KEY_SEMICOLON(0X29, 59, "Ö"),
  KEY_APOSTROPHE(0X28, 39, "Ä"),
  KEY_GRAVE(0X1A, 45, "ß"), //ß
  KEY_LSHIFT(0X2A, 340, "LSHIFT"),
  KEY_BACKSLASH(0X2B, 96, "^"),
  KEY_Z(0X2C, 89, "Z"),
  KEY_X(0X2D, 88, "X"),
  KEY_C(0X2E, 67, "C"),
  KEY_V(0X2F, 86, "V"),
  KEY_B(0X30, 66, "B"),
  KEY_N(0X31, 78, "N"),
  KEY_M(0X32, 77, "M"),
  KEY_COMMA(0X33, 44, ","),
  KEY_PERIOD(0X34, 46, "."),
  KEY_SLASH(0X35, 92, "#"),
  KEY_MULTIPLY(0X37, 332, "N*"),
  KEY_DIVIDE(0XB5, 331, "N/"),
  KEY_LMENU(0X38, 342, "LALT"),
  KEY_SPACE(0X39, 32, "SPACE"),
  KEY_CAPITAL(0X3A, 280, "CAPITAL"),
  KEY_F1(0X3B, 290, "F1"),
  KEY_F2(0X3C, 291, "F2"),
  KEY_F3(0X3D, 292, "F3"),
  KEY_F4(0X3E, 293, "F4"),
  KEY_F5(0X3F, 294, "F5"),
  KEY_F6(0X40, 295, "F6"),
  KEY_F7(0X41, 296, "F7"),
  KEY_F8(0X42, 297, "F8"),
  KEY_F9(0X43, 298, "F9"),
  KEY_F10(0X44, 299, "F10"),
  KEY_NUMLOCK(0X45, 282, "NUMLOCK"),
  KEY_SCROLL(0X46, 281, "SCROLL"),
  KEY_NUMPAD7(0X47, 327, "N7"),
  KEY_NUMPAD8(0X48, 328, "N8"),
  KEY_NUMPAD9(0X49, 329, "N9"),
  KEY_SUBTRACT(0X4A, 333, "N-"),
  KEY_NUMPAD4(0X4B, 324, "N4"),
  KEY_NUMPAD5(0X4C, 325, "N5"),
  KEY_NUMPAD6(0X4D, 326, "N6"),
  KEY_ADD(0X4E, 334, "N+"),
  KEY_NUMPAD1(0X4F, 321, "N1"),
  KEY_NUMPAD2(0X50, 322, "N2"),
  KEY_NUMPAD3(0X51, 323, "N3"),
  KEY_NUMPAD0(0X52, 320, "N0"),
  KEY_DECIMAL(0X53, 330, "N,"),
  KEY_F11(0X57, 300, "F11"),
  KEY_F12(0X58, 301, "F12"),
  KEY_F13(0X64, 302, "F13"),
  KEY_F14(0X65, 303, "F14"),
  KEY_F15(0X66, 304, "F15"),
  KEY_F16(0X67, 305, "F16"),
  KEY_F17(0X68, 306, "F17"),
  KEY_F18(0X69, 307, "F18"),
  KEY_F19(0X71, 308, "F19"),
  KEY_NUMPADEQUALS(0X8D, 336, "NUMPADEQUALS"),
  /**
   * Built with the one-argument constructor, so both versions use the same code and getStringValue
   * returns null.
   */
  KEY_CIRCUMFLEX(0X90),
  KEY_NUMPADENTER(0X9C, 335, "NENTER"),
  KEY_SYSRQ(0XB7, 283, "PrtSc"),
  KEY_RMENU(0XB8, 346, "RALT"),
  KEY_PAUSE(0XC5, 284, "PAUSE"),
  KEY_HOME(0XC7, 268, "HOME"),
  KEY_UP(0XC8, 265, "UP"),
  KEY_PRIOR(0XC9, 266, "PRIOR"),
  KEY_LEFT(0XCB, 263, "LEFT"),
  KEY_RIGHT(0XCD, 262, "RIGHT"),
  KEY_END(0XCF, 269, "END"),
  KEY_DOWN(0XD0, 264, "DOWN"),
  KEY_NEXT(0XD1, 267, "NEXT"),
  KEY_INSERT(0XD2, 260, "INSERT"),
  KEY_DELETE(0XD3, 261, "DELETE"),
    KEY_LMETA(0XDB, 343, "LWIN"),
  KEY_RMETA(0XDC, 347, "RWIN");

  /**
   * legacyValue applies when the version isLegacy (1.12.2 or older) and newValue otherwise; e.g.
   * KEY_ESCAPE yields 1 or 256.
   */
  private int legacyValue,newValue;
  private String stringValue;

  /**
   * Copies the single code into both fields and leaves stringValue null.
   */
  KeyCode(int legacyValue) {
    this.legacyValue = legacyValue;
    this.newValue = legacyValue;
  }

  /**
   * The version is queried on every call, so the result follows whatever version the mod instance
   * currently reports.
   */
  public int getValue() {
    return LanbeVel.getInstance().getMinecraftVersion().isLegacy() ?
      legacyValue : newValue;
  }


  /**
   * Returns the first constant in declaration order whose current value equals the code, or null
   * if none does.
   */
  public static KeyCode findKeyCode(int keycode) {
    // In newer versions keypad enter is folded into return: 335 becomes 257 before the scan, so
    // KEY_NUMPADENTER is never returned there.
    if(LanbeVel.getInstance().getMinecraftVersion().isNewVersion() &&
      keycode == KeyCode.KEY_NUMPADENTER.getValue()) {
      keycode = KeyCode.KEY_RETURN.getValue();
    }
    // Calls getValue, and so the version check, once for each constant scanned.
    for (KeyCode value : values()) {
      if(value.getValue() == keycode) return value;
    }
    return null;
  }
}
