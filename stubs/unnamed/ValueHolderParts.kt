// Stands in for the library types ValueHolder.java's merged build() and resolve() name (it is a
// value box for ComposeUiUtilKt's falseHolder besides): just those members; nothing runs them.
package unnamed

class ModelSource

class BuiltModel

class CallFrame(@JvmField val caller: Any?)

class ResolveResult private constructor() {
    companion object {
        @JvmField val DEFAULT = ResolveResult()
    }
}

class DeferredCall(kind: Byte)
