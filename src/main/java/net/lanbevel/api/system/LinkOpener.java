/*
 * Declares how a web address is opened by the host platform.
 */
package net.lanbevel.api.system;

public interface LinkOpener {

  public void openUrl(String url);

}
