/*
 * Finds the TeamSpeak 3 client's data directory for the current operating system, or returns null
 * when that directory does not exist.
 */
package net.lanbevel.teamspeak.directory;

import java.io.File;
import java.util.function.Supplier;

public class TeamspeakDirectorySupplier implements Supplier<File> {

  @Override
  public File get() {
    String operatingSystemName = System.getProperty("os.name").toLowerCase(), userHomeDir = System.getProperty("user.home");
    File teamspeakDirectory = new File(userHomeDir, "TeamSpeak 3/");

    File linuxDirectory = new File(userHomeDir, ".ts3client/");
    // On any operating system, a ~/.ts3client folder that contains clientquery.ini is chosen
    // first.
    if (linuxDirectory.exists() && linuxDirectory.isDirectory() && new File(linuxDirectory, "clientquery.ini").exists())
      return linuxDirectory;


    // Windows, Solaris and SunOS all use the folder under APPDATA.
    if (operatingSystemName.contains("win") || operatingSystemName.contains("solaris") || operatingSystemName.contains("sunos")) {
      String appData = System.getenv("APPDATA");

      // If APPDATA is unset, the ~/TeamSpeak 3 default is kept.
      if (appData != null)
        teamspeakDirectory = new File(appData, "TS3Client/");

    } else if (operatingSystemName.contains("mac")) {
      teamspeakDirectory = new File(userHomeDir, "Library/Application Support/TeamSpeak 3/");
    }

    // Callers get null instead of a File for a path that does not exist.
    if (!teamspeakDirectory.exists() || !teamspeakDirectory.isDirectory())
      return null;

    return teamspeakDirectory;
  }
}
