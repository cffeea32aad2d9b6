package net.lanbevel.teamspeak.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.lanbevel.teamspeak.command.parameter.Parameter;

/**
 * This is the default command class. Every command can be send to the teamspeak
 * server on its own.
 */
public class Command {

  private final String mainCommand;
  private final List<Parameter> parameters;

  public Command(String mainCommand, Parameter... parameters) {
    this.mainCommand = mainCommand;
    // The varargs array is copied into a mutable list so addParameter can append later.
    this.parameters = new ArrayList<>(Arrays.asList(parameters));
  }

  public void addParameter(Parameter parameter) {
    parameters.add(parameter);
  }

  @Override
  public String toString() {
    // Parameters are joined with single spaces; with no parameters the result still ends in a
    // trailing space after the main command.
    return mainCommand + " " + parameters.stream().map(Parameter::get).collect(Collectors.joining(" "));
  }

  /**
   * @return a filter that may filter unwanted messages that should not go into this command's response
   */
  public Predicate<String> belongsToCommandResponse() {
    // The default accepts no message, so a plain command collects no extra response lines unless a
    // subclass overrides this.
    return message -> false;
  }

  public String getMainCommand() {
    return mainCommand;
  }

  public List<Parameter> getParameters() {
    return parameters;
  }
}
