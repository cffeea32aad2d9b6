/*
 * Listener that registers itself with the listener channel during mod initialization. It keeps the
 * game, the shared pop-up state and the mouse from constructor injection, along with its own
 * scheduled thread pool and an easing helper.
 */
package net.lanbevel.mod.popup;

import com.google.inject.Inject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.Listener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@Init
@RequiredArgsConstructor(onConstructor_ = {@Inject})
public class PopUpIngameListener implements Listener, InitListener {

  private final IMinecraft minecraft;
  private final ThreadSafePopUp threadSafePopUp;
  private final Mouse mouse;

  // Each instance creates its own pool of five scheduled threads.
  private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(5);

  // Built with the value 600 and OUT_BACK easing.
  private final InterpolationHelper interpolationHelper = new InterpolationHelper(600, EasingFunction.OUT_BACK);

  private boolean initialized;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }
}
