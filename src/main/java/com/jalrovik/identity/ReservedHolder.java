package com.jalrovik.identity;

// 占位
public final class ReservedHolder {
}
