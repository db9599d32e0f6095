package app.stats;

public class MovingAverage {
  /**
   * The interpolation factor: the weight of the current value once the window is filled.
   */
  public final double a;

  /**
   * The current average.
   */
  public double average = -1;

  /**
   * Number of values after which the plain interpolation factor is used.
   */
  public final int window;

  /**
   * Total count of values.
   */
  public int count;

  /**
   * Constructor.
   * @param a The interpolation factor: the weight of the current value once the window is filled.
   */
  public MovingAverage(double a) {
    this.a = a;
    // a = 0.25 gives a window of 4; a = 0 never fills the window, so every value keeps fractional
    // weight.
    this.window = a == 0 ? Integer.MAX_VALUE : (int) Math.ceil(1 / a);
  }

  /**
   * Update the geometric moving average with the value
   */
  public void update(double value) {
    double res = 1 - a;
    if (count > window) {
      // Averages logarithms, so values must be positive; zero or negative values spoil the
      // average.
      average = Math.exp(res * Math.log(average) + a * Math.log(value));
    } else if (count > 0) {
      // use fractional weighting until the window is filled
      res = res * count / (count + 1);
      average = Math.exp(res * Math.log(average) + (1 - res) * Math.log(value));
    } else {
      // The first value is taken as is, replacing the initial -1.
      average = value;
    }
    ++count;
  }

  /**
   * Get the current moving average.
   */
  public double getAverage() {
    return average;
  }
}
