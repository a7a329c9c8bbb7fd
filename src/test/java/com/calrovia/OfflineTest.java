/*
 * Runs home and the videos screen with the network cut. Before each test, a default ProxySelector
 * sends every connection through an HTTP proxy at the proxy field's address. Nothing listens there
 * unless a test points it at its own server, and the previous selector is put back after each
 * test. Home must then replace its spinner with the no-design image and a message that tells an
 * unreachable server apart from an empty list.
 */
package com.calrovia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Home and the related videos when no server can be reached: every connection goes to a closed
 * port, or, where a test says so, to a server of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    /**
     * The selector that was in place before the test, restored afterwards so later tests in the
     * same JVM get the network back.
     */
    private ProxySelector reachable;
    /**
     * Port 1 on loopback, which nothing answers, so every proxied connection is refused. The field
     * is an instance field and not final, so a test may repoint it before it opens a screen.
     */
    private InetSocketAddress proxy = new InetSocketAddress("127.0.0.1", 1);

    @Before
    public void cutTheNetwork() {
        reachable = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Reads the field on every call, so a test that changes proxy redirects every
                // connection made after that.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy));
            }

            // Nothing is recorded on failure; select keeps returning the same proxy.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @After
    public void restoreTheNetwork() {
        ProxySelector.setDefault(reachable);
    }

    /** Opens home and waits until it shows the no-design image and the given message in place of the spinner. */
    private static void assertHomeSays(String message) throws Exception {
        ShowTopNewsActivity home = Robolectric.buildActivity(ShowTopNewsActivity.class).setup().get();
        TextView info = home.findViewById(R.id.loadingNewsInfo);
        // Waits for the text to begin with "No Mehndi", which both messages share, then compares
        // it whole. Either outcome ends the wait, and only the exact message passes.
        assertTrue(Screen.settle(() -> info.getText().toString().startsWith("No Mehndi"), 100));
        assertEquals(message, info.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.NewsloadingprogressBar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.NoNewsPaper).getVisibility());
    }

    @Test
    public void homeWithNoServerShowsTheNoDesignMessage() throws Exception {
        assertHomeSays("No Mehndi Design found! Check Internet Connection");
    }

    @Test
    public void homeWithAnEmptyListSaysNothingWasFound() throws Exception {
        // Port 0 lets the system pick a free port; its address is read back below.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // Length 2 for the two bytes of "[]", an empty JSON array.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        empty.start();
        // Repoints the proxy at this server. An HTTP proxy receives the app's full request, and
        // the context at "/" answers any path.
        proxy = empty.getAddress();
        try {
            // An empty list must give the shorter message, without the hint about the connection.
            assertHomeSays("No Mehndi Design found!");
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running;
            // stop(0) does not wait for open exchanges.
            empty.stop(0);
        }
    }

    @Test
    public void videosWithNoServerLogTheFailureAndShowNoList() throws Exception {
        MehindiVideos videos = Robolectric.buildActivity(MehindiVideos.class).setup().get();
        // Waits for a log under Responseerror, which marks the failed video request.
        assertTrue(Screen.settle(() -> !ShadowLog.getLogsForTag("Responseerror").isEmpty(), 100));
        RecyclerView list = videos.findViewById(R.id.recycler_view);
        // With no answer, no adapter may be set and the list must stay hidden.
        assertNull(list.getAdapter());
        assertFalse(list.isShown());
    }
}
