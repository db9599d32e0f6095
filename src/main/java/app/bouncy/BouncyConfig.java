/*
 * Holds six immutable tuning numbers, created either directly through the constructor or through
 * Builder. Builder's public mutable fields start at the defaults, and build copies them into the
 * final fields. DEFAULT is a Builder left untouched, so it carries gap limit 220, speed factor
 * 5.0, estimate size 5, max adapter size 20, friction 200 and tension 1000.
 */
package app.bouncy;

public class BouncyConfig {
    /**
     * Built once when the class loads; because every field is a final primitive, code that shares
     * this instance cannot change its values.
     */
    public static final BouncyConfig DEFAULT = new BouncyConfig.Builder().build();

    public final int gapLimit;
    public final double speedFactor;
    public final int viewCountEstimateSize;
    public final int maxAdapterSizeToEstimate;
    public final int friction;
    public final int tension;


    @Override
    public String toString() {
        return "BouncyConfig{gapLimit=" + this.gapLimit + ", speedFactor=" + this.speedFactor + ", tension=" + this.tension + ", friction=" + this.friction + ", viewCountEstimateSize=" + this.viewCountEstimateSize + ", maxAdapterSizeToEstimate=" + this.maxAdapterSizeToEstimate + "}";
    }


    /**
     * The parameter order puts friction before tension, unlike toString. Positional callers must
     * keep this order: both are ints, so a swap still compiles.
     */
    public BouncyConfig(int gapLimit, double speedFactor, int viewCountEstimateSize, int maxAdapterSizeToEstimate, int friction, int tension) {
        this.gapLimit = gapLimit;
        this.speedFactor = speedFactor;
        this.viewCountEstimateSize = viewCountEstimateSize;
        this.maxAdapterSizeToEstimate = maxAdapterSizeToEstimate;
        this.friction = friction;
        this.tension = tension;
    }

    public static class Builder {
        public int gapLimit;
        public double speedFactor;
        public int tension = 1000;
        public int friction = 200;
        public int viewCountEstimateSize;
        public int maxAdapterSizeToEstimate;

        public Builder() {
            this.gapLimit = 220;
            this.speedFactor = 5.0D;
            this.viewCountEstimateSize = 5;
            this.maxAdapterSizeToEstimate = 20;
        }


        public BouncyConfig build() {
            // Passes friction before tension to match the constructor's parameter order.
            return new BouncyConfig(this.gapLimit, this.speedFactor, this.viewCountEstimateSize, this.maxAdapterSizeToEstimate, this.friction, this.tension);
        }
    }
}
