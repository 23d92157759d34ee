package com.jalrovik.observable

import android.os.Handler

/**
 * The thread an Observable runs its work on, given by the handler of its looper.
 */
class Worker(val handler: Handler)
