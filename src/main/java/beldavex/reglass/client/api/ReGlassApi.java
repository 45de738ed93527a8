/*
 * Turns GUI-space glass shapes into one draw. Builder collects a single rectangle and style and
 * passes it to renderUnion, which packs the parts into a float block in window pixels. renderUnion
 * then captures the blurred screen, uploads the block and asks LiquidGlassRenderPass to paint
 * inside a pixel rectangle covering every part and its shadow. logOnce keeps each repeated warning
 * to one line.
 */
package beldavex.reglass.client.api;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

import beldavex.reglass.client.LiquidGlassPipelines;
import beldavex.reglass.client.LiquidGlassPrecomputeRuntime;
import beldavex.reglass.client.LiquidGlassRenderPass;
import beldavex.reglass.client.gui.LiquidGlassGuiElementRenderState;

public final class ReGlassApi {

    private ReGlassApi() {
    }

    /**
     * The same list goes to capture and to paint, so the pass reads the radius that was just
     * blurred.
     */
    private static final List<Integer> RADII = List.of(8);

    /**
     * A concurrent set, so logOnce can be called from any thread; add returns false for a message
     * already seen.
     */
    private static final Set<String> LOGGED = ConcurrentHashMap.newKeySet();

    /**
     * Logs each distinct message once, so a failure met in every frame is told once.
     */
    public static void logOnce(final String message) {
        if (LOGGED.add(message)) {
            System.getLogger("reglass").log(System.Logger.Level.WARNING, message);
        }
    }

    public static Builder create(final GuiGraphics context) {
        return new Builder(context);
    }

    /**
     * Draws the parts as one merged shape, each mapped to the target's pixels through its pose and
     * the GUI scale (GL's y runs upward), within their bounds and shadows. Parts past MAX_PARTS
     * are left out.
     */
    public static void renderUnion(final GuiGraphics context, final List<LiquidGlassGuiElementRenderState> parts) {
        final Minecraft mc = Minecraft.getInstance();
        final RenderTarget main = mc.getMainRenderTarget();
        final float scale = (float) mc.getWindow().getGuiScale();
        final int count = Math.min(parts.size(), LiquidGlassPipelines.MAX_PARTS);
        // Four header floats, of which only the first (the part count) is set, then 16 per part:
        // two parts need 36 floats.
        final float[] block = new float[4 + 16 * count];
        block[0] = count;
        // Starts inverted, with the minimum at the target's size and the maximum at 0, so the
        // first part sets it; with no parts it stays an empty rectangle.
        final float[] bounds = {main.width, main.height, 0, 0};
        for (int i = 0; i < count; i++) {
            final LiquidGlassGuiElementRenderState part = parts.get(i);
            final WidgetStyle s = part.style();
            // The pose maps GUI units first, then the GUI scale applies: with an identity pose and
            // scale 2, x0 = 10 becomes pixel 20.
            final Vector2f a = part.pose().transformPosition(part.x0(), part.y0(), new Vector2f()).mul(scale);
            final Vector2f b = part.pose().transformPosition(part.x1(), part.y1(), new Vector2f()).mul(scale);
            // Flipped to GL's upward y: on a 480-pixel target, a.y = 20 and b.y = 52 give a rect
            // from y 428 to 460.
            final float[] rect = {Math.min(a.x, b.x), main.height - Math.max(a.y, b.y), Math.max(a.x, b.x), main.height - Math.min(a.y, b.y)};
            // The distance in pixels a shadow can reach past the rect: the default style gives (6
            // + max(0, 2)) * 2 + 1 = 17 at scale 2.
            final float reach = (s.shadowRadius + Math.max(Math.abs(s.shadowOffsetX), Math.abs(s.shadowOffsetY))) * scale + 1;
            for (int k = 0; k < 4; k++) {
                // Indices 0 and 1 take the smaller of rect minus reach, indices 2 and 3 the larger
                // of rect plus reach; the rect above gives bounds[1] = 428 - 17 = 411.
                bounds[k] = k < 2 ? Math.min(bounds[k], rect[k] - reach) : Math.max(bounds[k], rect[k] + reach);
            }
            // Per part: the rect; the corner radius in pixels, smoothing as pixels of target
            // height (0.01 * 480 = 4.8), hover and focus; the tint channels scaled to 0..1 and the
            // tint amount; the shadow radius and offsets in pixels, with the y offset negated for
            // GL's upward y, then the shadow opacity.
            System.arraycopy(new float[] {
                rect[0], rect[1], rect[2], rect[3],
                part.radius() * scale, s.smoothing * main.height, part.hover(), part.focus(),
                (s.tintRgb >> 16 & 255) / 255f, (s.tintRgb >> 8 & 255) / 255f, (s.tintRgb & 255) / 255f, s.tintAmount,
                s.shadowRadius * scale, s.shadowOffsetX * scale, -s.shadowOffsetY * scale, s.shadowOpacity
            }, 0, block, 4 + 16 * i, 16);
        }
        // Capture runs before paint, so the pass reads what is on screen now, before this glass is
        // drawn.
        LiquidGlassPrecomputeRuntime.get().capture(RADII);
        LiquidGlassPipelines.uploadParts(block);
        // The low corners are cast, which truncates toward zero (3.7 gives 3, -3.7 gives -3); the
        // high corners are rounded up by ceil.
        LiquidGlassRenderPass.paint(main, RADII, new int[] {(int) bounds[0], (int) bounds[1], (int) Math.ceil(bounds[2]), (int) Math.ceil(bounds[3])});
    }

    public static final class Builder {

        private final GuiGraphics context;
        /**
         * Unset fields stay 0, so a builder given no size draws a zero-area part.
         */
        private float x, y, width, height, radius, hover, focus;
        private WidgetStyle style = WidgetStyle.create();

        private Builder(final GuiGraphics context) {
            this.context = context;
        }

        public Builder position(final float x, final float y) { this.x = x; this.y = y; return this; }
        public Builder size(final float width, final float height) { this.width = width; this.height = height; return this; }
        public Builder cornerRadius(final float radius) { this.radius = radius; return this; }
        public Builder style(final WidgetStyle style) { this.style = style; return this; }
        public Builder hover(final float hover) { this.hover = hover; return this; }
        public Builder focus(final float focus) { this.focus = focus; return this; }

        /**
         * Sets only the position and size; radius, style, hover and focus keep their current
         * values.
         */
        public Builder fromWidget(final AbstractWidget widget) {
            return position(widget.getX(), widget.getY()).size(widget.getWidth(), widget.getHeight());
        }

        /**
         * Copies the current pose into a new matrix, so later changes to the context's pose do not
         * move this part; texture and scissor area are passed as null.
         */
        public void render() {
            renderUnion(context, List.of(new LiquidGlassGuiElementRenderState(
                x, y, x + width, y + height, radius, null, style, new Matrix3x2f(context.pose()), null, hover, focus)));
        }
    }
}
