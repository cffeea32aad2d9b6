package net.lanbevel.mod.util;

import com.google.inject.Singleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Singleton
public final class ResourceHelper {

  /**
   * Reads a resource to a string.
   *
   * @param resourceName the name of the resource that will be read
   * @return Empty if the resource could not be found, otherwise the resource's content in a String
   */
  public Optional<String> readResource(String resourceName) {
    // The name is resolved by the class loader, so it has no leading slash.
    URL resource = ResourceHelper.class.getClassLoader().getResource(resourceName);
    if (resource == null) {
      return Optional.empty();
    }
    try {
      // The reader is never closed.
      BufferedReader bufferedReader =
          new BufferedReader(new InputStreamReader(resource.openStream(), StandardCharsets.UTF_8));
      StringBuilder content = new StringBuilder();
      String contentLine;
      while ((contentLine = bufferedReader.readLine()) != null) {
        // Every line ends with "\n", including the last one, whatever the original line endings
        // were.
        content.append(contentLine).append("\n");
      }
      return Optional.of(content.toString());
    } catch (IOException e) {
      e.printStackTrace();
    }
    return Optional.empty();
  }
}
