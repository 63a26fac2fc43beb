/*
 * Application that builds one AppContainer in onCreate and acts as the image loader factory.
 * newImageLoader fills a component registry whose only entry is a fetcher factory paired with the
 * Thumbnail class. Memory and disk caches are wrapped in Kotlin lazy values, so neither cache
 * factory runs until the loader first reads that cache. The app-bound callbacks receive this
 * Application, which is why the factory lives here and not in a plain helper.
 */
package app.checktv.tv;

import android.app.Application;
import android.content.Context;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.AppContainer;
import unnamed.ApplicationCallback;
import unnamed.ComponentRegistry;
import unnamed.ContextCallback;
import unnamed.DelegatingCallback;
import unnamed.ImageFetcherFactory;
import unnamed.ImageLoader;
import unnamed.ImageLoaderBuilder;
import unnamed.ImageLoaderFactory;
import unnamed.Thumbnail;

public final class CheckTvApplication extends Application implements ImageLoaderFactory {
    /**
     * Null until onCreate runs; MainActivity.onStop reads its libraries map through this field.
     */
    public AppContainer graph;

    @Override
    public ImageLoader newImageLoader(Context context) {
        ImageLoaderBuilder builder = new ImageLoaderBuilder(context);
        ArrayList interceptors = new ArrayList<>();
        ArrayList mappers = new ArrayList<>();
        ArrayList keyers = new ArrayList<>();
        ArrayList fetcherFactories = new ArrayList<>();
        ArrayList decoderFactories = new ArrayList<>();

        // Thumbnails are loaded through the app's own fetcher.
        ApplicationCallback httpClientFactory = new ApplicationCallback(this, (byte) 0);
        ImageFetcherFactory thumbnailFetcherFactory = new ImageFetcherFactory(new DelegatingCallback(httpClientFactory, (byte) 1));
        KClass thumbnailClass = Reflection.getOrCreateKotlinClass(Thumbnail.class);
        // This is the only entry in any of the five lists, so the registry built below holds just
        // this one fetcher pair.
        fetcherFactories.add(new Pair(thumbnailFetcherFactory, thumbnailClass));
        // ImmutableList.copyOf copies each list, so later changes to the ArrayLists would not
        // reach the registry.
        builder.componentRegistry = new ComponentRegistry(
            ImmutableList.copyOf(interceptors),
            ImmutableList.copyOf(mappers),
            ImmutableList.copyOf(keyers),
            ImmutableList.copyOf(fetcherFactories),
            ImmutableList.copyOf(decoderFactories)
        );

        ContextCallback memoryCacheFactory = new ContextCallback(context, (byte) 7);
        // LazyKt.lazy defers the factory call until the value is first read, and its default mode
        // synchronizes that first read across threads.
        builder.memoryCache = LazyKt.lazy(memoryCacheFactory);

        ApplicationCallback diskCacheFactory = new ApplicationCallback(this, (byte) 1);
        // Same deferral as the memory cache: nothing is created for a loader that never touches
        // its disk cache.
        builder.diskCache = LazyKt.lazy(diskCacheFactory);
        return builder.build();
    }

    @Override public void onCreate() {
        super.onCreate();
        // Android runs Application.onCreate before any activity is created, so graph is set by the
        // time MainActivity uses it.
        graph = new AppContainer(this);
    }
}
