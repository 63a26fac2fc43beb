// Stands in for the library defaults that DefaultValueFactory builds by kind (composition-local
// defaults, the image loader's service registry and its providers): their libraries are not in the
// first commit, and nothing reads these values, so each is a plain type with only the members the
// factory calls. Kinds 2, 10, 11 and 14 build real serializers, descriptors and scopes instead.
package unnamed

import android.graphics.PathMeasure

class Wrapper(val value: Any?)

object DefaultsA

object DefaultsB

object EmptyProviderA

object EmptyProviderB

object PresetValue

object PresetMarker

class Zone {
    companion object {
        @JvmField val DEFAULT = Zone()
    }
}

object FallbackDefaults {
    @JvmField val FALLBACK = Any()
}

class EntryHolder {
    companion object {
        @JvmField val DEFAULT = EntryHolder()
    }
}

object EntryDefaults {
    @JvmField val DEFAULT = Any()
}

class EmptyState

class IndexedState(val index: Int)

class MapStore(val map: MutableMap<Any?, Any?>)

class PathMeasureHolder(val measure: PathMeasure)

class DefaultHolder

/** A service the registry provides (kind 15 builds one from its configuration). */
interface ProvidedService

open class BaseConfig

class ConfigSource(val config: BaseConfig)

class ConfiguredService(val source: ConfigSource) : ProvidedService

class ModuleProvider

interface ExtensionProvider

/** The providers found on the class path, listed on first use (factory kinds 27 and 28). */
object ServiceRegistry {
    @JvmField val moduleProviders = lazy(DefaultValueFactory(27))

    @JvmField val extensionProviders = lazy(DefaultValueFactory(28))
}

/** Orders providers before they are registered; providers carry no priority, so the order found stays. */
class OrderingFunction(val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = 0
}
