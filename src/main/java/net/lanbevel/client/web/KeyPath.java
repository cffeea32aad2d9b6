/*
 * Appends path segments to a location and reads the result back as a string.
 */
package net.lanbevel.client.web;

public interface KeyPath {

  KeyPath subPath(final String append);

  String value();
}
