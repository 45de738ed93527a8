// Stand-in for the game's level-loading screen.
package net.minecraft.client.gui.screens;

public class LevelLoadingScreen extends Screen {
}
