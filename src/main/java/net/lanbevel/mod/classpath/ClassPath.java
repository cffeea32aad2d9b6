package net.lanbevel.mod.classpath;

import java.io.IOException;

public final class ClassPath {

  /** Returns an empty {@code ClassPath}; the given class loader is not scanned. */
  public static ClassPath from(ClassLoader classloader) throws IOException {
    return new ClassPath();
  }

}
