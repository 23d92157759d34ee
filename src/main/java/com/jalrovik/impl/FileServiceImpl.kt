package com.jalrovik.impl

/**
 * Watches the config files and hands them to their observers.
 */
class FileServiceImpl
