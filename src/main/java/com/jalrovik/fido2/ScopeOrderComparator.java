/*
 * Comparator whose type field chooses the ordering. Type 0 sorts byte arrays by length and then by
 * signed byte value. Any other type sorts Scope objects by their scope URI string.
 */
package com.jalrovik.fido2;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeOrderComparator implements Comparator {
    public final int type;

    public ScopeOrderComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The mode is fixed at construction. Elements of the wrong class for the mode cause a
        // ClassCastException.
        int i = this.type;
        switch (i) {
            case 0:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Length decides first. For example, {0x05} sorts before {0x00, 0x00}, even though
                // its first byte is larger.
                if (bArr.length < bArr2.length) {
                    return -1;
                }
                if (bArr.length > bArr2.length) {
                    return 1;
                }
                for (int i2 = 0; i2 < bArr.length; i2++) {
                    // Java bytes are signed, so 0x80 (-128) sorts before 0x7F (127).
                    if (bArr[i2] < bArr2[i2]) {
                        return -1;
                    }
                    if (bArr[i2] > bArr2[i2]) {
                        return 1;
                    }
                }
                return 0;
            default:
                Scope scope = (Scope) obj;
                Scope scope2 = (Scope) obj2;
                // Plain String.compareTo on the URIs, which is case-sensitive.
                return scope.getScopeUri().compareTo(scope2.getScopeUri());
        }
    }
}
