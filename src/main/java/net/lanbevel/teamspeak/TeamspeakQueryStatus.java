package net.lanbevel.teamspeak;

/**
 * CONNECTING is also the state after every reset; during the wait before a retry the status tells
 * why the connection went down.
 */
public enum TeamspeakQueryStatus {
    NO_API_KEY_PROVIDED, CONNECTING, CONNECTED, FAILED_CONNECTING, LOST_CONNECTION, INVALID_API_KEY, AUTHENTICATED
}
