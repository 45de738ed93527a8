// Stand-in for the game's level-receiving screen.
package net.minecraft.client.gui.screens;

public class ReceivingLevelScreen extends Screen {
}
