/*
 * One command argument, rendered by get into its wire form.
 */
package net.lanbevel.teamspeak.command.parameter;

public interface Parameter {

  String get();
}
