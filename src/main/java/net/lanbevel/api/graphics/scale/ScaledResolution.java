/*
 * Immutable value holding a scaled width and height in whole units and the scale factor that
 * produced them. Equality, hashing and the string form all cover exactly these three fields, so
 * instances with the same numbers are interchangeable as map keys.
 */
package net.lanbevel.api.graphics.scale;

public final class ScaledResolution {

    private final int scaledWidth;

    private final int scaledHeight;

    private final double scaleFactor;

    public ScaledResolution(int scaledWidth, int scaledHeight, double scaleFactor) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        this.scaleFactor = scaleFactor;
    }

    public int getScaledWidth() {
        return this.scaledWidth;
    }

    public int getScaledHeight() {
        return this.scaledHeight;
    }

    public double getScaleFactor() {
        return this.scaleFactor;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ScaledResolution)) return false;
        final ScaledResolution other = (ScaledResolution) o;
        if (this.getScaledWidth() != other.getScaledWidth()) return false;
        if (this.getScaledHeight() != other.getScaledHeight()) return false;
        // Double.compare is used rather than == so two NaN factors count as equal and 0.0 and -0.0
        // count as different, which matches the bit-based hash below.
        if (Double.compare(this.getScaleFactor(), other.getScaleFactor()) != 0) return false;
        return true;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getScaledWidth();
        result = result * PRIME + this.getScaledHeight();
        final long $scaleFactor = Double.doubleToLongBits(this.getScaleFactor());
        // Folds the 64 bits of the factor into an int by XORing the high half onto the low half.
        result = result * PRIME + (int) ($scaleFactor >>> 32 ^ $scaleFactor);
        return result;
    }

    public String toString() {
        return "ScaledResolution(scaledWidth=" + this.getScaledWidth() + ", scaledHeight=" + this.getScaledHeight() + ", scaleFactor=" + this.getScaleFactor() + ")";
    }
}
