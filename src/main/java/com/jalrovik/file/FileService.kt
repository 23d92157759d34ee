package com.jalrovik.file

/**
 * Service that hands config files to their users.
 */
interface FileService
