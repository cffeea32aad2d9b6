/*
 * Guice provider for a String that always returns the fixed value "DEV".
 */
package net.lanbevel.mod.guice.provider;

import com.google.inject.Provider;

public class ModVersionProvider implements Provider<String> {

  @Override
  public String get() {
    return "DEV";
  }
}
