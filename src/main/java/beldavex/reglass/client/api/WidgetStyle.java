package beldavex.reglass.client.api;

/**
 * How a glass shape looks; the default is lightly frosted, with a soft shadow below.
 */
public final class WidgetStyle {

    int tintRgb = 0xFFFFFF;
    float tintAmount = 0.15f;
    float shadowRadius = 6f;
    float shadowOffsetX;
    float shadowOffsetY = 2f;
    float shadowOpacity = 0.35f;
    float smoothing = 0.01f;

    public static WidgetStyle create() {
        return new WidgetStyle();
    }

    /**
     * Mixes the glass toward rgb by amount: tint(0, 0.10f) darkens it by a tenth.
     */
    public WidgetStyle tint(final int rgb, final float amount) {
        tintRgb = rgb;
        tintAmount = amount;
        return this;
    }

    /**
     * In GUI units; opacity 0 gives none.
     */
    public WidgetStyle shadow(final float radius, final float offsetX, final float offsetY, final float opacity) {
        shadowRadius = radius;
        shadowOffsetX = offsetX;
        shadowOffsetY = offsetY;
        shadowOpacity = opacity;
        return this;
    }

    /**
     * How softly this shape melts into those before it in a union, as a fraction of the target's
     * height; 0 is a sharp union.
     */
    public WidgetStyle smoothing(final float k) {
        smoothing = k;
        return this;
    }
}
