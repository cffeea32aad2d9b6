/*
 * Declares an empty class with no fields or methods.
 */
package net.lanbevel.mod.loginstreak;

public class LoginStreakResourceListener {

}
