package net.lanbevel.api.event;

/**
 * Base of every event posted on the ListenerChannel; handlers are found by the event's exact class.
 */
public abstract class Event {
}
