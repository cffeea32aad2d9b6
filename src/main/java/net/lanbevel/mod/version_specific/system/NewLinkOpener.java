/*
 * Opens a URL through class_156.method_668().method_673; URI.create throws
 * IllegalArgumentException for a malformed string.
 */
package net.lanbevel.mod.version_specific.system;

import java.net.URI;

import net.minecraft.class_156;
import net.lanbevel.api.system.LinkOpener;

public class NewLinkOpener implements LinkOpener {
    @Override
    public void openUrl(String url) {
        class_156.method_668().method_673(URI.create(url));
    }
}
