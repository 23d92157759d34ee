/*
 * Declares EmptyHolder, a class with no members or behavior.
 */
package com.jalrovik.placeholder

class EmptyHolder
