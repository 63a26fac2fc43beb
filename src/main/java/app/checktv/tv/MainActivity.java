/*
 * Activity that shows compose content and saves progress when it stops. onCreate reuses a
 * ComposeContentView already in the content frame, or else creates one, tags the decor view with
 * this activity as lifecycle, view model store and saved state registry owner where none is found,
 * and then sets it as the content view. onStop copies the ProgressStore values from the
 * application's container under the map's lock and calls save on each copy.
 */
package app.checktv.tv;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import unnamed.ActivityLambda;
import unnamed.AppContainer;
import unnamed.ComponentActivityBase;
import unnamed.ComposableLambda;
import unnamed.ComposeContentView;
import unnamed.ContentLayout;
import unnamed.LifecycleViews;
import unnamed.ProgressStore;
import unnamed.SavedStateViews;
import unnamed.ViewModelStoreViews;

public final class MainActivity extends ComponentActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLambda content = new ActivityLambda(this, (byte) 16);
        // The same composable is handed to whichever view ends up showing it, reused or new.
        ComposableLambda composable = new ComposableLambda(-2049773905, true, content);
        ViewGroup.LayoutParams layoutParams = ContentLayout.defaultLayoutParams;

        // Reuse the compose view if the content frame already holds one.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeContentView existingView;
        if (childAt instanceof ComposeContentView) {
            existingView = (ComposeContentView) childAt;
        } else {
            existingView = null;
        }
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(composable);
            // The reused view already sits in the content frame, so the owner tags and
            // setContentView below are skipped.
            return;
        }

        ComposeContentView composeView = new ComposeContentView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composable);

        // Register this activity as the view tree owner where none is set yet.
        View decorView = getWindow().getDecorView();
        if (LifecycleViews.findLifecycleOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewModelStoreViews.findViewModelStoreOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (SavedStateViews.findSavedStateRegistryOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        // Runs after the owner tags, so they are on the decor view before the new view is attached
        // under it.
        setContentView(composeView, layoutParams);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The cast throws ClassCastException if the running application is not a
        // CheckTvApplication.
        AppContainer container = ((CheckTvApplication) getApplication()).graph;

        Collection<ProgressStore> stores;
        // Copying the values inside the lock and saving outside it holds the lock only for the
        // copy; an empty map gives an empty list and no saves.
        synchronized (container.libraries) {
            stores = CollectionsKt.toList(((Map<String, ProgressStore>) container.libraries).values());
        }
        Iterator<ProgressStore> iterator = stores.iterator();
        while (iterator.hasNext()) {
            ProgressStore store = iterator.next();
            store.save();
        }
    }
}
