package com.jalrovik.compat;

/**
 * The per-tracker state that VelocityTrackerCompat keeps, weakly keyed, for a VelocityTracker on
 * an API level that lacks a newer method; no member of it is called yet.
 */
final class VelocityTrackerFallback {
}
