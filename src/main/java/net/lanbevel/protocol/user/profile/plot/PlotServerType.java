/*
 * Two fixed server type constants, declared in this order.
 */
package net.lanbevel.protocol.user.profile.plot;

public enum PlotServerType {
    GRIEFERGAMES,
    BAUSUCHT;
}
