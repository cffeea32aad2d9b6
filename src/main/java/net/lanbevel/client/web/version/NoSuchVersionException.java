/*
 * Checked failure placed in a version future when no Version or download is found; withMessage
 * rejects a null message.
 */
package net.lanbevel.client.web.version;

import com.google.common.base.Preconditions;

public final class NoSuchVersionException extends Exception {

  private NoSuchVersionException(final String message) {
    super(message);
  }

  public static NoSuchVersionException withMessage(final String message) {
    Preconditions.checkNotNull(message);
    return new NoSuchVersionException(message);
  }
}
