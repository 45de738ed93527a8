// Stand-in for the game's mouse, in window pixels.
package net.minecraft.client;

public final class MouseHandler {
    private double xpos;
    private double ypos;

    public void onMove(double x, double y) {
        xpos = x;
        ypos = y;
    }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
}
