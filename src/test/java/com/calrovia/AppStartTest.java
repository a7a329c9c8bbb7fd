/*
 * Checks the app's start chain in one Robolectric test. The manifest must create MyApplication,
 * and the package's launch intent must name ShowTopNewsActivity. That activity, built and resumed
 * with the same intent, must show the toolbar title with a drawer toggle, a drawer whose menu has
 * seven items, and a grid of three columns. The grid's layout manager is waited for rather than
 * assumed, because the test allows it to be set after setup returns.
 */
package com.calrovia;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Android starts the app from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestCreatesMyApplicationThenTheLauncherWithToolbarDrawerAndGrid() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage("com.calrovia");
        assertEquals(ShowTopNewsActivity.class.getName(), launch.getComponent().getClassName());

        ShowTopNewsActivity activity = Robolectric.buildActivity(ShowTopNewsActivity.class, launch).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Mehndi Designs", toolbar.getTitle().toString());
        assertNotNull("drawer toggle", toolbar.getNavigationIcon());
        assertTrue(activity.findViewById(R.id.drawer) instanceof DrawerLayout);
        assertEquals(7, ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().size());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Settle runs the main looper for up to 100 steps of 100 ms. A manager still null after
        // that fails the assertion here, rather than throwing on the cast below.
        assertTrue(Screen.settle(() -> grid.getLayoutManager() != null, 100));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
