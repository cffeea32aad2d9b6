/*
 * Carries the message key, description key and their format arguments for one error. ErrorOverlay
 * passes each key with its arguments to MessageRepository.find when drawing.
 */
package net.lanbevel.mod.error;

import java.util.Objects;

public class ErrorDescriptor {
  private String message;
  private String description;

  private Object[] messageArguments;
  private Object[] descriptionArguments;

  public static ErrorDescriptor of(String message, String description) {
    // The short form supplies empty argument arrays, so the keys are looked up with no arguments.
    return of(message, description, new Object[0], new Object[0]);
  }

  public static ErrorDescriptor of(String message, String description, Object[] arguments,
      Object[] descriptionArguments) {
    // Only the two keys are null-checked, failing with NullPointerException; the argument arrays
    // may be null. The public constructor performs no checks.
    Objects.requireNonNull(message);
    Objects.requireNonNull(description);

    return new ErrorDescriptor(message, description, arguments, descriptionArguments);
  }

  public String message() {
    return message;
  }

  public String description() {
    return description;
  }

  /**
   * Returns the stored array itself, so later changes by a caller show up in later renders.
   */
  public Object[] messageArguments() {
    return messageArguments;
  }

  public Object[] descriptionArguments() {
    return descriptionArguments;
  }

  public ErrorDescriptor(String message, String description, Object[] messageArguments,
      Object[] descriptionArguments) {
    this.message = message;
    this.description = description;
    this.messageArguments = messageArguments;
    this.descriptionArguments = descriptionArguments;
  }
}
