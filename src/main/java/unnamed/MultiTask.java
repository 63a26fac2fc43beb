package unnamed;

import java.io.IOException;
import java.util.Iterator;

/**
 * Deferred action whose meaning depends on kind: count, source and payload are reused per
 * constructor.
 */
public final class MultiTask implements Factory {
   public final byte kind;
   public final int count;
   public final Object source;
   public final Object payload;

   public MultiTask(int count, String prefix, EnumDescriptorData descriptor) {
      this.kind = 0;
      this.count = count;
      this.source = prefix;
      this.payload = descriptor;
   }

   public MultiTask(StreamConnection connection, int streamId, StreamErrorCode errorCode) {
      this.kind = 1;
      this.source = connection;
      this.count = streamId;
      this.payload = errorCode;
   }

   public MultiTask(PlayerPanel panel, TrackOption option, int trackIndex) {
      this.kind = 2;
      this.source = panel;
      this.payload = option;
      this.count = trackIndex;
   }

   @Override
   public final Object create() {
      byte kind = this.kind;
      Done done = Done.INSTANCE;
      int count = this.count;
      Object payload = this.payload;
      Object source = this.source;
      switch(kind) {
         case 0:
            String prefix = (String)source;
            GeneratedDescriptor descriptor = (EnumDescriptorData)payload;
            // Builds one object descriptor per enum element named prefix.element; count must not
            // exceed elementNames length.
            Descriptor[] elements = new Descriptor[count];
            for (int index = 0; index < count; index++) {
               StringBuilder name = new StringBuilder();
               name.append(prefix);
               name.append('.');
               name.append(descriptor.elementNames[index]);
               elements[index] = Descriptors.build(name.toString(), DescriptorKind.OBJECT, new Descriptor[0]);
            }

            return elements;
         case 1:
            StreamConnection connection = (StreamConnection)source;
            StreamErrorCode errorCode = (StreamErrorCode)payload;

            try {
               // keeps the IOException handler below valid
               if (false) {
                  throw (IOException)null;
               }

               connection.writer.resetStream(count, errorCode);
            } catch (IOException error) {
               StreamErrorCode protocolError = StreamErrorCode.PROTOCOL_ERROR;
               // A failed stream reset fails the whole connection with PROTOCOL_ERROR.
               connection.fail(protocolError, protocolError, error);
            }

            return done;
         default:
            PlayerPanel panel = (PlayerPanel)source;
            TrackOption option = (TrackOption)payload;
            PlayerCore player = panel.player;
            player.checkThread();
            TrackSelectorImpl selector = player.selector;
            SelectionParameters current = selector.parameters;
            current.getClass();
            // Parameters are immutable, so changes go through a builder copied from the current
            // ones.
            SelectionParametersBuilder builder = new SelectionParametersBuilder(current);
            TrackOverride override = new TrackOverride(option.group, count);
            TrackGroupInfo group = override.group;
            int type = group.type;
            Iterator iterator = builder.overrides.values().iterator();

            // an override replaces any existing one for the same track type
            while(iterator.hasNext()) {
               if (((TrackOverride)iterator.next()).group.type == type) {
                  iterator.remove();
               }
            }

            builder.overrides.put(group, override);
            SelectionParameters updated = new SelectionParameters(builder);
            player.checkThread();
            selector.getClass();
            player.checkThread();
            SelectionParameters previous = selector.parameters;
            // Parameters are applied only when they actually differ, avoiding a needless
            // re-selection.
            if (!updated.equals(selector.parameters)) {
               selector.applyParameters(updated);
               SelectionParametersBuilder merged = new SelectionParametersBuilder(selector.parameters);
               merged.set(updated);
               selector.applyParameters(new SelectionParameters(merged));
            }

            // Listeners get event 19 only when the selection parameters changed.
            if (!previous.equals(updated)) {
               player.listeners.send(19, new ListenerEvent(updated, (byte)9));
            }

            return done;
      }
   }
}
