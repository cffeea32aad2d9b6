package net.lanbevel.mod.util;

import com.google.inject.Singleton;

@Singleton
public class StringHelper {

  /**
   * Makes a name safe as a file or folder name: characters that are not letters, digits, ".",
   * "-" or "_" become "_".
   */
  public String mungeString(String name) {
    return name.replaceAll("[^A-Za-z0-9._-]", "_");
  }
}
