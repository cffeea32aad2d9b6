/*
 * Reads the client query API key from clientquery.ini in the client directory, which is located
 * once at construction. It returns null when the directory, the file or a key line is missing, or
 * when reading fails.
 */
package net.lanbevel.teamspeak.key;

import com.google.inject.Inject;

import java.io.File;
import java.io.IOException;

import net.lanbevel.teamspeak.directory.TeamspeakDirectorySupplier;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import org.apache.logging.log4j.Logger;

public class DefaultApiKeyFactory implements ApiKeyFactory {

  private final File teamspeakDirectory;
  private final Logger logger;

  @Override
  public String retrieveApiKey() {
    if (teamspeakDirectory == null) {
      return null;
    }

    File clientQueryFile = new File(teamspeakDirectory, "clientquery.ini");
    if (!clientQueryFile.exists()) {
      return null;
    }

    try (Source fileSource = Okio.source(clientQueryFile);
        BufferedSource bufferedSource = Okio.buffer(fileSource)) {

      String line;
      while ((line = bufferedSource.readUtf8Line()) != null) {
        // A matching line has exactly 37 characters: the 8-character "api_key=" prefix plus a
        // 29-character key, which substring(8) returns.
        if (line.startsWith("api_key=") && line.length() == 37) {
          return line.substring(8);
        }
      }
      // Reached only after every line has been read without a match.
      logger.warn("[TeamSpeak] Could not find client query api key in clientquery.ini file.");
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Inject
  public DefaultApiKeyFactory(Logger logger) {
    this.teamspeakDirectory = new TeamspeakDirectorySupplier().get();
    this.logger = logger;
  }
}
