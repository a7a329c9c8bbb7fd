/*
 * Checks the related-videos screen against a YouTube search server. The list must show four
 * related videos with their titles in the order the server answers, and a tap on one must log its
 * video id under the tag video_play.
 */
package com.calrovia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The related videos, against the YouTube search stand-in that run.sh starts
 * (stubs/youtube/catalogue.tsv).
 */
@RunWith(RobolectricTestRunner.class)
public class MehindiVideosTest {

    @Test
    public void listsTheRelatedVideosAndATapLogsTheVideoId() throws Exception {
        MehindiVideos videos = Robolectric.buildActivity(MehindiVideos.class).setup().get();
        RecyclerView list = videos.findViewById(R.id.recycler_view);
        // Exactly four cards must settle; any other count makes the wait fail.
        assertTrue(Screen.settle(() -> list.getChildCount() == 4, 100));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Arabic Mehndi for Front Hands", ((TextView) list.getChildAt(0).findViewById(R.id.discription)).getText());
        assertEquals("Finger Mehndi in Five Minutes", ((TextView) list.getChildAt(3).findViewById(R.id.discription)).getText());

        // The third card. The first video_play entry must be its id, so any earlier log under that
        // tag would break this check.
        list.getChildAt(2).performClick();
        assertEquals("mB5kQy9TnJs", ShadowLog.getLogsForTag("video_play").get(0).msg);
    }
}
