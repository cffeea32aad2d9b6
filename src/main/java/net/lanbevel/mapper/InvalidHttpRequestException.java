/*
 * Checked exception that keeps the OkHttp Response of a failed call; the constructor is private,
 * so instances come only from the static of factory.
 */
package net.lanbevel.mapper;

import okhttp3.Response;

public class InvalidHttpRequestException extends Exception {

  private final Response response;

  private InvalidHttpRequestException(Response response) {
    this.response = response;
  }

  public static InvalidHttpRequestException of(Response response) {
    return new InvalidHttpRequestException(response);
  }
}
