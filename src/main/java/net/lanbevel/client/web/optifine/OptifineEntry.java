/*
 * Holds the downloaded bytes of one InternalApiOptifineService result; source may be null, and it
 * is returned as stored.
 */
package net.lanbevel.client.web.optifine;

public final class OptifineEntry {

  private OptifineEntry(final byte[] source) {
    this.source = source;
  }

  private final byte[] source;

  public byte[] source() {
    return this.source;
  }

  public static OptifineEntry create(final byte[] source) {
    return new OptifineEntry(source);
  }
}
