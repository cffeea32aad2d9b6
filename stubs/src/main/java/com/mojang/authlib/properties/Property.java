// Stand-in for Mojang authlib's Property (a signed profile property), host program: only what the mod names.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
}
