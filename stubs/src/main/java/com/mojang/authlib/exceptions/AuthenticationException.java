// Stand-in for Mojang authlib's AuthenticationException, host program: only what the mod names.
package com.mojang.authlib.exceptions;

public class AuthenticationException extends Exception {
}
