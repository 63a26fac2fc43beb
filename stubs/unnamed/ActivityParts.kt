// Stands in for androidx activity, lifecycle and savedstate as MainActivity uses them: the activity
// base class, the content layout parameters and the view-tree owner lookups (tags up the parents).
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.checktv.tv.R

open class ComponentActivityBase : Activity()

object ContentLayout {
    @JvmField val defaultLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

internal fun View.findOwner(tag: Int): Any? = generateSequence(this) { it.parent as? View }.firstNotNullOfOrNull { it.getTag(tag) }

object LifecycleViews {
    @JvmStatic
    fun findLifecycleOwner(view: View) = view.findOwner(R.id.view_tree_lifecycle_owner)
}

object ViewModelStoreViews {
    @JvmStatic
    fun findViewModelStoreOwner(view: View) = view.findOwner(R.id.view_tree_view_model_store_owner)
}

object SavedStateViews {
    @JvmStatic
    fun findSavedStateRegistryOwner(view: View) = view.findOwner(R.id.view_tree_saved_state_registry_owner)
}
