package com.oplus.nearx.cloudconfig.stat

/**
 * Statistics of one config task.
 */
class TaskStat
