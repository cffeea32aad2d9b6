/*
 * Config choice for how trusted and scammer markers are shown. ICON and DISABLED give an empty
 * text prefix, while the two text modes build a colored word or letter. getIcon picks an icon from
 * the flags alone, whatever the mode.
 */
package net.lanbevel.mod.config;

import net.lanbevel.api.graphics.ResourceLocation;

public enum ChatScammerDisplay implements DefaultConfigurableEnum {
  ICON("tablist-display-icon"),
  FULL_TEXT("tablist-display-full-text"),
  SHORT_TEXT("tablist-display-short-text"),
  DISABLED("tablist-display-disabled");

  private final String messageKey;

  public boolean isText(){
    return this == FULL_TEXT || this == SHORT_TEXT;
  }

  /**
   * For example, SHORT_TEXT with both flags gives "T", a separator, then "S", each wrapped in
   * formatting codes; with neither flag it returns "".
   */
  public String getPrefix(boolean trusted, boolean scammer){

    if(!isText()){
      return "";
    }

    StringBuilder prefix = new StringBuilder();
    boolean fullText = this == FULL_TEXT;

    if(trusted){
      prefix.append("§a§l").append(fullText ? "Trusted" : "T").append("§r");
    }

    if(scammer){

      if(trusted){
        prefix.append("§8|");
      }

      prefix.append("§c§l").append(fullText ? "Scammer" : "S").append("§r");
    }

    return prefix.toString();
  }

  /**
   * Returns null when neither flag is set; being static, it ignores the selected mode.
   */
  public static ResourceLocation getIcon(boolean trusted, boolean scammer){
    ResourceLocation icon = null;

    if(scammer && trusted) {
      icon = new ResourceLocation("lanbevel:textures/icons/trusted_scammer.png");
    } else if (trusted){
      icon = new ResourceLocation("lanbevel:textures/icons/trusted.png");
    } else if(scammer){
      icon = new ResourceLocation("lanbevel:textures/icons/scammer.png");
    }

    return icon;
  }

  ChatScammerDisplay(String messageKey) {
    this.messageKey = messageKey;
  }

  @Override
  public String getMessageKey() {
    return messageKey;
  }
}
