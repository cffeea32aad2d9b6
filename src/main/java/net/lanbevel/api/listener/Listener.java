package net.lanbevel.api.listener;

/**
 * Marker interface for listener classes
 */
public interface Listener {
}
