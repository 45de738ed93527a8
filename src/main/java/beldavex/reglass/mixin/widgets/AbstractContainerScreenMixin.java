/*
 * Swaps the darkened backdrop and slot highlights of container screens for glass. At the head of
 * render it arms ContainerGlass. In renderBackground it draws the panel and the previous frame's
 * tabs as one merged shape, and slot highlights become glass cells. At the tail it draws the
 * deferred scroller and a cell for each active slot, then clears the frame state, whether or not
 * the screen was armed.
 */
package beldavex.reglass.mixin.widgets;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import beldavex.reglass.client.api.ReGlassApi;
import beldavex.reglass.client.gui.LiquidGlassGuiElementRenderState;
import beldavex.reglass.client.runtime.ContainerGlass;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {

    @Shadow
    public AbstractContainerMenu menu;

    @Shadow
    protected int leftPos;

    @Shadow
    protected int topPos;

    @Shadow
    protected int imageWidth;

    @Shadow
    protected int imageHeight;

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"))
    private void reglass$renderStart(final GuiGraphics context, final int mouseX, final int mouseY,
                                     final float delta, final CallbackInfo ci) {
        if (ContainerGlass.isEnabled()) {
            ContainerGlass.arm();
        }
    }

    @Redirect(method = "renderBackground(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;renderTransparentBackground(Lnet/minecraft/client/gui/GuiGraphics;)V"))
    private void reglass$dropDarkeningDrawGlass(final AbstractContainerScreen screen, final GuiGraphics context) {
        // When not armed, the vanilla darkening call is made as normal.
        if (!ContainerGlass.isArmed()) {
            screen.renderTransparentBackground(context);
            return;
        }
        // An identity transform, shared by every part.
        final org.joml.Matrix3x2f pose = new org.joml.Matrix3x2f();
        final java.util.List<LiquidGlassGuiElementRenderState> parts = new java.util.ArrayList<>();
        parts.add(new LiquidGlassGuiElementRenderState(
            leftPos, topPos, leftPos + imageWidth, topPos + imageHeight,
            10f, null, ContainerGlass.STYLE_PANEL, pose, null, 0f, 0f));
        // Tabs come from prevTabs, the snapshot clear made at the end of the previous render. Each
        // is drawn with radius 8, the selected or unselected merged style, and a hover value of 1
        // or 0 from the current mouse position.
        for (final int[] tab : ContainerGlass.prevTabs()) {
            parts.add(new LiquidGlassGuiElementRenderState(
                tab[0], tab[1], tab[2], tab[3], 8f, null,
                tab[4] != 0 ? ContainerGlass.STYLE_TAB_SELECTED_MERGED : ContainerGlass.STYLE_TAB_UNSELECTED_MERGED,
                pose, null,
                ContainerGlass.tabHover(tab[0], tab[1], tab[2], tab[3]), 0f));
        }
        ReGlassApi.renderUnion(context, parts);
        // Recorded after drawing so later code in this frame can read the panel bounds, e.g.
        // leftPos 100 and imageWidth 176 give x2 276.
        ContainerGlass.recordPanel(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 10f);
    }

    @Redirect(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;renderSlotHighlight(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/inventory/Slot;IIF)V"))
    private void reglass$roundedSlotHighlight(final AbstractContainerScreen screen, final GuiGraphics context, final Slot slot, final int mouseX, final int mouseY, final float delta) {
        // Glass replaces the highlight only for highlightable slots, at the same slot-relative
        // coordinates the vanilla call receives, unlike drawSlotCells, which adds leftPos and
        // topPos itself.
        if (ContainerGlass.isArmed() && slot.isHighlightable()) {
            ReGlassApi.create(context)
                .position(slot.x, slot.y).size(16, 16)
                .cornerRadius(5f)
                .style(ContainerGlass.STYLE_SLOT)
                .hover(1f)
                .render();
            return;
        }

        // The unarmed fallback repeats the vanilla call with the slot's own highlight color.
        if (slot.isHighlightable()) {
            AbstractContainerScreen.renderSlotHighlight(context, slot.x, slot.y, 0, screen.getSlotColor(slot.index));
        }
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
    private void reglass$renderEnd(final GuiGraphics context, final int mouseX, final int mouseY,
                                   final float delta, final CallbackInfo ci) {
        if (ContainerGlass.isArmed()) {
            ContainerGlass.drawDeferredScroller(context);
            reglass$drawSlotCells(context);
        }
        // Cleared unconditionally, so turning the feature off mid-screen still resets the tab
        // lists and the armed flag.
        ContainerGlass.clear();
    }

    private void reglass$drawSlotCells(final GuiGraphics context) {
        for (final Slot slot : menu.slots) {
            // Inactive slots are skipped; every other slot gets a 16 by 16 cell with radius 5,
            // drawn after the rest of the screen.
            if (!slot.isActive()) {
                continue;
            }
            ReGlassApi.create(context)
                .position(leftPos + slot.x, topPos + slot.y).size(16, 16)
                .cornerRadius(5f)
                .style(ContainerGlass.STYLE_SLOT)
                .render();
        }
    }
}
