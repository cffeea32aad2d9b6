// Stand-in for Mojang brigadier's ParseResults (a parsed command), host program: only what the mod names.
package com.mojang.brigadier;

public class ParseResults<S> {
}
