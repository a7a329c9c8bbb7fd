/*
 * Exercises the design screens end to end against a design server that lists three designs per
 * kind. It covers the home grid, the large view a card opens, the drawer's foot, nail and hair
 * screens, and the drawer's other links. openWithDesigns and showsBitmapOfWidth both wait through
 * Screen.settle, because the list and Picasso's images arrive asynchronously. Started intents are
 * read from Robolectric's shadows instead of being launched, and the next activity is built by
 * hand where its screen matters.
 */
package com.calrovia;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovia.foot_design.FootDesignActivity;
import com.calrovia.hair_design.HairDesignActivity;
import com.calrovia.nail_design.NailDesignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The design screens and the drawer, against the design server stand-in that run.sh starts. */
@RunWith(RobolectricTestRunner.class)
public class DesignScreensTest {
    /**
     * Prefix of every image address the server lists; a design's address is this plus
     * kind/kind_n.png, so the second mehndi design is DESIGNS + "mehndi/mehndi_2.png".
     */
    private static final String DESIGNS = "http://mehndi-server.example/android_work/designs/";

    /** Opens the screen and waits until its grid shows all three designs of the stand-in's folder. */
    private static <T extends ShowTopNewsActivity> T openWithDesigns(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Waits up to 100 looper steps for exactly three child cards; with more or fewer designs
        // in the folder the condition never holds and the assertion fails.
        assertTrue(Screen.settle(() -> grid.getChildCount() == 3, 100));
        return activity;
    }

    /** Waits until the image shows a bitmap of the given width: the design, not the 48 px placeholder. */
    private static boolean showsBitmapOfWidth(ImageView image, int width) throws Exception {
        // The width tells the loaded design from the placeholder; checking the drawable type alone
        // could pass while the placeholder still shows.
        return Screen.settle(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width, 100);
    }

    @Test
    public void homeShowsEveryDesignAsANumberedCardWithItsImage() throws Exception {
        ShowTopNewsActivity home = openWithDesigns(ShowTopNewsActivity.class);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Once the designs are shown, the loading layout must be GONE and no longer cover the
        // grid.
        assertEquals(View.GONE, home.findViewById(R.id.loading_layout).getVisibility());
        for (int i = 0; i < 3; i++) {
            // Cards are numbered from 1 in list order: child i reads "Design No " + (i + 1), so
            // the first card reads Design No 1.
            assertEquals("Design No " + (i + 1), ((TextView) grid.getChildAt(i).findViewById(R.id.author)).getText());
        }
        // The card shows the design resized to 500 px, while the large view below keeps the file's
        // own 64 px.
        assertTrue("design resized to 500 px", showsBitmapOfWidth(grid.getChildAt(0).findViewById(R.id.imageView), 500));
    }

    @Test
    public void tappingACardOpensThatDesignLarge() throws Exception {
        ShowTopNewsActivity home = openWithDesigns(ShowTopNewsActivity.class);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // The second card, position 1, which must carry mehndi_2.png.
        grid.getChildAt(1).performClick();

        // getNextStartedActivity hands back the intent without starting the activity, so the large
        // screen is built from that intent below.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowImageToLarge.class.getName(), started.getComponent().getClassName());
        // The extra holds the full address from the list, not just the file name.
        assertEquals(DESIGNS + "mehndi/mehndi_2.png", started.getStringExtra("Image"));
        ShowImageToLarge large = Robolectric.buildActivity(ShowImageToLarge.class, started).setup().get();
        // The large view loads the same file unscaled, so its bitmap keeps the 64 px width, unlike
        // the 500 px card.
        assertTrue("design at its own 64 px", showsBitmapOfWidth(large.findViewById(R.id.imageView), 64));
    }

    @Test
    public void drawerOpensTheFootNailAndHairScreensEachWithItsOwnDesigns() throws Exception {
        // Three parallel arrays: entry i of items must open screens[i], whose designs live under
        // kinds[i]. Keep them the same length and order.
        int[] items = {R.id.footdesign, R.id.naildesign, R.id.hairdesign};
        Class<?>[] screens = {FootDesignActivity.class, NailDesignActivity.class, HairDesignActivity.class};
        String[] kinds = {"foot", "nail", "hair"};
        ShowTopNewsActivity home = Robolectric.buildActivity(ShowTopNewsActivity.class).setup().get();
        for (int i = 0; i < items.length; i++) {
            ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(items[i], 0);
            // Each tap's intent is taken off the queue before the next tap, so the checks never
            // see an earlier screen's intent.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());

            // The screen is built fresh from its class rather than from the started intent, then
            // waited on until three cards show.
            ShowTopNewsActivity screen = openWithDesigns(screens[i].asSubclass(ShowTopNewsActivity.class));
            ShowTopNewsActivity.AlarmRecyclerViewAdapter adapter =
                    (ShowTopNewsActivity.AlarmRecyclerViewAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
            // Reads the adapter's model rather than the view, so the check is on the address the
            // list holds, such as DESIGNS + "foot/foot_1.png" for the first foot design. The test
            // depends on the results field and the NewsEntityDataModel item type.
            assertEquals(DESIGNS + kinds[i] + "/" + kinds[i] + "_1.png", ((NewsEntityDataModel) adapter.results.get(0)).urlToimage);
        }
    }

    @Test
    public void drawerLinksCloseTheDrawerFlipTheirItemAndDoTheirWork() throws Exception {
        ShowTopNewsActivity home = Robolectric.buildActivity(ShowTopNewsActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();

        // Opening without animation puts the drawer fully open at once, so the close that the home
        // item triggers starts from a known state.
        drawer.openDrawer(GravityCompat.START, false);
        // Home on the home screen only says so with a toast; it must still check the item and
        // close the drawer.
        menu.performIdentifierAction(R.id.home, 0);
        assertEquals("You already in Home menu", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.findItem(R.id.home).isChecked());
        // Robolectric draws no frames: computeScroll moves the closing drawer as each frame would.
        assertTrue(Screen.settle(() -> {
            // Up to 20 steps; the loop stops as soon as the drawer reports closed.
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        }, 20));
        // A second Home tap with the drawer closed must uncheck the item, so each tap flips its
        // check mark.
        menu.performIdentifierAction(R.id.home, 0);
        assertFalse(menu.findItem(R.id.home).isChecked());

        // Each link must start exactly one intent. getNextStartedActivity pops them in order, so
        // an extra intent from one link would shift the checks for the next.
        menu.performIdentifierAction(R.id.share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.calrovia", share.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.rate, 0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.calrovia"), rate.getData());
        // More must open the developer's store page rather than the app's.
        menu.performIdentifierAction(R.id.more, 0);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"),
                shadowOf(home).getNextStartedActivity().getData());

        // Called with the application context, so the intent lands on the application's shadow
        // below. A start from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which the last
        // check asserts.
        home.GoToWebSite(home.getApplicationContext(), "https://example.com/designs");
        Intent page = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://example.com/designs"), page.getData());
        // Masking the flags lets the method add other flags without failing the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
