/*
 * Renders whole screens into images and checks ReGlass by comparing pixels at fixed points of the
 * 854x480 frame. Each check compares two shots: one with a feature on and one with it off, or one
 * with glass and one without. The tests flip the shared config's switches, and every switch is
 * turned back on after each test. Another test checks that a paint leaves the GL state as it found
 * it.
 */
package beldavex.reglass.client.api;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.GL30;

import beldavex.reglass.client.LiquidGlassGlState;
import beldavex.reglass.client.LiquidGlassRenderPass;
import beldavex.reglass.client.runtime.SearchBarGlass;

class ReGlassTest {

    private static final ReGlassConfig.Features FEATURES = ReGlassConfig.INSTANCE.features;

    @BeforeAll
    static void paintWaitsForTheFirstSnapshot() {
        // BeforeAll runs ahead of every render, so no snapshot has been captured yet and paint
        // must return false.
        assertFalse(LiquidGlassRenderPass.paint(Minecraft.getInstance().getMainRenderTarget(), List.of(8)));
    }

    @AfterEach
    void restore() {
        // The chained assignment turns all three switches back on.
        FEATURES.enableRedesign = FEATURES.containers = FEATURES.searchBars = true;
    }

    static BufferedImage shot(final String screen, final int mouseX, final int mouseY, final String... text) {
        // The mouse moves before the render, so hover effects follow it.
        Minecraft.getInstance().mouseHandler.onMove(mouseX, mouseY);
        return Main.render(Main.screen(screen, List.of(text)));
    }

    static int light(final BufferedImage image, final int x, final int y) {
        final int rgb = image.getRGB(x, y);
        // The sum of the three channels, from 0 to 765.
        return (rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255);
    }

    /** Whether the stand-in's colour for that texture or sprite is there. */
    static boolean drawn(final String resource, final BufferedImage image, final int x, final int y) {
        // OR-ing into an opaque alpha means only the low 24 bits of the path's hash set the
        // expected colour.
        return image.getRGB(x, y) == (0xFF000000 | resource.hashCode());
    }

    @Test
    void settingsFileTurnsOneSwitchOffAndAMissingFileKeepsTheDefaults(@TempDir final Path dir) throws Exception {
        // Gson's fromJson reads leniently, so the single-quoted JSON parses; b.json is never
        // written, so its load falls back to the defaults.
        final ReGlassConfig.Features read = ReGlassConfig.load(Files.writeString(dir.resolve("a.json"), "{'features': {'containers': false}}")).features;
        assertTrue(read.enableRedesign && read.searchBars && !read.containers && ReGlassConfig.load(dir.resolve("b.json")).features.containers);
    }

    @Test
    void glassChangesOnlyItsShapeOverABlurredViewAndPutsTheGlStateBack() {
        final var main = Minecraft.getInstance().getMainRenderTarget();
        final BufferedImage plain = shot("edit", 0, 0);
        final BufferedImage glass = shot("edit", 0, 0, "Name");
        for (int x = 0; x < 854; x++) {
            for (int y = 0; y < 480; y++) {
                // Pixels inside the Name box must change, and every pixel outside the wider band
                // 209..643 by 63..137 must not; the ring between them is not checked.
                final boolean inside = x >= 238 && x < 614 && y >= 92 && y < 108;
                if (inside || x < 209 || x > 643 || y < 63 || y > 137) {
                    assertEquals(inside, plain.getRGB(x, y) != glass.getRGB(x, y));
                }
            }
        }
        // On row 100, the brightness step between columns 318 and 322 must be less than half as
        // large under the glass, which shows the blur.
        assertTrue(2 * Math.abs(light(glass, 318, 100) - light(glass, 322, 100)) < Math.abs(light(plain, 318, 100) - light(plain, 322, 100)));
        // An unusual viewport, scissor, depth test and texture unit 3 make any state that paint
        // fails to restore show up in state().
        GL30.glViewport(5, 6, 70, 80);
        GL30.glScissor(1, 2, 30, 40);
        GL30.glEnable(GL30.GL_SCISSOR_TEST);
        GL30.glEnable(GL30.GL_DEPTH_TEST);
        GL30.glActiveTexture(GL30.GL_TEXTURE3);
        // Checked once with no rectangle and once with one.
        for (final int[] rect : new int[][] {null, {10, 20, 110, 70}}) {
            final List<Integer> state = state();
            assertTrue(LiquidGlassRenderPass.paint(main, List.of(8), rect));
            assertEquals(state, state());
        }
        // Turns off the scissor test enabled above.
        GL30.glDisable(GL30.GL_SCISSOR_TEST);
    }

    static List<Integer> state() {
        // The texture bindings of units 0 to 5, then a fixed list of glGetInteger values, so two
        // calls can be compared as equal lists.
        return IntStream.concat(IntStream.range(0, 6).map(LiquidGlassGlState::textureBinding), IntStream.of(GL30.GL_VIEWPORT,
            GL30.GL_SCISSOR_BOX, GL30.GL_CURRENT_PROGRAM, GL30.GL_FRAMEBUFFER_BINDING, GL30.GL_VERTEX_ARRAY_BINDING, GL30.GL_ACTIVE_TEXTURE,
            GL30.GL_BLEND, GL30.GL_BLEND_DST_ALPHA, GL30.GL_SCISSOR_TEST, GL30.GL_DEPTH_TEST, GL30.GL_DEPTH_WRITEMASK, GL30.GL_CULL_FACE)
            .map(GL30::glGetInteger)).boxed().toList();
    }

    @Test
    void chestGetsGlassPanelCellsAndHighlight() {
        // The mouse is at (280, 200) for both shots; the second is taken with the containers
        // switch off.
        final BufferedImage glass = shot("chest", 280, 200);
        FEATURES.containers = false;
        final BufferedImage game = shot("chest", 280, 200);
        final String texture = "textures/gui/container/generic_54.png";
        assertTrue(light(glass, 10, 10) > light(game, 10, 10));
        // The chest panel texture's colour appears only with containers off.
        assertTrue(drawn(texture, game, 260, 70) && !drawn(texture, glass, 260, 70));
        // (282, 214) lies near the mouse; brightness must fall from there to (282, 70), and again
        // to (260, 70).
        assertTrue(light(glass, 282, 214) > light(glass, 282, 70) && light(glass, 282, 70) > light(glass, 260, 70));
        assertTrue(light(game, 282, 214) > light(game, 282, 70));
    }

    @Test
    void creativeTabsJoinThePanelAndTheScrollerIsGlass() {
        final BufferedImage glass = shot("creative", 0, 0);
        // Two heights in column 258 must match exactly.
        assertEquals(glass.getRGB(258, 130), glass.getRGB(258, 105));
        assertTrue(light(glass, 258, 70) > light(glass, 258, 10) && light(glass, 366, 70) < light(glass, 366, 10));
        assertTrue(light(glass, 594, 155) > light(glass, 594, 200) && !drawn("container/creative_inventory/scroller", glass, 594, 155));
        // Moving the mouse onto (366, 70) must brighten that pixel, so the glass there reacts to
        // hover.
        assertTrue(light(shot("creative", 366, 70), 366, 70) > light(glass, 366, 70));
    }

    @Test
    void searchBarsArePillsOtherBoxesRoundedAndTheSpriteIsGone() {
        final String[] boxes = {"key:itemGroup.search", "Find: search", "Name"};
        final BufferedImage glass = shot("edit", 0, 0, boxes);
        // Suppression must be off again once the render is done.
        assertFalse(SearchBarGlass.isSpriteSuppressed());
        FEATURES.searchBars = false;
        final BufferedImage game = shot("edit", 0, 0, boxes);
        for (int top = 80; top < 260; top += 60) {
            // The loop probes rows 80, 140 and 200; only at top 200 must (230, top + 4) be
            // brighter than the background at (230, 400).
            assertEquals(top == 200, light(glass, 230, top + 4) > light(glass, 230, 400));
            // The text field sprite's colour appears only with search bars off.
            assertTrue(drawn("widget/text_field", game, 420, top + 20) && !drawn("widget/text_field", glass, 420, top + 20));
            // With search bars off, (230, top + 44) must match the background.
            assertEquals(game.getRGB(230, 400), game.getRGB(230, top + 44));
        }
    }

    @Test
    void recipeBookIsGlassWhileContainersAreOn() {
        final BufferedImage glass = shot("inventory", 0, 0);
        FEATURES.containers = false;
        final BufferedImage game = shot("inventory", 0, 0);
        // Each resource's colour appears at its point only when containers are off, so the book's
        // glass depends on that switch.
        final String[] drawn = {"textures/gui/recipe_book.png", "recipe_book/tab", "recipe_book/slot_uncraftable", "recipe_book/overlay_recipe"};
        final int[][] at = {{116, 84}, {80, 164}, {152, 160}, {228, 294}};
        for (int i = 0; i < 4; i++) {
            assertTrue(drawn(drawn[i], game, at[i][0], at[i][1]) && !drawn(drawn[i], glass, at[i][0], at[i][1]));
        }
    }

    @Test
    void loadingScreensGetCentredGlass() {
        final BufferedImage message = shot("message", 0, 0, "Loading");
        final BufferedImage level = shot("level", 0, 0);
        final int plain = level.getRGB(460, 460);
        // (460, 460) gives the background colour: the message screen differs from it at row 240
        // but not at 330, while the level screen differs at 330.
        assertTrue(plain != message.getRGB(460, 240) && plain == message.getRGB(460, 330) && plain != level.getRGB(460, 330));
        // A screen that is not loading gets nothing at (460, 240).
        assertEquals(plain, shot("edit", 0, 0).getRGB(460, 240));
        FEATURES.enableRedesign = false;
        // With the redesign off, the loading message gets no glass.
        assertEquals(plain, shot("message", 0, 0, "Loading").getRGB(460, 240));
    }

    @Test
    void chatLinesAreGlassWhileTheRedesignIsOn() {
        final BufferedImage glass = shot("chat", 0, 0, "hello", "world");
        FEATURES.enableRedesign = false;
        final BufferedImage game = shot("chat", 0, 0, "hello", "world");
        for (final int y : new int[] {373, 391}) {
            // Rows 373 and 391 must be brighter than row 300 with glass, and darker without it.
            assertTrue(light(glass, 50, y) > light(glass, 50, 300) && light(game, 50, y) < light(game, 50, 300));
        }
    }
}
