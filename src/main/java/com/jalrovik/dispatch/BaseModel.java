/*
 * Abstract base type with no members; subclasses supply all state.
 */
package com.jalrovik.dispatch;

public abstract class BaseModel {
}
