package beldavex.reglass.client.gui;

import org.joml.Matrix3x2f;

import beldavex.reglass.client.api.WidgetStyle;

/**
 * One part of a glass union, in GUI units under its pose; hover and focus run from 0 to 1.
 */
public record LiquidGlassGuiElementRenderState(float x0, float y0, float x1, float y1, float radius, Object texture,
                                               WidgetStyle style, Matrix3x2f pose, Object scissorArea,
                                               float hover, float focus) {
}
