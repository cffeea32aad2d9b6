// Stand-in for what the Fabric loader does at start: reads the mod's fabric.mod.json, applies its
// mixin configs with the real Mixin library, and runs the game's main class through a class loader
// that passes the host's and the mod's classes through Mixin's transformer.
package standin.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {

  private static final String MAIN_CLASS = "net.minecraft.client.main.Main";

  private Launcher() {}

  public static void main(String[] args) throws Exception {
    launch(args);
    // the game has ended: the mod's worker threads end with it
    System.exit(0);
  }

  /** Applies the mixins and runs the game's main class; returns the loader of the game's classes. */
  public static ClassLoader launch(String[] args) throws Exception {
    MixinBootstrap.init();
    try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
      JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
          .getAsJsonObject();
      for (JsonElement config : mod.getAsJsonArray("mixins")) {
        Mixins.addConfiguration(config.isJsonObject()
            ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
      }
    }
    MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
    Method gotoPhase =
        MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

    ClassLoader loader = StandInClassLoader.INSTANCE;
    Thread.currentThread().setContextClassLoader(loader);
    Class.forName(MAIN_CLASS, true, loader).getMethod("main", String[].class)
        .invoke(null, (Object) args);
    return loader;
  }
}
