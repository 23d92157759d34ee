/*
 * Empty final class with no fields, methods or behavior.
 */
package com.jalrovik.model;

public final class Placeholder {
}
