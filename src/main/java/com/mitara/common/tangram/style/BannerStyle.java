/*
 * Converts a banner style's JSON into pixel sizes: the four margins, banner and image width and
 * height, corner radius and elevation. parseWith must set margins before calling
 * computeBannerSize, because the image width subtracts the horizontal margins. The image height
 * divides by aspectRatio, which parseAspectRatio fills in before either step.
 */
package com.mitara.common.tangram.style;

import app.tangram.style.LayoutStyle;

import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.util.TangramViewMetrics;

import org.json.JSONObject;

public class BannerStyle extends LayoutStyle {
    public int bannerWidth = 0;
    public int bannerHeight = 0;
    public int imageWidth = 0;
    public int imageHeight = 0;
    public int radius;
    public int elevation;
    public final int[] margins = {0, 0, 0, 0};
    public boolean hasLine = false;
    public boolean isLargeBanner = false;

    @Override
    public void parseWith(JSONObject json) {
        float pageRatio = (float) json.optDouble("pageratio", 1);
        parseAspectRatio(json);
        double[] cMargin = new double[]{0, 0, 0, 0};
        parseDoubleArray(cMargin, json, "cMargin");
        int unit = json.optInt("munit", 1);
        // Must run before computeBannerSize, which reads margins[1] and margins[3] to size the
        // image.
        applyMarginsWithUnit(cMargin, unit);

        computeBannerSize(Math.max(Math.min(pageRatio, 1), 0));
        elevation = Style.dp2px(json.optInt("elevation"));
        hasLine = json.optInt("hasLine", 0) == 1;
        double radiu = json.optDouble("radiu");
        // True only when the raw JSON value equals exactly 10, compared before the dp conversion
        // on the next line.
        isLargeBanner = radiu == 10;
        radius = Style.dp2px(radiu);
    }

    /**
     * Turns a screen-width fraction into pixels, truncated toward zero; 0.05 on a 1080 px wide
     * screen gives 54.
     */
    public final int percentToPixels(double percent) {
        return (int) (percent * TangramViewMetrics.screenWidth());
    }

    // unit 1: margins are given in dp, unit 0: as a fraction of the screen width
    public final void applyMarginsWithUnit(double[] cMargin, int unit) {
        // Units other than 1 and 0 leave margins unchanged, so they keep their initial zeros or
        // earlier values.
        if (unit == 1) {
            margins[0] = Style.dp2px(cMargin[0]);
            margins[1] = Style.dp2px(cMargin[1]);
            margins[2] = Style.dp2px(cMargin[2]);
            margins[3] = Style.dp2px(cMargin[3]);
        } else if (unit == 0) {
            margins[0] = percentToPixels(cMargin[0]);
            margins[1] = percentToPixels(cMargin[1]);
            margins[2] = percentToPixels(cMargin[2]);
            margins[3] = percentToPixels(cMargin[3]);
        }
    }

    /**
     * For example, a 1080 px screen, pageRatio 1, margins {0, 24, 0, 24} and aspectRatio 2 give
     * bannerWidth 1080, imageWidth 1032, imageHeight 516 and bannerHeight 516. Indices 1 and 3 are
     * horizontal margins; 0 and 2 are vertical.
     */
    public final void computeBannerSize(float pageRatio) {
        bannerWidth = (int) (TangramViewMetrics.screenWidth() * pageRatio);
        imageWidth = bannerWidth - margins[3] - margins[1];
        imageHeight = (int) (imageWidth / aspectRatio);
        bannerHeight = imageHeight + margins[0] + margins[2];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("isLargeBanner: ").append(isLargeBanner)
                .append(" ,bWidth: ").append(bannerWidth)
                .append(" ,bHeight: ").append(bannerHeight)
                .append(" ,imgHeight: ").append(imageHeight)
                .append(" ,imgWidth: ").append(imageWidth)
                .append(" ,radiu: ").append(radius)
                .append(" ,elevation: ").append(elevation);
        for (int i = 0; i < margins.length; i++) {
            sb.append(" ,cMargin[").append(i).append("]=").append(margins[i]);
        }
        return sb.toString();
    }
}
