package app.animation;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between number
 * values, returning a float result.
 */
public class NumberEvaluator implements TypeEvaluator<Number> {
    @Override
    public Float evaluate (float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        // Linear interpolation returning a float; start 10, end 20, fraction 0.25 gives 12.5.
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }
}
