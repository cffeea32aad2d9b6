package net.lanbevel.mod.popup;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.inject.Guice;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.popup.v2.CustomPopUpController;
import net.lanbevel.mod.popup.v2.CustomPopUpService;
import net.lanbevel.popup.api.PopUp;
import net.lanbevel.popup.api.render.PopUpRender;
import net.lanbevel.popup.api.render.PopUpRenderKind;
import net.lanbevel.popup.api.render.PopUpRenderTime;
import net.lanbevel.popup.api.text.PopUpFont;
import net.lanbevel.popup.api.text.PopUpText;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The pop-up controller drawing in-game, with no screen open.
 */
class CustomPopUpControllerTest {

  private final CustomPopUpService service = new CustomPopUpService(null, null);
  private CustomPopUpController controller;

  @BeforeEach
  void setUp() throws Exception {
    // The slide-in's easing is looked up through the mod's injector.
    Field injector = LanbeVel.class.getDeclaredField("INJECTOR");
    injector.setAccessible(true);
    injector.set(null, Guice.createInjector());
    controller = new CustomPopUpController(
        (IMinecraft) Proxy.newProxyInstance(IMinecraft.class.getClassLoader(),
            new Class<?>[] {IMinecraft.class}, (proxy, method, args) -> switch (method.getName()) {
              case "isIngame" -> true;
              case "isGuiOpened" -> false;
              case "getScaledResolution" -> null;
              default -> throw new UnsupportedOperationException(method.getName());
            }),
        service, null);
  }

  private static PopUp popUp(String title, String description, long millis, PopUpRenderKind kind,
      String customRenderName) {
    return PopUp.builder()
        .title(PopUpText.of(title, PopUpFont.DEFAULT, -1))
        .description(PopUpText.of(description, PopUpFont.DEFAULT, -1))
        .render(PopUpRender.builder().renderKind(kind).customRenderName(customRenderName)
            .renderTime(PopUpRenderTime.of(millis, TimeUnit.MILLISECONDS)).build())
        .build();
  }

  private void frame() {
    controller.renderPopUp(new RenderOverlayEvent(0, 0, 0, null));
  }

  @Test
  void aPopUpWithNoKnownRendererIsNotDrawn() {
    // Selected as a received pop-up is, through configure.
    service.configure(popUp("Title", "Text", 10_000, null, null));
    frame();
    assertNull(controller.getCustomPopUpRenderer());

    service.configure(
        popUp("Title", "Text", 10_000, PopUpRenderKind.CUSTOM, "NO_SUCH_RENDERER"));
    frame();
    assertNull(controller.getCustomPopUpRenderer());
  }

  @Test
  void aReplacingPopUpSharingTheTitleOutlivesTheReplacedOnesTimer() throws Exception {
    service.selectedPopUp(popUp("Title", "First", 100, null, null));
    frame();
    PopUp sameTitle = popUp("Title", "Second", 10_000, null, null);
    service.selectedPopUp(sameTitle);
    frame();
    Thread.sleep(500);
    assertSame(sameTitle, service.selectedPopUp());
  }

  @Test
  void aReplacingPopUpDifferingInBothTextsIsDismissedOnItsOwnTimer() throws Exception {
    service.selectedPopUp(popUp("Title", "First", 10_000, null, null));
    frame();
    service.selectedPopUp(popUp("Other", "Second", 100, null, null));
    frame();
    Thread.sleep(500);
    assertNull(service.selectedPopUp());
  }
}
