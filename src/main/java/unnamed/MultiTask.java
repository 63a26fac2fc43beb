/*
 * Zero-argument task whose constructor picks one of three jobs and stores its inputs in the shared
 * count, source and payload fields. Kind 0 builds an array of object serial descriptors named
 * after an enum's elements. Kind 1 resets an HTTP/2 stream. Kind 2 installs a track-selection
 * override on a player and notifies listeners when the parameters changed. invoke reads the fields
 * once and dispatches on kind; kinds 1 and 2 return Unit.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class MultiTask implements Function0 {
   public final byte kind;
   /**
    * Holds the element count for kind 0, the stream id for kind 1, and the track index for kind 2.
    */
   public final int count;
   public final Object source;
   public final Object payload;

   public MultiTask(int count, String prefix, EnumDescriptor descriptor) {
      this.kind = 0;
      this.count = count;
      this.source = prefix;
      this.payload = descriptor;
   }

   public MultiTask(Http2Connection connection, int streamId, ErrorCode errorCode) {
      this.kind = 1;
      this.source = connection;
      this.count = streamId;
      this.payload = errorCode;
   }

   public MultiTask(PlayerController controller, TrackGroupInfo option, int trackIndex) {
      this.kind = 2;
      this.source = controller;
      this.payload = option;
      this.count = trackIndex;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      Unit done = Unit.INSTANCE;
      int count = this.count;
      Object payload = this.payload;
      Object source = this.source;
      switch(kind) {
         case 0:
            String prefix = (String)source;
            PluginGeneratedSerialDescriptor descriptor = (EnumDescriptor)payload;
            // Indexes run from 0 to count-1, so count must not exceed the descriptor's element
            // count. For example, prefix "Color" with element "RED" gives the name "Color.RED".
            SerialDescriptor[] elements = new SerialDescriptor[count];
            for (int index = 0; index < count; index++) {
               StringBuilder name = new StringBuilder();
               name.append(prefix);
               name.append('.');
               name.append(descriptor.getElementName(index));
               elements[index] = SerialDescriptorsKt.buildSerialDescriptor(name.toString(), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
            }

            return elements;
         case 1:
            Http2Connection connection = (Http2Connection)source;
            ErrorCode errorCode = (ErrorCode)payload;

            try {
               // keeps the IOException handler below valid
               if (false) {
                  throw (IOException)null;
               }

               // Writes RST_STREAM for stream count with the given code. If the write fails, the
               // whole connection closes with PROTOCOL_ERROR as both the connection and stream
               // code, keeping the IOException as the cause.
               connection.getWriter().rstStream(count, errorCode);
            } catch (IOException error) {
               ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
               connection.close$okhttp(protocolError, protocolError, error);
            }

            return done;
         default:
            PlayerController controller = (PlayerController)source;
            TrackGroupInfo option = (TrackGroupInfo)payload;
            PlayerCore player = controller.player;
            // The thread check runs here, before selector state is read, and again before each
            // later read.
            player.checkThread();
            TrackSelectorImpl selector = player.selector;
            SelectionParameters current = selector.parameters;
            current.getClass();
            SelectionParametersBuilder builder = new SelectionParametersBuilder(current);
            // The override targets the option's media group with the single track index held in
            // count.
            TrackOverride override = new TrackOverride(option.mediaGroup, count);
            TrackGroup group = override.group;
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
            // previous is captured before anything is applied, so the event check below compares
            // the new parameters with those in force before this call.
            SelectionParameters previous = selector.parameters;
            // The parameters are merged and applied only when they differ from the selector's
            // current ones.
            if (!updated.equals(selector.parameters)) {
               SelectionParametersBuilder merged = new SelectionParametersBuilder(selector.parameters);
               merged.set(updated);
               selector.applyParameters(new SelectionParameters(merged));
            }

            if (!previous.equals(updated)) {
               // Listeners get event 19 carrying the updated parameters only when those parameters
               // changed.
               player.listeners.sendEvent(19, new ListenerEvent(updated, (byte)9));
            }

            return done;
      }
   }
}
