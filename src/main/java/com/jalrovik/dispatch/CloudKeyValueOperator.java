package com.jalrovik.dispatch;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.room.RoomDatabase;

import com.jalrovik.clouddb.CloudInsertAdapter;
import com.jalrovik.cloudio.dao.CloudIoFileDeleteStatement;
import com.jalrovik.cloudio.dao.CloudIoFileUpdateStatement;
import com.jalrovik.cloudio.dao.CloudKeyValueStatement;
import com.jalrovik.clouddb.CloudPublicStatement;
import com.jalrovik.cloudentity.CloudEntity;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudPublicBase;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One class plays several roles. type and the three Object slots mean different things depending
 * on the constructor. The CloudDataBase constructor puts the database in first, a
 * CloudInsertAdapter in second and a CloudIoFileUpdateStatement in third. The callback constructor
 * puts the list in first, the host in second and the observer in third. Each method casts the
 * slots it reads, so a call on an instance whose constructor stored other types throws
 * ClassCastException.
 */
public final class CloudKeyValueOperator implements com.jalrovik.p0.c,
        com.jalrovik.r70.b, com.jalrovik.u5.b {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Used for the roles whose slots are passed in directly, such as the drawable and seeding
     * methods; nothing checks the slot types here.
     */
    public CloudKeyValueOperator(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Bitmap drawables are wrapped again with first and handed to the delegate in second.
     * Drawables of type com.jalrovik.t5.c go unchanged to the delegate in third. Any other
     * drawable yields null, so callers must handle a null result.
     */
    @Override // com.jalrovik.u5.b
    public com.jalrovik.i5.l d(com.jalrovik.i5.l resource, com.jalrovik.f5.d options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((com.jalrovik.u5.b) this.second).d(com.jalrovik.p5.d.b(((BitmapDrawable) drawable).getBitmap(), (com.jalrovik.j5.c) this.first), options);
        }
        if (drawable instanceof com.jalrovik.t5.c) {
            return ((com.jalrovik.u5.b) this.third).d(resource, options);
        }
        return null;
    }

    /**
     * Builds and seeds an HMAC-based drbg at a fixed strength of 256 bits, from entropySource plus
     * the byte arrays in second and third.
     */
    @Override // com.jalrovik.r70.b
    public com.jalrovik.s70.c b(com.jalrovik.r70.c entropySource) {
        com.jalrovik.s70.a_2 drbg = new com.jalrovik.s70.a_2();
        Hashtable strengths = com.jalrovik.s70.d.a;
        int securityStrength = 256;
        com.jalrovik.m70.e mac = (com.jalrovik.m70.e) this.first;
        com.jalrovik.p70.a_2 hmac = (com.jalrovik.p70.a_2) mac;
        // The table is looked up by the digest name before "/HMAC", e.g. "SHA-256/HMAC" looks up
        // "SHA-256". If the digest is missing from the table, get returns null, and unboxing it
        // throws NullPointerException instead of the IllegalArgumentException below.
        String algorithmName = hmac.a.getAlgorithmName() + "/HMAC";
        if (securityStrength > ((Integer) com.jalrovik.s70.d.a.get(algorithmName.substring(0, algorithmName.indexOf("/")))).intValue()) {
            throw new IllegalArgumentException("Requested security strength is not supported by the derivation function");
        }
        // entropySource.b() must report at least 256; fewer throws before any drbg field is set.
        if (entropySource.b() < securityStrength) {
            throw new IllegalArgumentException("Not enough entropy for security strength required");
        }
        drbg.f = securityStrength;
        drbg.d = entropySource;
        drbg.e = mac;
        byte[] entropy = entropySource.a();
        // The entropy actually returned must hold at least (256 + 7) / 8 = 32 bytes; a shorter
        // array throws IllegalStateException and drbg is not returned.
        if (entropy.length >= (drbg.f + 7) / 8) {
            byte[] seedMaterial = com.jalrovik.h90.a_2.g(entropy, (byte[]) this.second, (byte[]) this.third);
            int macSize = hmac.b;
            // a and b are sized to the MAC output length, and b is then filled with 0x01 bytes
            // before the update passes.
            drbg.a = new byte[macSize];
            byte[] bArr = new byte[macSize];
            drbg.b = bArr;
            for (int i = 0; i < macSize; i++) {
                bArr[i] = 1;
            }
            // Two update passes use separator bytes 0 and 1; the second runs only when the seed
            // material is non-null.
            drbg.c(seedMaterial, (byte) 0);
            if (seedMaterial != null) {
                drbg.c(seedMaterial, (byte) 1);
            }
            // c is set to 1 only after both seeding passes have finished.
            drbg.c = 1L;
            return drbg;
        }
        throw new IllegalStateException("Insufficient entropy provided by entropy source");
    }

    /**
     * Returns cloudvalue for the given cloudkey, or null when no row matches or the stored value
     * is SQL NULL. Every type runs the same query; type only selects an identical branch.
     */
    public String getValue(String str) {
        com.jalrovik.l3.c query;
        String value = null;
        switch (this.type) {
            case 1:
                query = com.jalrovik.l3.c.e(1, "select cloudvalue from CloudKeyValue where cloudkey=?");
                // A null key is bound as SQL NULL. Since "cloudkey = NULL" is never true in SQL, a
                // null key always returns null.
                if (str == null) {
                    query.K(1);
                } else {
                    query.U(1, str);
                }
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    // Cleanup runs in finally blocks: cursor close, then query.Z(), then
                    // endTransaction, so each still runs when the read throws.
                    // setTransactionSuccessful is reached only after a read that did not throw.
                    Cursor cursor = com.jalrovik.n3.a_2.b((RoomDatabase) this.first, query, false);
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getString(0);
                        }
                        ((RoomDatabase) this.first).setTransactionSuccessful();
                        return value;
                    } finally {
                        cursor.close();
                        query.Z();
                    }
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            case 2:
                query = com.jalrovik.l3.c.e(1, "select cloudvalue from CloudKeyValue where cloudkey=?");
                if (str == null) {
                    query.K(1);
                } else {
                    query.U(1, str);
                }
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    Cursor cursor = com.jalrovik.n3.a_2.b((RoomDatabase) this.first, query, false);
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getString(0);
                        }
                        ((RoomDatabase) this.first).setTransactionSuccessful();
                        return value;
                    } finally {
                        cursor.close();
                        query.Z();
                    }
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            case 3:
                query = com.jalrovik.l3.c.e(1, "select cloudvalue from CloudKeyValue where cloudkey=?");
                if (str == null) {
                    query.K(1);
                } else {
                    query.U(1, str);
                }
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    Cursor cursor = com.jalrovik.n3.a_2.b((RoomDatabase) this.first, query, false);
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getString(0);
                        }
                        ((RoomDatabase) this.first).setTransactionSuccessful();
                        return value;
                    } finally {
                        cursor.close();
                        query.Z();
                    }
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
            default:
                query = com.jalrovik.l3.c.e(1, "select cloudvalue from CloudKeyValue where cloudkey=?");
                if (str == null) {
                    query.K(1);
                } else {
                    query.U(1, str);
                }
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    Cursor cursor = com.jalrovik.n3.a_2.b((RoomDatabase) this.first, query, false);
                    try {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            value = cursor.getString(0);
                        }
                        ((RoomDatabase) this.first).setTransactionSuccessful();
                        return value;
                    } finally {
                        cursor.close();
                        query.Z();
                    }
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
        }
    }

    /**
     * Binds str to parameter 1 of the statement held in third, runs it in a transaction and
     * returns the number of rows changed. A null str is bound as SQL NULL through u(1).
     */
    public int executeForKey(String str) {
        int count;
        switch (this.type) {
            case 1:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                // The statement is acquired before the transaction opens. It is released in the
                // finally after endTransaction, so a failed execution still gives it back.
                com.jalrovik.p3.e statement = ((CloudIoFileUpdateStatement) this.third).acquire();
                if (str == null) {
                    ((com.jalrovik.q3.d) statement).u(1);
                } else {
                    ((com.jalrovik.q3.d) statement).K(1, str);
                }
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    // If executeUpdateDelete throws, the transaction ends without
                    // setTransactionSuccessful and is rolled back.
                    count = ((com.jalrovik.q3.e) statement).b.executeUpdateDelete();
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                    ((CloudIoFileUpdateStatement) this.third).release(statement);
                }
                return count;
            case 2:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                com.jalrovik.p3.e statement2 = ((CloudIoFileUpdateStatement) this.third).acquire();
                if (str == null) {
                    ((com.jalrovik.q3.d) statement2).u(1);
                } else {
                    ((com.jalrovik.q3.d) statement2).K(1, str);
                }
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    count = ((com.jalrovik.q3.e) statement2).b.executeUpdateDelete();
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                    ((CloudIoFileUpdateStatement) this.third).release(statement2);
                }
                return count;
            case 3:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                com.jalrovik.p3.e statement3 = ((CloudIoFileUpdateStatement) this.third).acquire();
                if (str == null) {
                    ((com.jalrovik.q3.d) statement3).u(1);
                } else {
                    ((com.jalrovik.q3.d) statement3).K(1, str);
                }
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    count = ((com.jalrovik.q3.e) statement3).b.executeUpdateDelete();
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                    ((CloudIoFileUpdateStatement) this.third).release(statement3);
                }
                return count;
            default:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                com.jalrovik.p3.e statement4 = ((CloudIoFileUpdateStatement) this.third).acquire();
                if (str == null) {
                    ((com.jalrovik.q3.d) statement4).u(1);
                } else {
                    ((com.jalrovik.q3.d) statement4).K(1, str);
                }
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    count = ((com.jalrovik.q3.e) statement4).b.executeUpdateDelete();
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                    ((CloudIoFileUpdateStatement) this.third).release(statement4);
                }
                return count;
        }
    }

    /**
     * Inserts entity through the adapter in second inside a transaction and returns its row id. If
     * the insert throws, the transaction ends unsuccessful and the exception propagates, so the
     * starting 0 is never returned.
     */
    public long insert(CloudEntity entity) {
        long rowId = 0;
        switch (this.type) {
            case 1:
                ((RoomDatabase) this.first).assertNotSuspendingTransaction();
                ((RoomDatabase) this.first).beginTransaction();
                try {
                    rowId = ((CloudInsertAdapter) this.second).insertAndReturnId(entity);
                    ((RoomDatabase) this.first).setTransactionSuccessful();
                    return rowId;
                } finally {
                    ((RoomDatabase) this.first).endTransaction();
                }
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
     * Clears e on the observer in third; the callback list is left as it is on success.
     */
    @Override
    public void onSuccess(Object obj) {
        ((androidx.camera.view.a_2) this.third).e = null;
    }

    /**
     * On failure, clears e, then unregisters every callback collected in first from the host in
     * second.
     */
    @Override
    public void onFailure(Throwable th) {
        ((androidx.camera.view.a_2) this.third).e = null;
        List<com.jalrovik.m0.f> callbacks = (List) this.first;
        if (!callbacks.isEmpty()) {
            // Unregister every callback that was added before the failure
            for (com.jalrovik.m0.f callback : callbacks) {
                ((com.jalrovik.m0.o) (com.jalrovik.j0.l) this.second).e(callback);
            }
            // Emptying the list means a later failure unregisters nothing twice.
            callbacks.clear();
        }
    }

    /**
     * type 6: first holds the CloudPublicBase, second a CloudPublicStatement and third a
     * CloudIoFileDeleteStatement.
     */
    public CloudKeyValueOperator(CloudPublicBase cloudPublicBase) {
        this.type = 6;
        this.first = cloudPublicBase;
        this.second = new CloudPublicStatement(cloudPublicBase, 1);
        this.third = new CloudIoFileDeleteStatement(cloudPublicBase, 19);
    }

    /**
     * type picks which adapter and statement variants are built: 2, 3 and 4 get their own, and any
     * other value gets the set used for 1. The type field still keeps the value passed in, e.g. 7
     * stores 7 while using the type-1 objects.
     */
    public CloudKeyValueOperator(CloudDataBase cloudDataBase, int type) {
        this.type = type;
        switch (type) {
            case 2:
                this.first = cloudDataBase;
                this.second = new CloudInsertAdapter(cloudDataBase, 2);
                new CloudKeyValueStatement(cloudDataBase, 21);
                this.third = new CloudIoFileUpdateStatement(cloudDataBase, 21);
                new CloudIoFileDeleteStatement(cloudDataBase, 16);
                break;
            case 3:
                this.first = cloudDataBase;
                this.second = new CloudInsertAdapter(cloudDataBase, 3);
                new CloudKeyValueStatement(cloudDataBase, 22);
                this.third = new CloudIoFileUpdateStatement(cloudDataBase, 22);
                new CloudIoFileDeleteStatement(cloudDataBase, 17);
                break;
            case 4:
                this.first = cloudDataBase;
                this.second = new CloudInsertAdapter(cloudDataBase, 4);
                new CloudKeyValueStatement(cloudDataBase, 23);
                this.third = new CloudIoFileUpdateStatement(cloudDataBase, 23);
                new CloudIoFileDeleteStatement(cloudDataBase, 18);
                break;
            default:
                this.first = cloudDataBase;
                this.second = new CloudInsertAdapter(cloudDataBase, 1);
                new CloudKeyValueStatement(cloudDataBase, 20);
                this.third = new CloudIoFileUpdateStatement(cloudDataBase, 20);
                new CloudIoFileDeleteStatement(cloudDataBase, 15);
                break;
        }
    }

    /**
     * type 0, for onSuccess and onFailure: the observer goes in third, the callback list in first
     * and the host in second, matching the casts there.
     */
    public CloudKeyValueOperator(androidx.camera.view.a_2 streamObserver, ArrayList<com.jalrovik.m0.f> arrayList, com.jalrovik.j0.l callbackHost) {
        this.type = 0;
        this.third = streamObserver;
        this.first = arrayList;
        this.second = callbackHost;
    }
}
