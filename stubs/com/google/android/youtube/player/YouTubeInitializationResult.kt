// Stand-in for the YouTube Android Player API, which no registry serves: a plain view, no player.
package com.google.android.youtube.player

/**
 * No constants here, unlike the real enum, which lists outcomes such as SERVICE_MISSING.
 */
enum class YouTubeInitializationResult
