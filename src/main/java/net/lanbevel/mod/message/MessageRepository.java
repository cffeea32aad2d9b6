/*
 * Ties message loading to mod start-up: as an @Init singleton listener, it loads the language
 * files from assets/lanbevel/lang/ through the inherited load when onModInit fires.
 */
package net.lanbevel.mod.message;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class MessageRepository extends LanguageRepository implements InitListener {

  @Inject
  public MessageRepository() {
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // The trailing slash is needed because load appends "<language>.properties" straight onto this
    // prefix.
    this.load("assets/lanbevel/lang/");
  }

}
