package net.lanbevel.protocol;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * Finds the classes of a package and its subpackages on the class path, in directories and in
 * jars. Classes that cannot be loaded (a missing superclass, say) are left out.
 */
public final class ClassFinder {

  private ClassFinder() {
  }

  public static List<Class<?>> find(String packageName) {
    ClassLoader classLoader = ClassFinder.class.getClassLoader();
    String path = packageName.replace('.', '/');
    List<String> classNames = new ArrayList<>();
    try {
      for (URL url : Collections.list(classLoader.getResources(path))) {
        if (url.getProtocol().equals("jar")) {
          Enumeration<JarEntry> entries =
              ((JarURLConnection) url.openConnection()).getJarFile().entries();
          for (JarEntry entry : Collections.list(entries)) {
            if (entry.getName().startsWith(path + "/")) addClassName(entry.getName(), classNames);
          }
        } else if (url.getProtocol().equals("file")) {
          collect(new File(url.toURI()), path, classNames);
        }
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (URISyntaxException e) {
      throw new IllegalStateException(e);
    }

    List<Class<?>> classes = new ArrayList<>();
    for (String className : classNames) {
      try {
        classes.add(Class.forName(className, false, classLoader));
      } catch (ClassNotFoundException | LinkageError ignored) {
        // not loadable here, so it cannot be used either
      }
    }
    return classes;
  }

  private static void collect(File directory, String path, List<String> classNames) {
    File[] files = directory.listFiles();
    if (files == null) return;
    for (File file : files) {
      String name = path + "/" + file.getName();
      if (file.isDirectory()) collect(file, name, classNames);
      else addClassName(name, classNames);
    }
  }

  private static void addClassName(String resourceName, List<String> classNames) {
    if (resourceName.endsWith(".class")) {
      classNames.add(resourceName.substring(0, resourceName.length() - 6).replace('/', '.'));
    }
  }
}
