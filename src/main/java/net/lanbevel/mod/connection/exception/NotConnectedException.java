/*
 * Checked exception with no fields, message or constructors of its own.
 */
package net.lanbevel.mod.connection.exception;

public class NotConnectedException extends Exception {}
