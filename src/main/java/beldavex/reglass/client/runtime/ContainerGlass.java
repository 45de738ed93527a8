/*
 * Collects per-frame geometry for glass container screens in static fields shared across the
 * client: the panel bounds, up to 32 tab rectangles and one scroller rectangle. A render pass
 * calls arm first, records shapes while drawing, and calls clear at the end. clear moves the
 * current tabs into PREV_TABS, so tabs gathered in one frame are read through prevTabs during the
 * next. isEnabled and isArmed re-read the config on each call.
 */
package beldavex.reglass.client.runtime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import beldavex.reglass.client.api.ReGlassApi;
import beldavex.reglass.client.api.ReGlassConfig;
import beldavex.reglass.client.api.WidgetStyle;

public final class ContainerGlass {

    private ContainerGlass() {
    }

    public static final WidgetStyle STYLE_PANEL = new WidgetStyle();
    public static final WidgetStyle STYLE_TAB_SELECTED = new WidgetStyle();
    /**
     * Unselected tabs differ only by a tint with arguments 0 and 0.10f; the _MERGED variants below
     * also set smoothing, 0.02f for the panel and 0f for tabs.
     */
    public static final WidgetStyle STYLE_TAB_UNSELECTED = new WidgetStyle().tint(0, 0.10f);
    public static final WidgetStyle STYLE_SCROLLER = new WidgetStyle().shadow(2f, 0f, 0f, 0f);
    public static final WidgetStyle STYLE_SLOT = new WidgetStyle().shadow(2f, 0f, 0f, 0f);
    public static final WidgetStyle STYLE_PANEL_MERGED = new WidgetStyle().smoothing(0.02f);
    public static final WidgetStyle STYLE_TAB_SELECTED_MERGED = new WidgetStyle().smoothing(0f);
    public static final WidgetStyle STYLE_TAB_UNSELECTED_MERGED = new WidgetStyle().smoothing(0f).tint(0, 0.10f);

    /**
     * Set by arm and reset by clear; isArmed also requires isEnabled, so both must hold.
     */
    private static boolean armed;

    private static int panelX1, panelY1, panelX2, panelY2;
    /**
     * -1 marks that no panel was recorded this frame; hasPanel tests for a radius above zero, so a
     * recorded radius of 0 also reads as no panel.
     */
    private static float panelRadius = -1f;

    // Each entry: x1, y1, x2, y2, selected (1 or 0)
    private static final java.util.List<int[]> TABS = new java.util.ArrayList<>();
    /**
     * Snapshot of TABS taken by clear; prevTabs returns this list itself rather than a copy.
     */
    private static final java.util.List<int[]> PREV_TABS = new java.util.ArrayList<>();
    public static void recordTab(final int x1, final int y1, final int x2, final int y2, final boolean selected) {
        // Caps the list at 32 entries and drops a rectangle equal to the one just added, so the
        // same tab drawn twice in a row is stored once, even if its selected flag differs.
        if (TABS.size() >= 32) return;
        if (!TABS.isEmpty()) {
            final int[] last = TABS.get(TABS.size() - 1);
            if (last[0] == x1 && last[1] == y1 && last[2] == x2 && last[3] == y2) return;
        }
        TABS.add(new int[]{x1, y1, x2, y2, selected ? 1 : 0});
    }

    public static float tabHover(final int x1, final int y1, final int x2, final int y2) {
        final net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        final double scale = mc.getWindow().getGuiScale();
        if (scale <= 0) return 0f;
        // Raw window pixels are divided by the GUI scale to get GUI units, e.g. mouse at 300 with
        // scale 3 gives 100; the test is half-open, so x2 and y2 count as outside.
        final double mx = mc.mouseHandler.xpos() / scale;
        final double my = mc.mouseHandler.ypos() / scale;
        return (mx >= x1 && mx < x2 && my >= y1 && my < y2) ? 1f : 0f;
    }

    public static java.util.List<int[]> prevTabs() {
        return PREV_TABS;
    }

    private static boolean hasDeferredScroller;

    /**
     * Only one scroller is kept; a second recordScroller in the same frame overwrites the first.
     */
    private static int scrollX, scrollY, scrollW, scrollH;
    public static void recordScroller(final int x, final int y, final int w, final int h) {
        scrollX = x;
        scrollY = y;
        scrollW = w;
        scrollH = h;
        hasDeferredScroller = true;
    }

    public static void drawDeferredScroller(final GuiGraphics context) {
        if (!hasDeferredScroller) {
            return;
        }
        // The flag is dropped before the enabled check, so with the feature off a recorded
        // scroller is discarded rather than kept for later.
        hasDeferredScroller = false;
        if (!isEnabled()) {
            return;
        }
        ReGlassApi.create(context)
            .position(scrollX, scrollY).size(scrollW, scrollH)
            .cornerRadius(3f)
            .style(STYLE_SCROLLER)
            .render();
    }

    public static void recordPanel(final int x1, final int y1, final int x2, final int y2, final float radius) {
        panelX1 = x1;
        panelY1 = y1;
        panelX2 = x2;
        panelY2 = y2;
        panelRadius = radius;
    }

    public static boolean hasPanel() {
        return panelRadius > 0f;
    }

    public static int panelX1() {
        return panelX1;
    }

    public static int panelY1() {
        return panelY1;
    }

    public static int panelX2() {
        return panelX2;
    }

    public static int panelY2() {
        return panelY2;
    }

    public static float panelRadius() {
        return panelRadius;
    }

    public static boolean isEnabled() {
        final var f = ReGlassConfig.INSTANCE.features;
        return f.enableRedesign && f.containers;
    }

    public static void arm() {
        armed = true;
    }

    public static void clear() {
        armed = false;
        panelRadius = -1f;
        hasDeferredScroller = false;
        PREV_TABS.clear();
        PREV_TABS.addAll(TABS);
        TABS.clear();
    }

    public static boolean isArmed() {
        return armed && isEnabled();
    }

    public static boolean isContainerTexture(final ResourceLocation tex) {
        return tex.getPath().startsWith("textures/gui/container/");
    }

    public static boolean isPanelBlit(final ResourceLocation tex, final int width, final int height) {
        // Decides by size: a 176 by 166 blit counts as a panel, a 120 by 166 one does not.
        return width >= 128 && height >= 100;
    }

    public static boolean isCreativePanelSprite(final ResourceLocation sprite) {
        return sprite.getPath().startsWith("container/creative_inventory/tab_item");
    }

    public static boolean isTabSprite(final ResourceLocation sprite) {
        final String p = sprite.getPath();
        return p.startsWith("container/creative_inventory/tab_top_")
            || p.startsWith("container/creative_inventory/tab_bottom_");
    }

    public static boolean isScrollerSprite(final ResourceLocation sprite) {
        final String p = sprite.getPath();
        return p.equals("container/creative_inventory/scroller")
            || p.equals("container/creative_inventory/scroller_disabled");
    }

    /**
     * A plain substring test on the path; "_selected" so that the unselected tabs do not match.
     */
    public static boolean isSelectedTab(final ResourceLocation sprite) {
        return sprite.getPath().contains("_selected");
    }
}
