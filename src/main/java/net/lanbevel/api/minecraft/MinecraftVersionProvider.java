/*
 * Detects the client version at run time. It reads every META-INF/MANIFEST.MF visible to its class
 * loader and uses the first one carrying a Minecraft-Version attribute. Failing that, it checks
 * marker resources in a fixed order, and it returns MC_1_8_9 when nothing matches.
 */
package net.lanbevel.api.minecraft;

import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Manifest;

public class MinecraftVersionProvider {

  public MinecraftVersion get() {
    try {
      Enumeration<URL> resources = MinecraftVersionProvider.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
      while (resources.hasMoreElements()) {
        Manifest manifest = new Manifest(resources.nextElement().openStream());
        String value = manifest.getMainAttributes().getValue("Minecraft-Version");
        // Manifests without the attribute are skipped so another manifest can still decide.
        if (value == null) continue;
        // An attribute naming no known version still ends the search, with MC_1_8_9.
        return MinecraftVersion.findVersion(manifest.getMainAttributes().getValue("Minecraft-Version")).orElse(MinecraftVersion.MC_1_8_9);
      }
    } catch (Exception ignored) {
    }
    // No manifest declares a version, fall back to marker resources
    String version;
    // Also reached when reading manifests throws. The 1.12 marker wins over the others; "1.16.5"
    // maps to MC_1_16_5 and "1.18.2" to MC_1_18_1.
    if (MinecraftVersionProvider.class.getClassLoader().getResource("mc_1_12.txt") != null) {
      version = "1.12.2";
    } else if (MinecraftVersionProvider.class.getClassLoader().getResource("mc_1_16.txt") != null) {
      version = "1.16.5";
    } else if(MinecraftVersionProvider.class.getClassLoader().getResource("mc_1_18.txt") != null) {
      version = "1.18.2";
    } else {
      version = "1.8.9";
    }
    return MinecraftVersion.findVersion(version).orElse(MinecraftVersion.MC_1_8_9);
  }
}
