/*
 * Walks the children of a ViewGroup, a DoubleArray or a ShortArray through one shared index, with
 * kind choosing how hasNext, next and remove treat source. Each typed constructor sets kind
 * through the Int constructor and then stores source.
 */
package com.jalrovik.compat

import android.view.ViewGroup

/**
 * Iterator over the children of a ViewGroup (kind 0), a DoubleArray (kind 1) or a ShortArray (other kinds).
 */
internal class ArrayViewIterator:Iterator<Any>{
    var kind=0
    var source: Any?=null
    var index=0

    constructor(array:DoubleArray):this(1){
        source=array
    }
    constructor(array:ShortArray):this(2){
        source=array
    }
    /**
     * Iterator over the children of view
     */
    constructor(view: ViewGroup):this(0){
        source=view
    }

    constructor(kind:Int){
        this.kind=kind
    }

    fun nextDouble():Double{
        return try {
            (source as DoubleArray)[index++]
        }catch (e:ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so a failed read leaves index at the array size and hasNext
            // stays false.
            index--
            throw java.util.NoSuchElementException(e.message)
        }
    }

    fun nextShort():Short{
        return try {
            (source as ShortArray)[index++]
        }catch (e:ArrayIndexOutOfBoundsException) {
            index--
            throw java.util.NoSuchElementException(e.message)
        }
    }

    override fun hasNext() = when(kind){
        0->index<(source as ViewGroup).childCount
        1->index<(source as DoubleArray).size
        else->index<(source as ShortArray).size
    }


    override fun next() =when(kind){
        0->{
            val child=(source as ViewGroup).getChildAt(index++)
            // getChildAt gives null past the last child, and that null becomes an
            // IndexOutOfBoundsException.
            child?: throw IndexOutOfBoundsException()
        }
        1->nextDouble()
        else->nextShort()
    }


    /**
     * Removes the child that next last returned and steps index back so the following child is not
     * skipped; the array kinds throw instead.
     */
    fun remove() {
        if (kind==0){
            (source as ViewGroup).removeViewAt(--index)
        }else{
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
