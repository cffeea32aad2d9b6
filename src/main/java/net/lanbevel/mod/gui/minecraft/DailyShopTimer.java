/*
 * Counts down to the next 23:00 UTC and returns the remaining time as text such as "5h 3m 12s".
 * `init` binds the screen and sets the first target instant. `draw` only builds and returns the
 * string, returning "" until `init` has run or while the display is too small. Each time the
 * target passes, `draw` moves it to the next 23:00 UTC, so one instance keeps counting day after
 * day.
 */
package net.lanbevel.mod.gui.minecraft;

import com.google.inject.Inject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;

public class DailyShopTimer {
  private final IDrawHelper drawHelper;
  private final IMinecraft minecraft;
  private final IGuiFactory guiFactory;
  private final Mouse mouse;
  private boolean clicked;
  /**
   * Epoch milliseconds of the countdown target. `init` sets it, and `draw` moves it forward once
   * it has passed.
   */
  private long targetDate;

  private IMinecraftScreen minecraftScreen;

  /**
   * Both dimensions must exceed 600, so an 800x600 display gets no text.
   */
  public boolean allowedToRender() {
    return this.minecraft.getDisplayWidth() > 600 && this.minecraft.getDisplayHeight() > 600;
  }

  /**
   * This and `getHeight` read the screen stored by `init`, so they can only be called after
   * `init`.
   */
  public int getWidth() {
    return this.minecraftScreen.getWidth();
  }

  public int getHeight() {
    return this.minecraftScreen.getHeight();
  }

  /**
   * Must run before `draw` gives any text, because `draw` returns "" while no screen is bound.
   */
  public void init(IMinecraftScreen minecraftScreen) {
    this.minecraftScreen = minecraftScreen;
    this.clicked = false;
    // The next instant that is one hour before midnight UTC, computed in UTC so the target instant
    // does not depend on the system time zone.
    LocalDateTime targetDate = LocalDateTime.now(ZoneOffset.UTC).plusHours(1).plusDays(1).withHour(0).withSecond(0).withMinute(0).minusHours(1);
    this.targetDate = targetDate.toInstant(ZoneOffset.UTC).toEpochMilli();
  }

  public String draw(int mouseX, int mouseY) {
    if(this.minecraftScreen == null) {
      return "";
    }
    
    if(!allowedToRender()) {
      return "";
    }
    
    long timedistance = this.targetDate - System.currentTimeMillis();

    // Once the target has passed, the same formula picks the next 23:00 UTC strictly after now.
    // For example, at 23:00:05 it gives 23:00 of the next day, so the distance is positive again.
    if (timedistance <= 0) {
      LocalDateTime tt = LocalDateTime.now(ZoneOffset.UTC).plusHours(1).plusDays(1).withHour(0).withSecond(0).withMinute(0).minusHours(1);

      this.targetDate = tt.toInstant(ZoneOffset.UTC).toEpochMilli();
      timedistance = this.targetDate - System.currentTimeMillis();
    }

    int secondsInADay = 86400;

    // Integer division drops the leftover milliseconds, so 3,725,900 ms becomes 3725 s. That
    // splits into 0 days, 1 hour, 2 minutes and 5 seconds, giving "1h 2m 5s".
    long diffSec = timedistance / 1000;
    long days = diffSec / secondsInADay;
    long secondsDay = diffSec % secondsInADay;
    long minutes = (secondsDay / 60) % 60;
    long hours = secondsDay / 3600;
    long seconds = secondsDay % 60;

    StringBuilder stringBuilder = new StringBuilder();

    if (days > 0)
      stringBuilder.append(days + "d ");

    // A zero hour count is still printed when days are present, and a zero minute count when hours
    // are present. Seconds are always printed, so 3605 s gives "1h 0m 5s".
    if (hours > 0) {
      stringBuilder.append(hours + "h ");
    } else if (days > 0) {
      stringBuilder.append(hours + "h ");
    }

    if (minutes > 0) {
      stringBuilder.append(minutes + "m ");
    } else if (hours > 0) {
      stringBuilder.append(minutes + "m ");
    }

    stringBuilder.append(seconds + "s");


    return stringBuilder.toString();
  }

  @Inject
  public DailyShopTimer(IDrawHelper drawHelper, IMinecraft minecraft, IGuiFactory guiFactory, Mouse mouse) {
    this.drawHelper = drawHelper;
    this.minecraft = minecraft;
    this.guiFactory = guiFactory;
    this.mouse = mouse;
  }
}
