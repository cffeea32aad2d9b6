package net.lanbevel.mod.version_specific.minecraft;

/**
 * Declares one setter whose boxed Boolean parameter admits null as well as true or false.
 */
public interface ModStyle {

    void setObfuscated(Boolean obfuscated);

}
