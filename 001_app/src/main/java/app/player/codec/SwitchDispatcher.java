package app.player.codec;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import events.EventData;
import events.EventListener;
import events.ListenerEvent;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.C_2;
import androidx.media3.common.D;
import androidx.media3.common.E_2;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Y_2;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.r_2;
import androidx.media3.common.y_2;
import androidx.media3.exoplayer.source.B_2;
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
     * Fixed at construction; every interface method branches on it, and a code a method does not
     * list falls through to that method's last branch.
     */
    public final int type;

    public SwitchDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Code 9 yields a container extractor, 11 a stream extractor, and any other code a file
        // extractor.
        int i = this.type;
        if (i == 9) {
            return new Extractor[]{new ContainerExtractor()};
        }
        if (i != 11) {
            return new Extractor[]{new FileExtractor()};
        }
        return new Extractor[]{new StreamExtractor()};
    }

    /**
     * Cancelling does nothing for any type code.
     */
    @Override
    public final void cancel() {
    }

    @Override
    public void dispatch(EventListener listener, EventData data) {
        // 14 calls onEvent, 15 onEventStarted, 16 onEventEnded and 17 onCleared; any other code
        // calls onReleased, which gets no event data.
        int i = this.type;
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

    /**
     * Applies encodeChar whatever the type code is.
     */
    @Override
    public char mapChar(char c) {
        return NormalizedCharSequence.encodeChar(c);
    }

    /**
     * Code 7 returns the FLAC extractor's int constructor, and only when FlacLibrary.isAvailable()
     * returns true, else null; any other code returns the MIDI extractor's no-argument
     * constructor.
     */
    public final Constructor findExtractorConstructor() {
        try {
            int i = this.type;
            if (i != 7) {
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
            }
            Class<?> clasz = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
            Method methodIsAvailable = clasz.getMethod("isAvailable");
            return Boolean.TRUE.equals(methodIsAvailable.invoke(null))
                    ? Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Extractor.class)
                    .getConstructor(int.class)
                    : null;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The reflective failure, such as ClassNotFoundException
            // when a class is not on the classpath, reaches the caller unwrapped, and the throw
            // lets the method end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Input must be an ExecutorService; shutdown refuses new tasks but does not wait for running
     * ones.
     */
    @Override
    public void accept(Object input) {
        ((ExecutorService) input).shutdown();
    }

    // ----- Lambda targets -----

    @Override
    public Object apply(Object input) {
        // The expected input type depends on the code; a mismatched input fails with
        // ClassCastException.
        return switch (type) {
            case 3 -> ((MetadataEntry) input).key;

            case 4 -> ((MetadataEntry) input).value;

            // The string under r_2.d is required and throws when absent; the one under r_2.c may
            // be null.
            case 19 -> {
                Bundle bundle = (Bundle) input;
                yield new r_2(
                        bundle.getString(r_2.c),
                        Objects.requireNonNull(bundle.getString(r_2.d)));
            }
            case 20 -> {
                r_2 mapEntry = (r_2) input;
                // For example, a of "k" and b of "v" gives "k: v".
                yield mapEntry.a + ": " + mapEntry.b;
            }
            case 21 -> {
                Y_2 colorInfo = (Y_2) input;
                Bundle bundle = new Bundle();
                // Zero fields are left out of the bundle, so a reader must treat a missing key as
                // 0.
                if (colorInfo.a != 0) {
                    bundle.putInt(Y_2.d, colorInfo.a);
                }
                if (colorInfo.b != 0) {
                    bundle.putInt(Y_2.e, colorInfo.b);
                }
                if (colorInfo.c != 0) {
                    bundle.putInt(Y_2.f, colorInfo.c);
                }
                yield bundle;
            }
            case 22 -> {
                D mediaChunk = (D) input;
                Bundle bundle = new Bundle();
                // Field a is always written; null strings and zero ints are left out, matching the
                // defaults case 23 reads back.
                bundle.putParcelable(D.h, mediaChunk.a);
                if (mediaChunk.b != null) {
                    bundle.putString(D.i, mediaChunk.b);
                }
                if (mediaChunk.c != null) {
                    bundle.putString(D.j, mediaChunk.c);
                }
                if (mediaChunk.d != 0) {
                    bundle.putInt(D.k, mediaChunk.d);
                }
                if (mediaChunk.e != 0) {
                    bundle.putInt(D.l, mediaChunk.e);
                }
                if (mediaChunk.f != null) {
                    bundle.putString(D.m, mediaChunk.f);
                }
                if (mediaChunk.g != null) {
                    bundle.putString(D.n, mediaChunk.g);
                }
                yield bundle;
            }
            case 23 -> {
                Bundle bundle = (Bundle) input;
                // Throws on a bundle without the D.h entry; every other field may be absent.
                Uri uri = Objects.requireNonNull(bundle.getParcelable(D.h));
                C_2 builder = new C_2();
                builder.a = uri;
                builder.b = MimeTypes.normalizeMimeType(bundle.getString(D.i));
                builder.c = bundle.getString(D.j);
                // Missing ints read back as 0, the value case 22 leaves out.
                builder.d = bundle.getInt(D.k, 0);
                builder.e = bundle.getInt(D.l, 0);
                builder.f = bundle.getString(D.m);
                builder.g = bundle.getString(D.n);
                yield new D(builder);
            }
            case 24 -> {
                Bundle bundle = (Bundle) input;
                Bundle itemBundle = bundle.getBundle(Timeline.Window.MEDIA_ITEM);
                // A missing item bundle falls back to the shared E_2.g; missing numbers and flags
                // take the defaults given here.
                E_2 item = itemBundle != null ? E_2.a(itemBundle) : E_2.g;
                long presentationStartTimeMs = bundle.getLong(Timeline.Window.PRESENTATION_START_TIME_MS, -9223372036854775807L);
                long windowStartTimeMs = bundle.getLong(Timeline.Window.WINDOW_START_TIME_MS, -9223372036854775807L);
                long elapsedRealtimeEpochOffsetMs = bundle.getLong(Timeline.Window.ELAPSED_REALTIME_EPOCH_OFFSET_MS, -9223372036854775807L);
                boolean isSeekable = bundle.getBoolean(Timeline.Window.IS_SEEKABLE, false);
                boolean isDynamic = bundle.getBoolean(Timeline.Window.IS_DYNAMIC, false);
                Bundle liveConfigurationBundle = bundle.getBundle(Timeline.Window.LIVE_CONFIGURATION);
                y_2 liveConfiguration = liveConfigurationBundle != null ? y_2.b(liveConfigurationBundle) : null;
                boolean isPlaceholder = bundle.getBoolean(Timeline.Window.IS_PLACEHOLDER, false);
                long defaultPositionUs = bundle.getLong(Timeline.Window.DEFAULT_POSITION_US, 0L);
                long durationUs = bundle.getLong(Timeline.Window.DURATION_US, -9223372036854775807L);
                int firstPeriodIndex = bundle.getInt(Timeline.Window.FIRST_PERIOD_INDEX, 0);
                int lastPeriodIndex = bundle.getInt(Timeline.Window.LAST_PERIOD_INDEX, 0);
                long positionInFirstPeriodUs = bundle.getLong(Timeline.Window.POSITION_IN_FIRST_PERIOD_US, 0L);

                Timeline.Window window = new Timeline.Window();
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
                androidx.media3.common.b_2 adPlayback;
                // No ad playback bundle means the shared b_2.f; a bundle without an ad group list
                // gives zero groups.
                if (adPlaybackBundle != null) {
                    ArrayList adGroupBundles =
                            adPlaybackBundle.getParcelableArrayList(androidx.media3.common.b_2.h);
                    androidx.media3.common.a_2[] adGroups;
                    if (adGroupBundles == null) {
                        adGroups = new androidx.media3.common.a_2[0];
                    } else {
                        adGroups = new androidx.media3.common.a_2[adGroupBundles.size()];
                        for (int index = 0; index < adGroupBundles.size(); index++) {
                            adGroups[index] = androidx.media3.common.a_2.a((Bundle) adGroupBundles.get(index));
                        }
                    }
                    long adResumePositionUs = adPlaybackBundle.getLong(androidx.media3.common.b_2.i, 0L);
                    long contentDurationUs =
                            adPlaybackBundle.getLong(androidx.media3.common.b_2.j, -9223372036854775807L);
                    int removedAdGroupCount = adPlaybackBundle.getInt(androidx.media3.common.b_2.k, 0);
                    adPlayback = new androidx.media3.common.b_2(
                            adGroups, adResumePositionUs, contentDurationUs, removedAdGroupCount);
                } else {
                    adPlayback = androidx.media3.common.b_2.f;
                }
                Timeline.Period period = new Timeline.Period();
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlayback, isPlaceholder);
                yield period;
            }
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
                    // Each format bundle is converted by type 26, the case above.
                    trackGroups = Bundles.fromList(formatBundles, new SwitchDispatcher(26));
                }
                yield new TrackSelectionOverride(
                        new TrackGroup(
                                trackGroupArrayBundle.getString(TrackGroup.FIELD_ID, ""),
                                (androidx.media3.common.Format[])
                                        trackGroups.toArray(new androidx.media3.common.Format[0])),
                        Ints.asList(
                                Objects.requireNonNull(
                                        bundle.getIntArray(TrackSelectionOverride.FIELD_TRACKS))));
            }
            // Names the class of the wrapped implementation, not of the Extractor passed in.
            case 28 -> ((Extractor) input).getUnderlyingImplementation().getClass().getSimpleName();
            default -> {
                // Every code not listed, 0 included, casts input to B_2 and maps its track groups
                // into a read-only list.
                TrackGroupArray trackGroups = ((B_2) input).getTrackGroups();
                androidx.media3.exoplayer.source.MergedMediaCallbacks mapper = new androidx.media3.exoplayer.source.MergedMediaCallbacks(1);
                yield ReadOnlyList.copyOf(Transforms.transform(trackGroups.trackGroups, mapper));
            }
        };
    }

    // Rethrows reflection failures unchanged, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
