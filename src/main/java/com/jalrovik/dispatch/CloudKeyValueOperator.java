/*
 * Groups unrelated helpers behind three untyped slots. It offers Room reads, deletes and inserts
 * on CloudKeyValue data, a Glide drawable transcoder, an HMAC SP 800-90 DRBG factory, and a
 * CameraX FutureCallback that removes session capture callbacks on failure. The database methods
 * share one order of steps: assert no suspending transaction, begin a transaction on first, run
 * one statement, mark it successful, then end the transaction in finally, so an exception rolls
 * back. Their switches on type run the same steps in every branch, so type does not change what
 * they return.
 */
package com.jalrovik.dispatch;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.jalrovik.clouddb.CloudInsertAdapter;
import com.jalrovik.cloudio.dao.CloudIdUpdateStatement;
import com.jalrovik.cloudio.dao.KeyPrefixDeleteStatement;
import com.jalrovik.cloudio.dao.KeyValueDeleteStatement;
import com.jalrovik.cloudio.dao.TrackDeleteStatement;
import com.jalrovik.cloudentity.CloudEntity;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.utils.futures.FutureCallback;

import org.spongycastle.crypto.Mac;
import org.spongycastle.crypto.prng.EntropySource;
import org.spongycastle.crypto.prng.drbg.HMacSP800DRBG;
import org.spongycastle.crypto.prng.drbg.SP80090DRBG;

/**
 * One class plays several roles. type and the three Object slots mean different things depending
 * on the constructor. The CloudDataBase constructor puts the database in first, a
 * CloudInsertAdapter in second and a KeyValueDeleteStatement in third. The callback constructor
 * puts the list in first, the host in second and the observer in third. Each method casts the
 * slots it reads, so a call on an instance whose constructor stored other types throws
 * ClassCastException.
 */
public final class CloudKeyValueOperator implements FutureCallback,
        ResourceTranscoder {
    /**
     * Taken from the argument in the four- and two-argument constructors, and fixed at 6 or 0 by
     * the others. It is read only by the database switches.
     */
    public final int type;
    /**
     * The slots are final but untyped, so the compiler cannot check that a method's cast matches
     * what a constructor stored.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores its arguments unchecked. The transcoder needs a BitmapPool in first and
     * ResourceTranscoders in second and third. The DRBG factory needs a Mac in first and byte
     * arrays in second and third.
     */
    public CloudKeyValueOperator(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Bitmap drawables are wrapped again with first and handed to the delegate in second.
     * Gif drawables go unchanged to the delegate in third. Any other
     * drawable yields null, so callers must handle a null result.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        // resource.get() must yield a Drawable, or this cast throws ClassCastException before
        // either branch is tried.
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            // Only the bitmap travels on, newly wrapped so the delegate gets a Bitmap resource;
            // the original resource is dropped here, and options pass through unchanged.
            return ((ResourceTranscoder) this.second).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.first), options);
        }
        if (drawable instanceof GifDrawable) {
            // Here the delegate gets the original resource itself, not a rewrapped one.
            return ((ResourceTranscoder) this.third).transcode(resource, options);
        }
        return null;
    }

    /**
     * Each call builds a new, independent generator with strength fixed at 256 bits, so first must
     * be an HMAC whose digest allows that strength.
     */
    public SP80090DRBG createHmacDrbg(EntropySource entropySource) {
        // HMacSP800DRBG seeds itself from the entropy, the nonce (second) and the
        // personalization string (third), and checks the strength and the entropy.
        return new HMacSP800DRBG((Mac) this.first, 256, entropySource, (byte[]) this.third, (byte[]) this.second);
    }

    /**
     * Returns the cloudvalue stored under key str, or null when no row matches or the stored
     * column is NULL; if several rows match, only the first is read.
     */
    public String getValue(String str) {
        RoomSQLiteQuery query;
        String value = null;
        // Every branch runs the same query, and the default branch also covers types 4, 6 and any
        // other value; a type 0 instance fails at the RoomDatabase cast.
        switch (this.type) {
            case 1:
                // acquire takes a query object from Room's shared pool sized for one bind
                // argument; the inner finally returns it with release after the cursor is closed.
                query = RoomSQLiteQuery.acquire("select cloudvalue from CloudKeyValue where cloudkey=?", 1);
                // A null key binds SQL NULL, and since cloudkey=NULL is never true in SQL, no row
                // is found and the method returns null.
                if (str == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, str);
                }
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                // The read runs inside a transaction: success is marked only after the value is
                // read, and the outer finally ends the transaction after the cursor and query are
                // released.
                try {
                    // maybeCopy is false and no cancellation signal is given, so the live cursor
                    // is used and must be closed before the transaction ends.
                    Cursor cursor = DBUtil.query((RoomDatabase) this.first, query, false, null);
                    try {
                        // moveToFirst is false for an empty result and isNull guards getString
                        // against a NULL column; either case leaves value at null.
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getString(0);
                        }
                        ((RoomDatabase) this.first).setTransactionSuccessful();
                        // The value is fixed before the finally blocks run, which close the
                        // cursor, release the query and then end the transaction.
                        return value;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            // Same steps as case 1.
            case 2:
                query = RoomSQLiteQuery.acquire("select cloudvalue from CloudKeyValue where cloudkey=?", 1);
                if (str == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, str);
                }
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    Cursor cursor = DBUtil.query((RoomDatabase) this.first, query, false, null);
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getString(0);
                        }
                        ((RoomDatabase) this.first).setTransactionSuccessful();
                        return value;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            // Same steps as case 1.
            case 3:
                query = RoomSQLiteQuery.acquire("select cloudvalue from CloudKeyValue where cloudkey=?", 1);
                if (str == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, str);
                }
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    Cursor cursor = DBUtil.query((RoomDatabase) this.first, query, false, null);
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getString(0);
                        }
                        ((RoomDatabase) this.first).setTransactionSuccessful();
                        return value;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            // Same steps as case 1.
            default:
                query = RoomSQLiteQuery.acquire("select cloudvalue from CloudKeyValue where cloudkey=?", 1);
                if (str == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, str);
                }
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    Cursor cursor = DBUtil.query((RoomDatabase) this.first, query, false, null);
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getString(0);
                        }
                        ((RoomDatabase) this.first).setTransactionSuccessful();
                        return value;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
        }
    }

    /**
     * Runs the delete statement from third with str bound to its only parameter and returns how
     * many rows it affected, 0 when nothing matched. It requires third to be a
     * KeyValueDeleteStatement, as the two-argument constructor stores.
     */
    public int executeForKey(String str) {
        int count;
        switch (this.type) {
            case 1:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                // This acquire is paired with the release in the finally below, which runs even
                // when executeUpdateDelete throws.
                SupportSQLiteStatement statement = ((KeyValueDeleteStatement) this.third).acquire();
                // A null key is bound as SQL NULL rather than throwing.
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    // If executeUpdateDelete throws, success is not marked, so endTransaction
                    // rolls back and the exception escapes with no count returned.
                    count = statement.executeUpdateDelete();
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                    ((KeyValueDeleteStatement) this.third).release(statement);
                }
                return count;
            // Same steps as case 1.
            case 2:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                SupportSQLiteStatement statement2 = ((KeyValueDeleteStatement) this.third).acquire();
                if (str == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindString(1, str);
                }
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    count = statement2.executeUpdateDelete();
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                    ((KeyValueDeleteStatement) this.third).release(statement2);
                }
                return count;
            // Same steps as case 1.
            case 3:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                SupportSQLiteStatement statement3 = ((KeyValueDeleteStatement) this.third).acquire();
                if (str == null) {
                    statement3.bindNull(1);
                } else {
                    statement3.bindString(1, str);
                }
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    count = statement3.executeUpdateDelete();
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                    ((KeyValueDeleteStatement) this.third).release(statement3);
                }
                return count;
            // Same steps as case 1.
            default:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                SupportSQLiteStatement statement4 = ((KeyValueDeleteStatement) this.third).acquire();
                if (str == null) {
                    statement4.bindNull(1);
                } else {
                    statement4.bindString(1, str);
                }
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    count = statement4.executeUpdateDelete();
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                    ((KeyValueDeleteStatement) this.third).release(statement4);
                }
                return count;
        }
    }

    /**
     * Inserts entity through the CloudInsertAdapter in second, inside a transaction on first, and
     * returns the id the adapter reports. The initial 0 is never returned, because each branch
     * either returns from its try or lets an exception propagate.
     */
    public long insert(CloudEntity entity) {
        long rowId = 0;
        switch (this.type) {
            case 1:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    // If insertAndReturnId throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls the insert back.
                    rowId = ((CloudInsertAdapter) this.second).insertAndReturnId(entity);
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                    return rowId;
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            // Same steps as case 1.
            case 2:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    rowId = ((CloudInsertAdapter) this.second).insertAndReturnId(entity);
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                    return rowId;
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            // Same steps as case 1.
            case 3:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    rowId = ((CloudInsertAdapter) this.second).insertAndReturnId(entity);
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                    return rowId;
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            // Same steps as case 1.
            default:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    rowId = ((CloudInsertAdapter) this.second).insertAndReturnId(entity);
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                    return rowId;
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
        }
    }

    /**
     * Does nothing on success, so the callbacks in first stay registered with the host.
     */
    @Override
    public void onSuccess(Object obj) {
        // The pending future of the preview stream observer in third is a package-private
        // field of androidx.camera.view, out of reach.
    }

    @Override
    public void onFailure(Throwable th) {
        // (the observer's pending future, package-private in androidx.camera.view, is not cleared)
        List<CameraCaptureCallback> callbacks = (List) this.first;
        // An empty list skips both the loop and the clear. Otherwise each callback is removed from
        // the host in second and the list is emptied, so a repeated failure finds nothing left to
        // remove.
        if (!callbacks.isEmpty()) {
            // Unregister every callback that was added before the failure
            for (CameraCaptureCallback callback : callbacks) {
                ((CameraInfoInternal) this.second).removeSessionCaptureCallback(callback);
            }
            // first is the very ArrayList passed to the constructor, so this empties the caller's
            // list as well.
            callbacks.clear();
        }
    }

    /**
     * type 6: first holds the public CloudDataBase, second a CloudIdUpdateStatement and third a
     * TrackDeleteStatement.
     */
    public CloudKeyValueOperator(CloudDataBase cloudPublicBase) {
        // Type 6 reaches the default branch of every switch on type.
        this.type = 6;
        this.first = cloudPublicBase;
        this.second = new CloudIdUpdateStatement(cloudPublicBase, 1);
        this.third = new TrackDeleteStatement(cloudPublicBase, 19);
    }

    /**
     * Pairs type with a CloudInsertAdapter and a KeyValueDeleteStatement built from matching
     * integer arguments. For example, type 3 gets adapter 3 and statement 22, while type 1 or 7
     * gets adapter 1 and statement 20.
     */
    public CloudKeyValueOperator(CloudDataBase cloudDataBase, int type) {
        this.type = type;
        switch (type) {
            case 2:
                this.first = cloudDataBase;
                this.second = new CloudInsertAdapter(cloudDataBase, 2);
                new KeyPrefixDeleteStatement(cloudDataBase, 21);
                this.third = new KeyValueDeleteStatement(cloudDataBase, 21);
                new TrackDeleteStatement(cloudDataBase, 16);
                break;
            case 3:
                this.first = cloudDataBase;
                this.second = new CloudInsertAdapter(cloudDataBase, 3);
                new KeyPrefixDeleteStatement(cloudDataBase, 22);
                this.third = new KeyValueDeleteStatement(cloudDataBase, 22);
                new TrackDeleteStatement(cloudDataBase, 17);
                break;
            case 4:
                this.first = cloudDataBase;
                this.second = new CloudInsertAdapter(cloudDataBase, 4);
                new KeyPrefixDeleteStatement(cloudDataBase, 23);
                this.third = new KeyValueDeleteStatement(cloudDataBase, 23);
                new TrackDeleteStatement(cloudDataBase, 18);
                break;
            // Every value other than 2, 3 and 4 lands here, negatives included; this.type still
            // keeps the value that was passed in.
            default:
                this.first = cloudDataBase;
                this.second = new CloudInsertAdapter(cloudDataBase, 1);
                new KeyPrefixDeleteStatement(cloudDataBase, 20);
                this.third = new KeyValueDeleteStatement(cloudDataBase, 20);
                new TrackDeleteStatement(cloudDataBase, 15);
                break;
        }
    }

    /**
     * The parameter order differs from the slot order, so check the three assignments below
     * whenever the signature changes; onFailure reads only first and second.
     */
    public CloudKeyValueOperator(Object streamObserver, ArrayList<CameraCaptureCallback> arrayList, CameraInfoInternal callbackHost) {
        this.type = 0;
        this.third = streamObserver;
        this.first = arrayList;
        this.second = callbackHost;
    }
}
