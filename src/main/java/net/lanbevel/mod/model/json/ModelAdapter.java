package net.lanbevel.mod.model.json;

import com.google.gson.Gson;

/**
 * Gson without the model's custom adapters, for adapters that write a type's plain form.
 */
public class ModelAdapter {

  public static final Gson plainGSON = new Gson();
}
