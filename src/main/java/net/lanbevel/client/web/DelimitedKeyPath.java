package net.lanbevel.client.web;

/**
 * A path whose parts are joined with the delimiter, e.g. "http://host" + "api" gives
 * "http://host/api" with "/".
 */
public final class DelimitedKeyPath implements KeyPath {

  private DelimitedKeyPath(final String delimiter, final String value) {
    this.delimiter = delimiter;
    this.value = value;
  }

  private final String delimiter;

  private final String value;

  @Override
  public KeyPath subPath(final String append) {
    return new DelimitedKeyPath(this.delimiter, this.value + this.delimiter + append);
  }

  @Override
  public String value() {
    return this.value;
  }

  public static DelimitedKeyPath create(final String delimiter, final String value) {
    return new DelimitedKeyPath(delimiter, value);
  }
}
