/*
 * Receives player events and routes each one by kind: kind 0 drives a PlayerController, and every
 * other kind drives a PlayerStateHolder. For kind 0 it copies playing and loading state into the
 * controller's observable values, calls syncProgress on pause and at the end of an item, chains to
 * the next item, warns when no audio track is handled, and turns player errors into German user
 * messages or live-stream retries. For other kinds only onEvents does work, running the holder's
 * four updaters after each event batch. The target is stored as Object and cast per call, so it
 * must match the kind given to the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import com.google.common.collect.ImmutableList;
import app.checktv.tv.data.Entry;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlaybackListener implements PlayerEventListener {
    /**
     * Chooses the behavior of every handler: 0 selects the controller branch, and any other value
     * falls to the default branch.
     */
    public final byte kind;
    /**
     * A PlayerController when kind is 0, otherwise a PlayerStateHolder; a mismatch surfaces as a
     * ClassCastException in the first handler that casts it.
     */
    public final Object target;

    public PlaybackListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Kind 0 copies every change into playing; syncProgress(false) runs only when playback
        // stops on a non-live item, so a live stream only updates the flag.
        switch (this.kind) {
            case 0:
                PlayerController controller = (PlayerController) this.target;
                controller.playing.setValue(Boolean.valueOf(isPlaying));
                if (!isPlaying && !controller.isLive()) {
                    controller.syncProgress(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTracksChanged(TrackInfo tracks) {
        // Kind 0 checks the new track list for audio: with no audio groups it does nothing, with
        // at least one handled audio track it returns early, and only otherwise does it set
        // audioWarning.
        switch (this.kind) {
            case 0:
                PlayerController controller = (PlayerController) this.target;
                ImmutableList groups = tracks.groups;
                // Filled in list order, so the warning below describes the first audio group's
                // first format.
                ArrayList audioGroups = new ArrayList();
                for (Object next : groups) {
                    // keep only audio track groups
                    if (((TrackGroupInfo) next).mediaGroup.type == PlayerCore.TRACK_TYPE_AUDIO) {
                        audioGroups.add(next);
                    }
                }
                if (!audioGroups.isEmpty()) {
                    if (!audioGroups.isEmpty()) {
                        boolean playable = false;
                        for (Object item : audioGroups) {
                            TrackGroupInfo group = (TrackGroupInfo) item;
                            // Indices run from 0 up to but not including length; a group of length
                            // 0 yields none and cannot set playable.
                            Iterable indices = RangesKt.until(0, group.length);
                            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                                Iterator iterator = indices.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        break;
                                    } else if (group.support[((IntIterator) iterator).nextInt()] == PlayerCore.FORMAT_HANDLED) {
                                        // a track the device can decode exists, no warning needed
                                        playable = true;
                                        break;
                                    }
                                }
                            }
                            // One handled track anywhere is enough; e.g. groups with support
                            // [unhandled] and [unhandled, handled] return on the second group
                            // without a warning.
                            if (playable) {
                                return;
                            }
                        }
                    }
                    // Reached only when no audio track is handled; the text names formats[0] of
                    // the first audio group, even if other groups hold other formats, and says the
                    // picture plays on without sound.
                    controller.audioWarning.setValue("Tonformat " + PlayerController.describeFormat(((TrackGroupInfo) CollectionsKt.first(audioGroups)).mediaGroup.formats[0]) + " wird von diesem Gerät nicht unterstützt – Bild läuft ohne Ton.");
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCues(List list) {
        // Both kinds return at once, so cue lists are ignored.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCuesUpdated(Captions captions) {
        // Caption updates are ignored by both kinds, as cue lists are in onCues.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Kind 0 handles three things in order: the loading flag on every state, error and retry
        // reset on STATE_READY, and end-of-item handling on STATE_ENDED; the last two never both
        // run, since state holds one value.
        switch (this.kind) {
            case 0:
                PlayerController controller = (PlayerController) this.target;
                // STATE_IDLE with no current media also counts as buffering, so the spinner stays up
                // between losing one item and loading the next.
                controller.isLoading.setValue(Boolean.valueOf(state == PlayerCore.STATE_BUFFERING || (state == PlayerCore.STATE_IDLE && controller.currentMedia() == null)));
                // Reaching STATE_READY clears the shown error and resets retries, so a later failure
                // again gets the full three live retries.
                if (state == PlayerCore.STATE_READY) {
                    controller.errorMessage.setValue(null);
                    controller.retryCount = 0;
                }
                if (state == PlayerCore.STATE_ENDED) {
                    // Runs before nextItem is looked up and before either ending branch, so
                    // syncProgress(true) runs for the finished item whether playback stops or
                    // moves on.
                    controller.syncProgress(true);
                    Entry next = controller.nextItem();
                    // Any one condition stops the chain: a live item, no next entry, or stopAtEnd
                    // set; e.g. a non-live item with a next entry and stopAtEnd false plays that
                    // entry, while the same item with stopAtEnd true only sets playbackEnded.
                    if (controller.isLive() || next == null || controller.stopAtEnd.getValue()) {
                        // playbackEnded is only ever set to true in this class; nothing here
                        // resets it.
                        controller.playbackEnded.setValue(Boolean.TRUE);
                        return;
                    }
                    // The next item starts at position 0; the finished item keeps its end mark.
                    controller.play(next, 0, 0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onEvents(PlayerCore player, PlayerEvents events) {
        // Kind 0 ignores event batches; any other kind runs the holder's position, duration,
        // buffer and status updaters, in that order, once per callback.
        switch (this.kind) {
            case 0:
                return;
            default:
                PlayerStateHolder holder = (PlayerStateHolder) this.target;
                holder.positionUpdater.run();
                holder.durationUpdater.run();
                holder.bufferUpdater.run();
                holder.statusUpdater.run();
                return;
        }
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        // Does nothing for either kind; kind 0 reacts to errors in onPlayerErrorChanged instead,
        // which also sees the error being cleared.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackSpeed parameters) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        // Ignored by both kinds; for kind 0 playing state is followed through onIsPlayingChanged
        // instead.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int sessionId) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTimelineChanged(MediaTimeline timeline, int reason) {
        // Timeline changes are ignored; kind 0 finds the next item only through nextItem() at
        // STATE_ENDED.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
        // Seeks and item transitions are ignored here; other kinds refresh their values through
        // onEvents instead.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoDimensions size) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaylistMetadataChanged(PlaylistDetails details) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAvailableCommandsChanged(PlayerCommands commands) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTrackSelectionParametersChanged(SelectionParameters settings) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMediaMetadataChanged(PlaylistDetails details) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackError error) {
        // Kind 0 either schedules a retry or shows a message; other kinds ignore the change.
        switch (this.kind) {
            case 0:
                PlayerController controller = (PlayerController) this.target;
                // Called with null as well when an error clears (a retry prepares again).
                if (error == null) {
                    return;
                }
                // clientError ends up true only for a status from 400 to 499; a null status counts
                // as no client error and so leaves retries possible.
                Number status = PlayerController.httpStatus(error);
                boolean clientError = true;
                if (status == null || status.intValue() < 400 || status.intValue() >= 500) {
                    clientError = false;
                }
                // live streams are retried up to three times unless the server answered with a 4xx status
                if (!controller.isLive() || controller.retryCount >= 3 || clientError) {
                    // Giving up: loading is cleared before the message is built; e.g. a live
                    // stream failing with HTTP 403 lands here at once, while HTTP 503 with
                    // retryCount 1 retries instead.
                    controller.isLoading.setValue(Boolean.FALSE);
                    // The status is read again here; when present it alone picks the message and
                    // errorCode is not consulted.
                    Integer httpStatus = PlayerController.httpStatus(error);
                    String message;
                    if (httpStatus == null) {
                        // Without a status, a few error codes get specific German hints: 1002 asks
                        // to restart the live stream, 2001 and 2002 report no connection, 3001 to
                        // 3003 an unreadable stream format, and 4001, 4004 and 4005 a video format
                        // this device cannot play.
                        switch (error.errorCode) {
                            case 1002:
                                message = "Der Live-Stream ist zu weit zurück – bitte neu starten.";
                                break;
                            case 2001:
                            case 2002:
                                message = "Keine Verbindung zum Stream-Server.";
                                break;
                            case 3001:
                            case 3002:
                            case 3003:
                                message = "Das Format dieses Streams kann nicht gelesen werden.";
                                break;
                            case 4001:
                            case 4004:
                            case 4005:
                                message = "Dieses Gerät kann das Videoformat nicht abspielen (z. B. 4K/HEVC auf älteren Sticks).";
                                break;
                            default:
                                // Any other code is shown by its constant name inside a generic
                                // failure message; e.g. 1003 produces "Wiedergabe fehlgeschlagen
                                // (ERROR_CODE_TIMEOUT)."
                                String codeName;
                                switch (error.errorCode) {
                                    case -110:
                                        codeName = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                                        break;
                                    case -109:
                                        codeName = "ERROR_CODE_END_OF_PLAYLIST";
                                        break;
                                    case -108:
                                        codeName = "ERROR_CODE_SETUP_REQUIRED";
                                        break;
                                    case -107:
                                        codeName = "ERROR_CODE_SKIP_LIMIT_REACHED";
                                        break;
                                    case -106:
                                        codeName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                                        break;
                                    case -105:
                                        codeName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                                        break;
                                    case -104:
                                        codeName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                                        break;
                                    case -103:
                                        codeName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                                        break;
                                    case -102:
                                        codeName = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                                        break;
                                    case -100:
                                        codeName = "ERROR_CODE_DISCONNECTED";
                                        break;
                                    case -6:
                                        codeName = "ERROR_CODE_NOT_SUPPORTED";
                                        break;
                                    case -4:
                                        codeName = "ERROR_CODE_PERMISSION_DENIED";
                                        break;
                                    case -3:
                                        codeName = "ERROR_CODE_BAD_VALUE";
                                        break;
                                    case -2:
                                        codeName = "ERROR_CODE_INVALID_STATE";
                                        break;
                                    case 1000:
                                        codeName = "ERROR_CODE_UNSPECIFIED";
                                        break;
                                    case 1001:
                                        codeName = "ERROR_CODE_REMOTE_ERROR";
                                        break;
                                    case 1002:
                                        codeName = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                                        break;
                                    case 1003:
                                        codeName = "ERROR_CODE_TIMEOUT";
                                        break;
                                    case 1004:
                                        codeName = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                                        break;
                                    case 2000:
                                        codeName = "ERROR_CODE_IO_UNSPECIFIED";
                                        break;
                                    case 2001:
                                        codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                                        break;
                                    case 2002:
                                        codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                                        break;
                                    case 2003:
                                        codeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                                        break;
                                    case 2004:
                                        codeName = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                                        break;
                                    case 2005:
                                        codeName = "ERROR_CODE_IO_FILE_NOT_FOUND";
                                        break;
                                    case 2006:
                                        codeName = "ERROR_CODE_IO_NO_PERMISSION";
                                        break;
                                    case 2007:
                                        codeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                                        break;
                                    case 2008:
                                        codeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                                        break;
                                    case 3001:
                                        codeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                                        break;
                                    case 3002:
                                        codeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                                        break;
                                    case 3003:
                                        codeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                                        break;
                                    case 3004:
                                        codeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                                        break;
                                    case 4001:
                                        codeName = "ERROR_CODE_DECODER_INIT_FAILED";
                                        break;
                                    case 4002:
                                        codeName = "ERROR_CODE_DECODER_QUERY_FAILED";
                                        break;
                                    case 4003:
                                        codeName = "ERROR_CODE_DECODING_FAILED";
                                        break;
                                    case 4004:
                                        codeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                                        break;
                                    case 4005:
                                        codeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                                        break;
                                    case 4006:
                                        codeName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                                        break;
                                    case 5001:
                                        codeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                                        break;
                                    case 5002:
                                        codeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                                        break;
                                    case 5003:
                                        codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                                        break;
                                    case 5004:
                                        codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                                        break;
                                    case 6000:
                                        codeName = "ERROR_CODE_DRM_UNSPECIFIED";
                                        break;
                                    case 6001:
                                        codeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                                        break;
                                    case 6002:
                                        codeName = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                                        break;
                                    case 6003:
                                        codeName = "ERROR_CODE_DRM_CONTENT_ERROR";
                                        break;
                                    case 6004:
                                        codeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                                        break;
                                    case 6005:
                                        codeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                                        break;
                                    case 6006:
                                        codeName = "ERROR_CODE_DRM_SYSTEM_ERROR";
                                        break;
                                    case 6007:
                                        codeName = "ERROR_CODE_DRM_DEVICE_REVOKED";
                                        break;
                                    case 6008:
                                        codeName = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                                        break;
                                    case 7000:
                                        codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                                        break;
                                    case 7001:
                                        codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                                        break;
                                    default:
                                        // Unlisted codes are split by size: 1000000 and above read
                                        // as custom error code, anything lower, including unlisted
                                        // negatives, as invalid error code; e.g. 1000005 gives the
                                        // former and 2009 the latter.
                                        if (error.errorCode >= 1000000) {
                                            codeName = "custom error code";
                                        } else {
                                            codeName = "invalid error code";
                                        }
                                        break;
                                }
                                message = "Wiedergabe fehlgeschlagen (" + codeName + ").";
                                break;
                        }
                    } else {
                        // With a status the message follows the HTTP code: 401 and 403 suggest
                        // waiting because connections are used up or a short block applies, 404
                        // says the channel or title is unavailable, 5xx reports a provider server
                        // error, and any other value, e.g. 429 or 302, gets the generic text with
                        // the number.
                        int code = httpStatus.intValue();
                        if (code == 401 || code == 403) {
                            message = "Der Anbieter verweigert den Stream (HTTP " + httpStatus + "). Meist sind alle erlaubten Verbindungen belegt oder es gibt eine kurze Sperre wegen zu schnellen Umschaltens – kurz warten.";
                        } else if (code == 404) {
                            message = "Stream nicht gefunden (HTTP 404) – der Sender bzw. Titel ist beim Anbieter gerade nicht verfügbar.";
                        } else if (500 <= code && code < 600) {
                            message = "Der Server des Anbieters hat einen Fehler (HTTP " + httpStatus + ").";
                        } else {
                            message = "Server antwortet mit HTTP " + httpStatus + ".";
                        }
                    }
                    // In this handler only this path sets errorMessage; the retry path leaves it
                    // unchanged.
                    controller.errorMessage.setValue(message);
                    return;
                }
                // The count grows before the retry is launched, so errors during the retry count
                // toward the limit; with counts 0, 1 and 2 three retries start and the fourth
                // error shows a message, unless STATE_READY has reset the count in between.
                controller.retryCount++;
                // PlaybackRetryTask runs in the controller's scope with no extra context and
                // default start, so this handler returns without waiting for it.
                BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackRetryTask(controller));
                return;
            default:
                return;
        }
    }
}
