/*
 * Mutable holder of an IP address string and a port, with a static factory, a builder and setters.
 * Nothing is validated, so the address may be null and the port any int. GrpcController builds one
 * and ChannelFactory reads it.
 */
package net.lanbevel.mod.grpc;

public class HostAndPort {

  private String ipAddress;
  private int port;

  public static HostAndPort of(String ipAddress, int port) {
    return new HostAndPort(ipAddress, port);
  }

  public static HostAndPortBuilder builder() {
    return new HostAndPortBuilder();
  }

  public String getIpAddress() {
    return this.ipAddress;
  }

  public int getPort() {
    return this.port;
  }

  public void setIpAddress(final String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public void setPort(final int port) {
    this.port = port;
  }

  /**
   * Leaves ipAddress null and port 0 until the setters are called.
   */
  public HostAndPort() {
  }

  public HostAndPort(final String ipAddress, final int port) {
    this.ipAddress = ipAddress;
    this.port = port;
  }

  public static class HostAndPortBuilder {

    private String ipAddress;
    private int port;

    HostAndPortBuilder() {
    }

    public HostAndPortBuilder ipAddress(final String ipAddress) {
      this.ipAddress = ipAddress;
      return this;
    }

    public HostAndPortBuilder port(final int port) {
      this.port = port;
      return this;
    }

    /**
     * Each call makes a new object from the builder's current fields, so the builder can be
     * changed and reused without affecting instances already built.
     */
    public HostAndPort build() {
      return new HostAndPort(this.ipAddress, this.port);
    }

    @Override
    public String toString() {
      return "HostAndPort.HostAndPortBuilder(ipAddress=" + this.ipAddress + ", port=" + this.port
          + ")";
    }
  }
}
