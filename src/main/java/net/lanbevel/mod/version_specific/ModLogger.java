package net.lanbevel.mod.version_specific;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.spi.ExtendedLogger;
import org.apache.logging.log4j.spi.ExtendedLoggerWrapper;

/**
 * The mod's logger, bound as the Logger for injection; it writes through Log4j under the name
 * "LanbeVel".
 */
public class ModLogger extends ExtendedLoggerWrapper {

  private static final String NAME = "LanbeVel";

  public ModLogger() {
    this((ExtendedLogger) LogManager.getLogger(NAME));
  }

  private ModLogger(ExtendedLogger logger) {
    super(logger, NAME, logger.getMessageFactory());
  }
}
