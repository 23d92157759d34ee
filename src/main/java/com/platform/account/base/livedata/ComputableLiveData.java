/*
 * Wraps a MutableLiveData whose value a subclass computes in compute on a worker executor, which
 * is the app's disk-IO executor by default. Becoming active or calling invalidate schedules the
 * refresh runnable. Two atomic flags ensure that only one run computes at a time and that an
 * invalidation during a computation causes another computation.
 */
package com.platform.account.base.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData whose value is computed on an executor once it becomes active, and again after
 * {@link #invalidate()}.
 */
public abstract class ComputableLiveData<T> {
    private final Executor mExecutor;
    private final MutableLiveData<T> mLiveData;
    /**
     * Starts true so that the first activation computes a value.
     */
    private final AtomicBoolean mInvalid = new AtomicBoolean(true);
    private final AtomicBoolean mComputing = new AtomicBoolean(false);

    public ComputableLiveData() {
        this(AccountAppExecutors.get().diskIO());
    }

    public ComputableLiveData(@NonNull Executor executor) {
        mExecutor = executor;
        mLiveData = new MutableLiveData<T>() {
            @Override
            protected void onActive() {
                // Runs on every activation; when nothing was invalidated, the runnable finds
                // mInvalid false and posts nothing.
                mExecutor.execute(mRefreshRunnable);
            }
        };
    }

    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (mComputing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        // Repeats while invalidations keep arriving during compute, and posts only
                        // the last value.
                        while (mInvalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        if (computed) {
                            mLiveData.postValue(value);
                        }
                    } finally {
                        mComputing.set(false);
                    }
                }
            } while (computed && mInvalid.get());
        }
    };

    @NonNull
    public LiveData<T> getLiveData() {
        return mLiveData;
    }

    /** Computes the value again, when the LiveData is active. */
    public void invalidate() {
        AccountAppExecutors.get().mainThread().execute(() -> {
            boolean isActive = mLiveData.hasActiveObservers();
            // When the flag was already true, a refresh is already pending; when no observer is
            // active, the flag stays true until onActive computes.
            if (mInvalid.compareAndSet(false, true) && isActive) {
                mExecutor.execute(mRefreshRunnable);
            }
        });
    }

    @WorkerThread
    protected abstract T compute();
}
