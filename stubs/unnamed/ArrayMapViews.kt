// Stands in for the entry-set and values views of androidx.collection's ArrayMap (private there)
// over the first commit's copy, ArrayMap: they read through to the map and remove through it.
package unnamed

/** The entry set (kind 2); an entry's setValue writes into the map. */
class CollectionView(val map: ArrayMap, val kind: Byte) : AbstractMutableSet<MutableMap.MutableEntry<Any?, Any?>>() {
    override val size: Int
        get() = map.size

    override fun add(element: MutableMap.MutableEntry<Any?, Any?>): Boolean = throw UnsupportedOperationException()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<Any?, Any?>> = object : MutableIterator<MutableMap.MutableEntry<Any?, Any?>> {
        var index = 0

        override fun hasNext() = index < map.size

        override fun next(): MutableMap.MutableEntry<Any?, Any?> {
            if (!hasNext()) throw NoSuchElementException()
            val at = index++
            return object : MutableMap.MutableEntry<Any?, Any?> {
                override val key: Any? = map.keyAt(at)
                override val value: Any?
                    get() = map.valueAt(at)

                override fun setValue(newValue: Any?): Any? = map.setValueAt(at, newValue)
            }
        }

        override fun remove() {
            map.removeAt(--index)
        }
    }
}

/** The values, iterated by position. */
class ValuesCollection(val map: ArrayMap) : AbstractMutableCollection<Any?>() {
    override val size: Int
        get() = map.size

    override fun add(element: Any?): Boolean = throw UnsupportedOperationException()

    override fun iterator(): MutableIterator<Any?> = ElementIterator(map, 1)
}
