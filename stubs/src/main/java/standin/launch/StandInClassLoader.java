// Stand-in for the Fabric loader's class loader: loads the host's and the mod's classes, and JOML
// (which the mod's mixins target), itself and passes each through Mixin's transformer; other
// libraries come from the parent class loader.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;

public class StandInClassLoader extends ClassLoader {

  static final StandInClassLoader INSTANCE = new StandInClassLoader();

  private static final String[] OWN = {"net.minecraft.", "com.mojang.", "net.lanbevel.", "org.joml."};

  static {
    registerAsParallelCapable();
  }

  private StandInClassLoader() {
    super(StandInClassLoader.class.getClassLoader());
  }

  static byte[] readClass(String name) throws IOException {
    try (InputStream in = StandInClassLoader.class.getClassLoader()
        .getResourceAsStream(name.replace('.', '/') + ".class")) {
      return in == null ? null : in.readAllBytes();
    }
  }

  private static boolean isOwn(String name) {
    for (String prefix : OWN) {
      if (name.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    if (!isOwn(name)) {
      return super.loadClass(name, resolve);
    }
    synchronized (getClassLoadingLock(name)) {
      Class<?> loaded = findLoadedClass(name);
      if (loaded == null) {
        byte[] bytes;
        try {
          bytes = readClass(name);
        } catch (IOException e) {
          throw new ClassNotFoundException(name, e);
        }
        if (bytes == null) {
          throw new ClassNotFoundException(name);
        }
        bytes = StandInMixinService.transformer.transformClassBytes(name, name, bytes);
        loaded = defineClass(name, bytes, 0, bytes.length);
      }
      if (resolve) {
        resolveClass(loaded);
      }
      return loaded;
    }
  }
}
