/*
 * Immutable four-sided integer inset value with conversion to and from android.graphics.Insets.
 * The of factory returns the shared EMPTY instance for all-zero values, and fromPlatform goes
 * through it too. equals and hashCode compare all four fields, so distinct instances with the same
 * values still compare equal.
 */
package com.jalrovik.graphics2;

import android.graphics.Insets;

public final class InsetsCompat {

    public static final InsetsCompat  EMPTY   =   new InsetsCompat(0,0,0,0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // All-zero input reuses EMPTY instead of allocating, so every zero inset built through of
        // or fromPlatform is the same object.
        if(left==0 && top==0 && right==0 && bottom==0){
            return  EMPTY;
        }else{
            return new InsetsCompat(left,top,right,bottom);
        }
    }

    public static InsetsCompat fromPlatform(Insets insets){
        return of(insets.left,insets.top,insets.right,insets.bottom);
    }

    public final Insets toPlatform(){
        // The platform Insets.of call sits in the nested helper, and it needs API 29 or later.
        return PlatformInsetsHelper.of(left,top,right,bottom);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // Exact class comparison, so only another InsetsCompat with the same four values is equal.
        if(null == obj || InsetsCompat.class != obj.getClass()){
            return false;
        }

        InsetsCompat insetsCompat = (InsetsCompat) obj;
        if(bottom != insetsCompat.bottom){
            return false;
        }
        if(left != insetsCompat.left){
            return false;
        }
        if(right != insetsCompat.right){
            return false;
        }
        return top == insetsCompat.top;
    }

    @Override
    public int hashCode() {
        // Polynomial hash with multiplier 31, e.g. (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 =
        // 31810.
        int  hashCode = left * 31;
        hashCode += top;
        hashCode *= 31;
        hashCode += right;
        hashCode *= 31;
        return hashCode + bottom;
    }

    @Override
    public String toString() {
        // Produces text such as "Insets{left=1, top=2, right=3, bottom=4}".
        final StringBuilder sb = new StringBuilder("Insets{");
        sb.append("left=").append(left);
        sb.append(", top=").append(top);
        sb.append(", right=").append(right);
        sb.append(", bottom=").append(bottom);
        sb.append('}');
        return sb.toString();
    }

    public static final class PlatformInsetsHelper{
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left,top,right,bottom);
        }
    }
}
