/*
 * A per-server record of whether a server-side category is enabled, found by server address and
 * category name. enabled defaults to true, so a category seen for the first time on a server
 * starts on. The no-argument constructor lets Gson fill the fields from the file.
 */
package net.lanbevel.mod.chat.category;

public class ChatCategoryServerSetting {

    private String server;
    private String name;
    private boolean enabled = true;

    public ChatCategoryServerSetting() {
    }

    public ChatCategoryServerSetting(String server, String name) {
        this.server = server;
        this.name = name;
    }

    public ChatCategoryServerSetting(String server, String name, boolean enabled) {
        this.server = server;
        this.name = name;
        this.enabled = enabled;
    }

    public String getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
