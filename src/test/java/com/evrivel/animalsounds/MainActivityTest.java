/*
 * Opens MainActivity in Robolectric with native graphics from the app's own launch intent, then
 * checks the pager's first page and its two swipes. The test checks that the dog card shows at
 * start and the lion card does not, and writes a PNG of that first screen. swipe drags the pager,
 * then advances the main looper and draws frames until the page settles. drawFrame renders a root
 * view into a bitmap for both swipe and saveScreen.
 */
package com.evrivel.animalsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher intent opens MainActivity on page 1 of three, and swipes go on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void launcherIntentOpensPageOneAndSwipesReachPagesTwoAndThree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A package with no launch intent gives null here, and the test fails on that call.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and have a size before any check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertNotNull(activity.getActionBar());
        assertEquals(3, pager.getAdapter().getCount());
        assertOnScreen(activity.findViewById(R.id.dog_card));
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        assertFalse(activity.findViewById(R.id.lion_card).getGlobalVisibleRect(new Rect()));
        // The path is relative, so the target directory must exist or the stream throws.
        saveScreen(activity.getWindow().getDecorView(), "target/main-activity.png");

        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
        assertOnScreen(activity.findViewById(R.id.lion_card));
        swipe(pager);
        assertEquals(2, pager.getCurrentItem());
        assertOnScreen(activity.findViewById(R.id.hen_card));
    }

    private static void swipe(ViewPager pager) {
        pager.beginFakeDrag();
        // A negative offset drags left, and 80% of the width is far enough that the pager settles
        // on the next page rather than snapping back.
        pager.fakeDragBy(-pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        // The settling scroll moves, and then ends, in frames that the display draws.
        for (int frame = 0; frame < 3; frame++) {
            // The three steps move the looper clock 1200 ms in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // The returned bitmap is thrown away; only the draw pass matters here.
            drawFrame(pager.getRootView());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOnScreen(View card) {
        assertTrue(card.getGlobalVisibleRect(new Rect()));
    }

    private static Bitmap drawFrame(View root) {
        // The bitmap takes the root's laid-out size, and createBitmap throws on a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** What the screen shows, for a reader of the start command. */
    private static void saveScreen(View root, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            drawFrame(root).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
