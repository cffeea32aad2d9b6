/*
 * Describes an animated texture made of GifFrames, with a default method that maps elapsed ticks
 * to the frame to show.
 */
package net.lanbevel.mod.texture;

import java.util.List;

public interface ModGifTexture {

    public List<GifFrame> getFrames();

    public void tick(float delta);

    public void delete();

    public int getDuration();

    public void setDuration(int duration);

    public void setCurrentIndex(int index);

    default void calculateIndex(int ticks, float delta) {
        // With ticks 7, delta 0.5 and duration 30, the float 37.5 % 30 gives 7.5, which casts to
        // 7; a duration of 0 gives NaN, which casts to 0.
        int tick = (int) ((ticks + delta) * 5 % getDuration());
        int duration = 0;
        int index = 0;
        // Reset first, so frame 0 stays selected when tick lies past the summed delays; with
        // delays 5 and 5, tick 7 selects index 1.
        setCurrentIndex(0);
        for (GifFrame frame : getFrames()) {
            duration += frame.getDelay();
            if (tick < duration) {
                // Selects the frame covering the tick
                setCurrentIndex(index);
                break;
            }
            index++;
        }
    }
}
