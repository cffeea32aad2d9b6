package net.lanbevel.mod.asm;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A class loader that takes further jars after it was made.
 */
public class ModClassLoader extends URLClassLoader {

  public ModClassLoader(URL[] urls, ClassLoader parent) {
    super(urls, parent);
  }

  @Override
  public void addURL(URL url) {
    super.addURL(url);
  }
}
