/*
 * Orders the supported client versions by minecraftVersionNumber; every comparison helper compares
 * those numbers, and findVersion maps a name string back to a constant.
 */
package net.lanbevel.api.minecraft;

import java.util.Arrays;
import java.util.Optional;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum MinecraftVersion {

  /**
   * Numbers run 1 to 7 in declaration order; comparisons use them, never the names.
   */
  MC_1_8_9("1.8.9", 1),
  MC_1_12_2("1.12.2", 2),
  MC_1_16_3("1.16.3", 3),
  MC_1_16_5("1.16.5", 4),
  MC_1_17_1("1.17.1", 5),
  /**
   * versionName here is "1.18.2", so findVersion("1.18.2") returns this constant.
   */
  MC_1_18_1("1.18.2", 6),
  /**
   * versionName here is "1.20.1", so findVersion("1.20.1") returns this constant.
   */
  MC_1_19_2("1.20.1", 7);

  @Getter
  private final String versionName;

  @Getter
  private final int minecraftVersionNumber;

  /**
   * True only for MC_1_8_9 and MC_1_12_2, numbers 1 and 2.
   */
  public boolean isLegacy() {
    return isOlderOrEquals(MC_1_12_2);
  }

  public boolean isNewVersion() {
    return isNewerOrEquals(MC_1_16_3);
  }

  public boolean isOlderOrEquals(MinecraftVersion minecraftVersion) {
    return minecraftVersionNumber <= minecraftVersion.minecraftVersionNumber;
  }

  public boolean isNewerOrEquals(MinecraftVersion minecraftVersion) {
    return minecraftVersionNumber >= minecraftVersion.minecraftVersionNumber;
  }

  /**
   * True for MC_1_17_1 and every later constant.
   */
  public boolean newerGLVersion() {
    return this.isNewerOrEquals(MC_1_17_1);
  }

  @Override
  public String toString() {
    return this.versionName;
  }

  /**
   * Case-insensitive exact name match; an unknown or null name gives an empty Optional.
   */
  public static Optional<MinecraftVersion> findVersion(String versionName) {
    return Arrays.stream(values()).filter(version -> version.getVersionName().equalsIgnoreCase(versionName)).findFirst();
  }
}
