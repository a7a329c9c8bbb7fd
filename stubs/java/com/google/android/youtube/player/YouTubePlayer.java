/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer: the app only names the type; the
 * player itself is not served here.
 */
package com.google.android.youtube.player;

/**
 * Empty here; the real interface declares loadVideo, play and more.
 */
public interface YouTubePlayer {
}
