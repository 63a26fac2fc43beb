package unnamed;

import android.graphics.PathMeasure;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * Each instance builds one kind of default value, chosen by the kind byte given at construction;
 * unknown kinds fall back to a new DefaultHolder.
 */
public final class DefaultValueFactory implements Factory {
   public final byte kind;

   /**
    * The marker only selects this overload; it always builds kind 14.
    */
   public DefaultValueFactory(UnitSerializerMarker marker) {
      this.kind = 14;
   }

   public DefaultValueFactory(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object create() {
      byte kind = this.kind;
      int classFlag = 0;
      Object result = null;
      // Cases 5 and 9 throw instead of returning, so reading those defaults fails loudly; cases 6,
      // 7, 18, 20, 24 and 26 yield null.
      switch(kind) {
         case 0:
            return new Wrapper(DefaultsA.INSTANCE);
         case 1:
            return new Wrapper(DefaultsB.INSTANCE);
         case 2:
            // The serial names must stay in the same order as the enum constants, one annotation
            // slot per constant.
            return Paint2.enumSerializer(
               "app.checktv.tv.data.LiveFormat", LiveFormat.values(), new String[]{"ts", "m3u8"}, new Annotation[][]{null, null}
            );
         case 3:
            return EmptyProviderA.INSTANCE;
         case 4:
            return EmptyProviderB.INSTANCE;
         case 5:
            throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
         case 6:
            return null;
         case 7:
            return null;
         case 8:
            Zone zone = ZoneHolder.DEFAULT;
            return ImageDefaults.FALLBACK;
         case 9:
            throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
         case 10:
            return Paint2.enumSerializer(
               "app.checktv.tv.data.MediaKind", MediaKind.values(), new String[]{"live", "movie", "series"}, new Annotation[][]{null, null, null}
            );
         case 11:
            // The scope is cancelled before it is handed out, so work launched in it will not run.
            ScopeHandle scope = Paint2.createScope(EmptyContext.INSTANCE);
            Paint2.cancelScope(scope, null);
            return scope;
         case 12:
            return PresetValue.INSTANCE;
         case 13:
            return PresetMarker.INSTANCE;
         case 14:
            DescriptorKind objectKind = DescriptorKind.OBJECT;
            Descriptor[] typeParameters = new Descriptor[0];
            // The checks mirror the descriptor builder rules: a blank name or CLASS kind fails, so
            // result stays null only if fail returns.
            if (TextChecks.isBlank("kotlin.Unit")) {
               Preconditions.fail("Blank serial names are prohibited");
            } else {
               if (objectKind == DescriptorKind.CLASS) {
                  classFlag = 1;
               }

               if (classFlag != 0) {
                  Preconditions.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
               } else {
                  SerialClassImpl builder = new SerialClassImpl("kotlin.Unit");
                  result = new BuiltDescriptor("kotlin.Unit", objectKind, builder.elements.size(), SerialUtils.typeParams(typeParameters), builder);
               }
            }

            return result;
         case 15:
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
            Entry entry = EntryHolder.DEFAULT;
            return EntryDefaults.DEFAULT;
         case 20:
            return null;
         case 21:
            // One registration is produced per module provider, each with a lazy factory of kind
            // 15, so the service is built on first use.
            List modules = (List) ServiceRegistry.moduleProviders.getValue();
            List sortedModules = ListUtils.sortedWith(new OrderingFunction((byte) 10), modules);
            ArrayList registrations = new ArrayList<>();
            int moduleCount = sortedModules.size();
            for (int index = 0; index < moduleCount; index++) {
               ((ModuleProvider) sortedModules.get(index)).getClass();
               LazyFactory serviceFactory = new LazyFactory(new DefaultValueFactory((byte) 15));
               ClassRef serviceClass = ClassRefs.of(ProvidedService.class);
               registrations.add(new Registration(serviceFactory, serviceClass));
            }

            return registrations;
         case 22:
            List extensions = (List) ServiceRegistry.extensionProviders.getValue();
            List sortedExtensions = ListUtils.sortedWith(new OrderingFunction((byte) 11), extensions);
            ArrayList collected = new ArrayList<>();
            // An empty extension list gives an empty result; any extension reaches
            // Failures.unexpected.
            if (sortedExtensions.size() <= 0) {
               result = collected;
            } else {
               sortedExtensions.get(0).getClass();
               Failures.unexpected();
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
            // Provider construction errors are rethrown as ServiceConfigurationError, as service
            // loading does.
            try {
               moduleIterator = Arrays.asList(new ModuleProvider[]{new ModuleProvider()}).iterator();
            } catch (Throwable error) {
               throw new ServiceConfigurationError(error.getMessage(), error);
            }

            // The sequence is made single-use, then drained into a list at once.
            return SequenceLists.toList(Sequences.constrainOnce(Sequences.asSequence(moduleIterator)));
         case 28:
            Iterator extensionIterator;
            try {
               extensionIterator = Arrays.asList(new ExtensionProvider[0]).iterator();
            } catch (Throwable error) {
               throw new ServiceConfigurationError(error.getMessage(), error);
            }

            return SequenceLists.toList(Sequences.constrainOnce(Sequences.asSequence(extensionIterator)));
         default:
            return new DefaultHolder();
      }
   }
}
