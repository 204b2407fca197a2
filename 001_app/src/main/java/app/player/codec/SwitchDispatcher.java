/*
 * Implements six callback interfaces in one class and chooses each method's behaviour from the int
 * type fixed at construction, so one instance can serve as any of many small callbacks. A code
 * matters only to the method the caller means to use: NormalizedCharSequence.format builds type 0
 * and calls only mapChar, and case 27 of apply builds type 26 so each format bundle goes through
 * case 26 of apply. createExtractors, dispatch, findExtractorConstructor and apply switch on type;
 * mapChar, cancel and accept ignore it. No other state is kept, so instances can be shared and
 * reused.
 */
package app.player.codec;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import events.EventData;
import events.EventListener;
import events.ListenerEvent;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.google.common.primitives.Ints;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import collect.ArrayReadOnlyList;
import collect.ListCursor;
import collect.ReadOnlyCollection;
import collect.ReadOnlyList;
import collect.Transforms;

import containers.ContainerExtractor;
import files.FileExtractor;
import java.util.function.Function;
import loading.Cancellable;
import metadata.MetadataEntry;
import streams.StreamExtractor;
import util.Bundles;
import util.Listener;

/**
 * Shared implementation of several callback interfaces; each call picks its behaviour from {@code type}.
 */
public final class SwitchDispatcher implements CharMapper, Function, Listener, ExtractorsFactory, Cancellable, ListenerEvent {

    /**
     * Never changes after construction; a code with no matching branch falls to each switching
     * method's last branch.
     */
    public final int type;

    public SwitchDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final Extractor[] createExtractors() {
        int i = this.type;
        // Type 9 gives a ContainerExtractor, 11 a StreamExtractor, and any other code, 0 included,
        // a FileExtractor; each call returns a new one-element array holding a new extractor.
        if (i == 9) {
            return new Extractor[]{new ContainerExtractor()};
        }
        if (i != 11) {
            return new Extractor[]{new FileExtractor()};
        }
        return new Extractor[]{new StreamExtractor()};
    }

    /**
     * Has no effect for any type.
     */
    @Override
    public final void cancel() {
    }

    @Override
    public void dispatch(EventListener listener, EventData data) {
        int i = this.type;
        // 14 calls onEvent, 15 onEventStarted, 16 onEventEnded and 17 onCleared, each with data;
        // every other code calls onReleased and drops data.
        if (i == 14) {
            listener.onEvent(data);
            return;
        }
        if (i != 15) {
            if (i == 16) {
                listener.onEventEnded(data);
            } else if (i != 17) {
                listener.onReleased();
            } else {
                listener.onCleared();
            }
        } else {
            listener.onEventStarted(data);
        }
    }

    @Override
    public char mapChar(char c) {
        // Applies encodeChar whatever the type, which is how the type-0 instance in
        // NormalizedCharSequence.format encodes chars.
        return NormalizedCharSequence.encodeChar(c);
    }

    public final Constructor findExtractorConstructor() {
        try {
            int i = this.type;
            // Every code but 7 loads the MIDI extractor class by name and returns its no-argument
            // constructor.
            if (i != 7) {
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
            }
            Class<?> clasz = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
            // isAvailable is invoked with a null target, so it is called as a static method; only
            // a result equal to Boolean.TRUE yields the FLAC extractor's int-argument constructor,
            // and any other result gives null.
            Method methodIsAvailable = clasz.getMethod("isAvailable");
            return Boolean.TRUE.equals(methodIsAvailable.invoke(null))
                    ? Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Extractor.class)
                    .getConstructor(int.class)
                    : null;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw only lets this branch end without a
            // return value, and a failure such as a missing class reaches the caller as the
            // original throwable.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casts input to ExecutorService and shuts it down for every type; any other input type makes
     * the cast throw ClassCastException.
     */
    @Override
    public void accept(Object input) {
        ((ExecutorService) input).shutdown();
    }

    // ----- Lambda targets -----

    @Override
    public Object apply(Object input) {
        // Each case casts input to the type it expects, so input that does not match the chosen
        // code throws ClassCastException.
        return switch (type) {
            // Codes 3 and 4 read the key and the value of a MetadataEntry.
            case 3 -> ((MetadataEntry) input).key;

            case 4 -> ((MetadataEntry) input).value;

            // The string under Label.FIELD_VALUE is required and throws when absent; the one under
            // Label.FIELD_LANGUAGE may be null.
            case 19 -> {
                Bundle bundle = (Bundle) input;
                yield new Label(
                        bundle.getString(Label.FIELD_LANGUAGE),
                        Objects.requireNonNull(bundle.getString(Label.FIELD_VALUE)));
            }
            case 20 -> {
                Label label = (Label) input;
                // For example, a language of "k" and a value of "v" gives "k: v".
                yield label.language + ": " + label.value;
            }
            case 21 -> {
                DeviceInfo deviceInfo = (DeviceInfo) input;
                Bundle bundle = new Bundle();
                // Only non-zero ints are written: playbackType 1, minVolume 0 and maxVolume 10
                // give a bundle with just FIELD_PLAYBACK_TYPE = 1 and FIELD_MAX_VOLUME = 10.
                if (deviceInfo.playbackType != 0) {
                    bundle.putInt(DeviceInfo.FIELD_PLAYBACK_TYPE, deviceInfo.playbackType);
                }
                if (deviceInfo.minVolume != 0) {
                    bundle.putInt(DeviceInfo.FIELD_MIN_VOLUME, deviceInfo.minVolume);
                }
                if (deviceInfo.maxVolume != 0) {
                    bundle.putInt(DeviceInfo.FIELD_MAX_VOLUME, deviceInfo.maxVolume);
                }
                yield bundle;
            }
            case 22 -> {
                MediaItem.SubtitleConfiguration subtitle = (MediaItem.SubtitleConfiguration) input;
                Bundle bundle = new Bundle();
                // The uri is always written; null strings and zero ints are left out, matching the
                // defaults case 23 reads back.
                bundle.putParcelable(MediaItem.SubtitleConfiguration.FIELD_URI, subtitle.uri);
                if (subtitle.mimeType != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.FIELD_MIME_TYPE, subtitle.mimeType);
                }
                if (subtitle.language != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.FIELD_LANGUAGE, subtitle.language);
                }
                if (subtitle.selectionFlags != 0) {
                    bundle.putInt(MediaItem.SubtitleConfiguration.FIELD_SELECTION_FLAGS, subtitle.selectionFlags);
                }
                if (subtitle.roleFlags != 0) {
                    bundle.putInt(MediaItem.SubtitleConfiguration.FIELD_ROLE_FLAGS, subtitle.roleFlags);
                }
                if (subtitle.label != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.FIELD_LABEL, subtitle.label);
                }
                if (subtitle.id != null) {
                    bundle.putString(MediaItem.SubtitleConfiguration.FIELD_ID, subtitle.id);
                }
                yield bundle;
            }
            case 23 -> {
                Bundle bundle = (Bundle) input;
                // Throws on a bundle without the FIELD_URI entry; every other field may be absent.
                Uri uri = Objects.requireNonNull(bundle.getParcelable(MediaItem.SubtitleConfiguration.FIELD_URI));
                MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder();
                builder.uri = uri;
                // The MIME type goes through MimeTypes.normalizeMimeType, so the builder can hold
                // a different string from the one in the bundle.
                builder.mimeType = MimeTypes.normalizeMimeType(bundle.getString(MediaItem.SubtitleConfiguration.FIELD_MIME_TYPE));
                builder.language = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LANGUAGE);
                // The zero defaults here match the zero values that case 22 leaves out.
                builder.selectionFlags = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_SELECTION_FLAGS, 0);
                builder.roleFlags = bundle.getInt(MediaItem.SubtitleConfiguration.FIELD_ROLE_FLAGS, 0);
                builder.label = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_LABEL);
                builder.id = bundle.getString(MediaItem.SubtitleConfiguration.FIELD_ID);
                yield new MediaItem.SubtitleConfiguration(builder);
            }
            case 24 -> {
                Bundle bundle = (Bundle) input;
                Bundle itemBundle = bundle.getBundle(Timeline.Window.MEDIA_ITEM);
                // A missing item bundle falls back to the shared MediaItem.EMPTY; missing numbers and
                // flags take the defaults given here.
                MediaItem item = itemBundle != null ? MediaItem.fromBundle(itemBundle) : MediaItem.EMPTY;
                // The three time fields and durationUs share the same long default when absent;
                // both position fields and both period indexes default to 0.
                long presentationStartTimeMs = bundle.getLong(Timeline.Window.PRESENTATION_START_TIME_MS, -9223372036854775807L);
                long windowStartTimeMs = bundle.getLong(Timeline.Window.WINDOW_START_TIME_MS, -9223372036854775807L);
                long elapsedRealtimeEpochOffsetMs = bundle.getLong(Timeline.Window.ELAPSED_REALTIME_EPOCH_OFFSET_MS, -9223372036854775807L);
                boolean isSeekable = bundle.getBoolean(Timeline.Window.IS_SEEKABLE, false);
                boolean isDynamic = bundle.getBoolean(Timeline.Window.IS_DYNAMIC, false);
                Bundle liveConfigurationBundle = bundle.getBundle(Timeline.Window.LIVE_CONFIGURATION);
                MediaItem.LiveConfiguration liveConfiguration =
                        liveConfigurationBundle != null ? MediaItem.LiveConfiguration.fromBundle(liveConfigurationBundle) : null;
                boolean isPlaceholder = bundle.getBoolean(Timeline.Window.IS_PLACEHOLDER, false);
                long defaultPositionUs = bundle.getLong(Timeline.Window.DEFAULT_POSITION_US, 0L);
                long durationUs = bundle.getLong(Timeline.Window.DURATION_US, -9223372036854775807L);
                int firstPeriodIndex = bundle.getInt(Timeline.Window.FIRST_PERIOD_INDEX, 0);
                int lastPeriodIndex = bundle.getInt(Timeline.Window.LAST_PERIOD_INDEX, 0);
                long positionInFirstPeriodUs = bundle.getLong(Timeline.Window.POSITION_IN_FIRST_PERIOD_US, 0L);

                Timeline.Window window = new Timeline.Window();
                // The uid is SINGLE_WINDOW_UID whatever the bundle holds, and the third argument
                // is always null.
                window.set(Timeline.Window.SINGLE_WINDOW_UID, item, null, presentationStartTimeMs, windowStartTimeMs,
                        elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration,
                        defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex,
                        positionInFirstPeriodUs);
                // set takes no placeholder flag, so the flag is set on the window afterwards.
                window.isPlaceholder = isPlaceholder;
                yield window;
            }
            case 25 -> {
                Bundle bundle = (Bundle) input;
                int windowIndex = bundle.getInt(Timeline.Period.WINDOW_INDEX, 0);
                long durationUs = bundle.getLong(Timeline.Period.DURATION_US, -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(Timeline.Period.POSITION_IN_WINDOW_US, 0L);
                boolean isPlaceholder = bundle.getBoolean(Timeline.Period.IS_PLACEHOLDER, false);
                Bundle adPlaybackBundle = bundle.getBundle(Timeline.Period.AD_PLAYBACK_STATE);
                AdPlaybackState adPlayback;
                // No ad playback bundle means AdPlaybackState.NONE; a bundle without an ad group list
                // gives zero groups.
                if (adPlaybackBundle != null) {
                    ArrayList adGroupBundles =
                            adPlaybackBundle.getParcelableArrayList(AdPlaybackState.FIELD_AD_GROUPS);
                    AdPlaybackState.AdGroup[] adGroups;
                    if (adGroupBundles == null) {
                        adGroups = new AdPlaybackState.AdGroup[0];
                    } else {
                        adGroups = new AdPlaybackState.AdGroup[adGroupBundles.size()];
                        // Each list entry is cast to Bundle and converted in order, so a list of
                        // two bundles gives an array of two ad groups.
                        for (int index = 0; index < adGroupBundles.size(); index++) {
                            adGroups[index] = AdPlaybackState.AdGroup.fromBundle((Bundle) adGroupBundles.get(index));
                        }
                    }
                    long adResumePositionUs = adPlaybackBundle.getLong(AdPlaybackState.FIELD_AD_RESUME_POSITION_US, 0L);
                    long contentDurationUs =
                            adPlaybackBundle.getLong(AdPlaybackState.FIELD_CONTENT_DURATION_US, -9223372036854775807L);
                    int removedAdGroupCount = adPlaybackBundle.getInt(AdPlaybackState.FIELD_REMOVED_AD_GROUP_COUNT, 0);
                    adPlayback = new AdPlaybackState(
                            adGroups, adResumePositionUs, contentDurationUs, removedAdGroupCount);
                } else {
                    adPlayback = AdPlaybackState.NONE;
                }
                Timeline.Period period = new Timeline.Period();
                // Both leading arguments are null, so the period is built without an id or uid.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlayback, isPlaceholder);
                yield period;
            }
            // Also reached through case 27, which converts each format bundle with a type-26
            // instance.
            case 26 -> androidx.media3.common.Format.fromBundle((Bundle) input);
            case 27 -> {
                Bundle bundle = (Bundle) input;
                // Both this bundle and the int array under FIELD_TRACKS are required and throw when
                // absent.
                Bundle trackGroupArrayBundle =
                        Objects.requireNonNull(bundle.getBundle(TrackSelectionOverride.FIELD_TRACK_GROUP));
                ArrayList formatBundles = trackGroupArrayBundle.getParcelableArrayList(TrackGroup.FIELD_FORMATS);
                ReadOnlyCollection trackGroups;
                if (formatBundles == null) {
                    // loads the list class before its shared empty list is used
                    ListCursor emptyCursor = ReadOnlyList.EMPTY_CURSOR;
                    trackGroups = ArrayReadOnlyList.EMPTY;
                } else {
                    // Each bundle in the list becomes a Format through case 26 of a new
                    // SwitchDispatcher.
                    trackGroups = Bundles.fromList(formatBundles, new SwitchDispatcher(26));
                }
                // The group id falls back to an empty string when absent, and Ints.asList wraps
                // the track-index array as a fixed-size list backed by that array.
                yield new TrackSelectionOverride(
                        new TrackGroup(
                                trackGroupArrayBundle.getString(TrackGroup.FIELD_ID, ""),
                                (androidx.media3.common.Format[])
                                        trackGroups.toArray(new androidx.media3.common.Format[0])),
                        Ints.asList(
                                Objects.requireNonNull(
                                        bundle.getIntArray(TrackSelectionOverride.FIELD_TRACKS))));
            }
            // Gives the simple class name of the underlying implementation; one that is a
            // ContainerExtractor gives "ContainerExtractor".
            case 28 -> ((Extractor) input).getUnderlyingImplementation().getClass().getSimpleName();
            default -> {
                // Every code not listed, 0 included, casts input to MediaPeriod and maps its track
                // groups into a read-only list.
                TrackGroupArray trackGroups = ((MediaPeriod) input).getTrackGroups();
                androidx.media3.exoplayer.source.MergedMediaCallbacks mapper = new androidx.media3.exoplayer.source.MergedMediaCallbacks(1);
                // The mapped track groups from Transforms.transform are passed to
                // ReadOnlyList.copyOf to build the result.
                yield ReadOnlyList.copyOf(Transforms.transform(trackGroups.trackGroups, mapper));
            }
        };
    }

    // Rethrows reflection failures unchanged, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it is, checked or not;
        // the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
