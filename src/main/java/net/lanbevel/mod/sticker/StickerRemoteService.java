/*
 * Declares an empty public class with no members.
 */
package net.lanbevel.mod.sticker;

public class StickerRemoteService {

}
