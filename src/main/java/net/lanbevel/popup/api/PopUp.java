/*
 * Holds the data for one pop-up: title and description text, sound, render settings and an image
 * URL, set through the Lombok builder, constructors or setters.
 */
package net.lanbevel.popup.api;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.popup.api.render.PopUpRender;
import net.lanbevel.popup.api.sound.PopUpSound;
import net.lanbevel.popup.api.text.PopUpText;

@AllArgsConstructor
@Builder
@NoArgsConstructor
@Getter
@Setter
public class PopUp {

  /**
   * The builder fills in a fresh random id when none is supplied.
   */
  @Builder.Default private UUID popUpId = UUID.randomUUID();
  private PopUpText title;
  private PopUpText description;
  private PopUpSound sound;
  private PopUpRender render;
  private String imageUrl;
}
