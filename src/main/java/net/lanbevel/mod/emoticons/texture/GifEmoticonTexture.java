package net.lanbevel.mod.emoticons.texture;

public class GifEmoticonTexture {
}
