package com.jalrovik.compat

/**
 * Depth-first iterator: when the child iterator returned by transform has elements,
 * it is walked before the remaining elements of the current iterator.
 */
internal class ChainedIterator<T>(
    source: ArrayViewIterator,
    val transform: (T) -> Iterator<T>?
) : Iterator<T> {
    @Suppress("UNCHECKED_CAST")
    var current: Iterator<T> = source as Iterator<T>
    val pendingStack = ArrayList<Iterator<T>>()


    override fun hasNext(): Boolean = current.hasNext()



    override fun next(): T {
        val currentValue = current.next()
        val nextIterator=transform(currentValue)
        // A child with elements is walked before the rest of current; a null or empty child is
        // skipped.
        if (nextIterator?.hasNext() == true) {
            pendingStack.add(current)
            current = nextIterator
        } else {
            // Returns to parent iterators until one has elements, so hasNext stays true while any
            // level remains.
            while (!current.hasNext() && pendingStack.isNotEmpty()) {
                current=pendingStack.last()
                pendingStack.removeLast()
            }
        }
        return currentValue
    }






}
