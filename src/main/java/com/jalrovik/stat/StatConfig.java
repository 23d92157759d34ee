package com.jalrovik.stat;

/** The settings of the network statistics report, handed to the IP switcher's StatHandler. */
public class StatConfig {
}
