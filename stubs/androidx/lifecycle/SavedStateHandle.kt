// Stand-in for a back-stack entry's saved state: its values by key.
package androidx.lifecycle

/**
 * A plain map here; the real handle is not a Map.
 */
class SavedStateHandle : HashMap<String, Any?>()
