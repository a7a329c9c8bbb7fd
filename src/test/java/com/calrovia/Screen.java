/*
 * Test helpers shared by the screen tests and Start. settle advances Robolectric's main looper in
 * timed steps until a condition holds. show turns a view tree into plain text: a line per visible
 * text, and a line per card of a list, ending with the image or video address taken from the
 * adapter.
 */
package com.calrovia;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What a screen shows, and its main looper run while the network and Picasso answer. */
final class Screen {

    /** Runs the main looper in steps of 100 ms, at most the given number, until the condition holds. */
    static boolean settle(BooleanSupplier until, int steps) throws InterruptedException {
        // The condition is checked before each step, so one that is already true costs no sleep.
        // With 100 steps the wait is at most about 5 s of real time and 10 s of looper time.
        for (int step = 0; step < steps && !until.getAsBoolean(); step++) {
            // The real sleep gives the network and Picasso threads time to answer; advancing
            // looper time alone would not let them progress.
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return until.getAsBoolean();
    }

    /** The texts shown below the view, a line each; a card's texts on one line with its image address. */
    static String show(View view) {
        // Hidden views and the navigation drawer are left out, so the drawer's menu never mixes
        // into the screen's text.
        if (view.getVisibility() != View.VISIBLE || view instanceof NavigationView) {
            return "";
        }
        if (view instanceof TextView) {
            // An empty text gives no line, so unlabelled TextViews add no blank lines.
            return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder shown = new StringBuilder();
        // The loop runs only for ViewGroups; any other view, such as an ImageView, yields an empty
        // string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Each card's texts are folded onto one line after "[card] ", with its address
            // appended directly, so a card reads "[card] Design No 1 " followed by that design's
            // address.
            if (view instanceof RecyclerView) {
                shown.append("[card] ").append(show(child).replace('\n', ' '))
                        .append(address((RecyclerView) view, child)).append('\n');
            } else {
                shown.append(show(child));
            }
        }
        return shown.toString();
    }

    private static String address(RecyclerView list, View card) {
        // The card's adapter position picks the item, not its child index, so a scrolled list
        // still maps each card to the right item.
        int position = list.getChildAdapterPosition(card);
        // Any adapter other than the videos one is cast to the designs adapter; a list with a
        // third kind of adapter throws ClassCastException.
        List<Object> items = list.getAdapter() instanceof MehindiVideos.AlarmRecyclerViewAdapter
                ? ((MehindiVideos.AlarmRecyclerViewAdapter) list.getAdapter()).results
                : ((ShowTopNewsActivity.AlarmRecyclerViewAdapter) list.getAdapter()).results;
        Object item = items.get(position);
        // Videos give their url field and designs give their urlToimage.
        return item instanceof EntityDataModel ? ((EntityDataModel) item).url : ((NewsEntityDataModel) item).urlToimage;
    }
}
