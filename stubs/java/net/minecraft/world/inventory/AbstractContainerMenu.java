// Stand-in for the game's container menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game's class, this stub is not abstract.
 */
public class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    public void addSlots(int left, int top, int rows) {
        for (int i = 0; i < 9 * rows; i++) {
            slots.add(new Slot(slots.size(), left + 18 * (i % 9), top + 18 * (i / 9)));
        }
    }
}
