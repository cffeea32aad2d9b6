/*
 * Answers two addon feature queries, and both methods always report true.
 */
package net.lanbevel.mod.addon;

public class AddonRepository {

    public boolean isCityBuildAddon() {
        return true;
    }

    public boolean isServerWertEnabled() {
        return true;
    }
}
