/*
 * Stand-in for the YouTube Android Player API (not served by any registry here): the result type
 * that Fullscreen_image names.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
