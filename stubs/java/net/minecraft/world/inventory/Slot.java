// Stand-in for the game's slot.
package net.minecraft.world.inventory;

public class Slot {
    public final int index;
    public final int x;
    public final int y;

    /**
     * Unlike the game's Slot, this constructor takes no container.
     */
    public Slot(int index, int x, int y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public boolean isActive() { return true; }
    public boolean isHighlightable() { return isActive(); }
}
