/*
 * Locates cached server icon files under the client directory, which is found once at
 * construction. It returns null for a missing directory, id or file.
 */
package net.lanbevel.teamspeak.resource;

import com.google.inject.Inject;

import java.io.File;

import net.lanbevel.teamspeak.directory.TeamspeakDirectorySupplier;
import net.lanbevel.teamspeak.server.TeamspeakServerInfo;

public class TeamspeakResources {

  private static final String ICON_LOCATION_FORMAT = "cache/%s/icons/icon_%s";

  private final File teamspeakDirectory;

  public File getIconFile(TeamspeakServerInfo serverInfo, String iconId) {
    if (teamspeakDirectory == null || iconId == null || iconId.equals("")) {
      return null;
    }
    long unsignedId;
    try {
      // The id is parsed as a signed int and then masked to its unsigned value, so "-1" becomes
      // 4294967295, and that value names the file.
      unsignedId = Integer.parseInt(iconId) & 0xFFFFFFFFL;
    }catch (NumberFormatException ex) {
      return null;
    }

    // The path is cache/<base64 unique id>/icons/icon_<unsigned id> under the client directory.
    File iconFile =
        new File(
            teamspeakDirectory,
            String.format(ICON_LOCATION_FORMAT, serverInfo.getUniqueIdBase64(), unsignedId));
    if (!iconFile.exists()) {
      return null;
    }
    return iconFile;
  }

  @Inject
  public TeamspeakResources() {
    this.teamspeakDirectory = new TeamspeakDirectorySupplier().get();
  }
}
