/*
 * Zero-argument factory whose invoke returns a value chosen by the kind byte fixed at
 * construction, with one case for each kind from 0 to 28 plus a fallback. Depending on the case,
 * it returns a shared singleton, a fresh object on each call, null, or a kotlinx.serialization
 * enum serializer or descriptor. One case returns a cancelled coroutine scope, and two throw
 * IllegalStateException when a CompositionLocal has no provider. Kinds 21 and 22 read provider
 * lists from ServiceRegistry, and kind 21 wraps a further instance of this class (kind 15) in a
 * lazy for each registration.
 */
package unnamed;

import android.graphics.PathMeasure;

import app.checktv.tv.data.LiveFormat;
import app.checktv.tv.data.MediaKind;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ServiceConfigurationError;

public final class DefaultValueFactory implements Function0 {
   /**
    * Selects the branch in invoke. Values outside 0–28 fall to the default case and yield a new
    * DefaultHolder.
    */
   public final byte kind;

   /**
    * The serializer argument is ignored; it only selects kind 14, the kotlin.Unit object
    * descriptor.
    */
   public DefaultValueFactory(ObjectSerializer marker) {
      this.kind = 14;
   }

   public DefaultValueFactory(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      int classFlag = 0;
      Object result = null;
      switch(kind) {
         case 0:
            return new Wrapper(DefaultsA.INSTANCE);
         case 1:
            return new Wrapper(DefaultsB.INSTANCE);
         case 2:
            // Serial names pair with the LiveFormat constants by position, so the first constant
            // serializes as "ts" and the second as "m3u8". Each constant gets one name and one
            // null annotation slot.
            return EnumsKt.createMarkedEnumSerializer(
               "app.checktv.tv.data.LiveFormat", LiveFormat.values(), new String[]{"ts", "m3u8"}, new Annotation[][]{null, null}
            );
         case 3:
            return EmptyProviderA.INSTANCE;
         case 4:
            return EmptyProviderB.INSTANCE;
         case 5:
            // Kinds 5 and 9 report that a required CompositionLocal was read without being
            // provided.
            throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
         case 6:
            return null;
         case 7:
            return null;
         case 8:
            Zone zone = Zone.DEFAULT;
            return FallbackDefaults.FALLBACK;
         case 9:
            throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
         case 10:
            return EnumsKt.createMarkedEnumSerializer(
               "app.checktv.tv.data.MediaKind", MediaKind.values(), new String[]{"live", "movie", "series"}, new Annotation[][]{null, null, null}
            );
         case 11:
            // The scope is cancelled before it is returned, so its job is already cancelled and
            // any coroutine launched in it is cancelled at once.
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
            CoroutineScopeKt.cancel(scope, null);
            return scope;
         case 12:
            return PresetValue.INSTANCE;
         case 13:
            return PresetMarker.INSTANCE;
         case 14:
            // Builds an OBJECT descriptor named kotlin.Unit with no type parameters. The builder
            // receives no elements, so the element count passed is 0.
            SerialKind objectKind = StructureKind.OBJECT.INSTANCE;
            SerialDescriptor[] typeParameters = new SerialDescriptor[0];
            // The checks mirror the descriptor builder rules: a blank name or CLASS kind fails.
            if (StringsKt.isBlank("kotlin.Unit")) {
               throw new IllegalArgumentException("Blank serial names are prohibited");
            } else {
               if (objectKind == StructureKind.CLASS.INSTANCE) {
                  classFlag = 1;
               }

               if (classFlag != 0) {
                  throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
               } else {
                  ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("kotlin.Unit");
                  result = new SerialDescriptorImpl("kotlin.Unit", objectKind, builder.getElementNames$kotlinx_serialization_core().size(), ArraysKt.toList(typeParameters), builder);
               }
            }

            return result;
         case 15:
            // Each call builds a new chain in which BaseConfig feeds ConfigSource, which in turn
            // feeds ConfiguredService.
            BaseConfig baseConfig = new BaseConfig();
            ConfigSource configSource = new ConfigSource(baseConfig);
            return new ConfiguredService(configSource);
         case 16:
            return new EmptyState();
         case 17:
            return new PathMeasureHolder(new PathMeasure());
         case 18:
            return null;
         case 19:
            EntryHolder entry = EntryHolder.DEFAULT;
            return EntryDefaults.DEFAULT;
         case 20:
            return null;
         case 21:
            // Kind 21 sorts the module providers, then adds one pair of (lazy service,
            // ProvidedService class) per provider, so n providers give n pairs.
            List modules = (List) ServiceRegistry.moduleProviders.getValue();
            List sortedModules = CollectionsKt.sortedWith(modules, new OrderingFunction((byte) 10));
            ArrayList registrations = new ArrayList<>();
            int moduleCount = sortedModules.size();
            for (int index = 0; index < moduleCount; index++) {
               ((ModuleProvider) sortedModules.get(index)).getClass();
               // Each pair gets its own lazy, so a kind-15 service is built on first access, once
               // per registration.
               Lazy serviceFactory = LazyKt.lazy(new DefaultValueFactory((byte) 15));
               KClass serviceClass = Reflection.getOrCreateKotlinClass(ProvidedService.class);
               registrations.add(new Pair(serviceFactory, serviceClass));
            }

            return registrations;
         case 22:
            List extensions = (List) ServiceRegistry.extensionProviders.getValue();
            List sortedExtensions = CollectionsKt.sortedWith(extensions, new OrderingFunction((byte) 11));
            ArrayList collected = new ArrayList<>();
            // An empty extension list gives an empty result; any extension throws.
            if (sortedExtensions.size() <= 0) {
               result = collected;
            } else {
               // getClass throws NullPointerException for a null first element before the
               // IllegalStateException is reached.
               sortedExtensions.get(0).getClass();
               throw new IllegalStateException();
            }

            return result;
         case 23:
            return new MapStore(new LinkedHashMap<>());
         case 24:
            return null;
         case 25:
            return new IndexedState(0);
         case 26:
            return null;
         case 27:
            Iterator moduleIterator;
            try {
               // Kind 27 yields a one-element list holding a new ModuleProvider. constrainOnce
               // makes the sequence single-use, and toList consumes it straight away.
               moduleIterator = Arrays.asList(new ModuleProvider[]{new ModuleProvider()}).iterator();
            } catch (Throwable error) {
               throw new ServiceConfigurationError(error.getMessage(), error);
            }

            return SequencesKt.toList(SequencesKt.constrainOnce(SequencesKt.asSequence(moduleIterator)));
         case 28:
            Iterator extensionIterator;
            try {
               // Kind 28 yields an empty list, since the source array has length zero.
               extensionIterator = Arrays.asList(new ExtensionProvider[0]).iterator();
            } catch (Throwable error) {
               throw new ServiceConfigurationError(error.getMessage(), error);
            }

            return SequencesKt.toList(SequencesKt.constrainOnce(SequencesKt.asSequence(extensionIterator)));
         default:
            return new DefaultHolder();
      }
   }
}
