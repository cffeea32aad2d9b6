/*
 * Loads an environment class by reflection on first use and caches it. name() returns that
 * environment's name, or UNKNOWN when the class cannot be found or created.
 */
package net.lanbevel.mod.environment;

public class ModEnvironmentFactory {

  private static final String CLASS_NAME = "net.lanbevel.mod.version_specific.ModEnvironment";

  private static IModEnvironment modEnvironment;

  public static String name() {
    IModEnvironment iModEnvironment = modEnvironment();
    if (iModEnvironment == null) return "UNKNOWN";
    return iModEnvironment.name();
  }

  private static IModEnvironment modEnvironment() {
    // A failed load leaves the cache null, so every later call tries the lookup again.
    if (modEnvironment != null) return modEnvironment;

    try {
      Class<?> modEnvironmentClass = Class.forName(CLASS_NAME);

      // Class.newInstance needs an accessible no-argument constructor.
      modEnvironment = (IModEnvironment) modEnvironmentClass.newInstance();
      return modEnvironment;
    } catch (Exception e) {
      //ignore
    }

    return null;
  }
}
