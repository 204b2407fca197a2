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
import androidx.media3.common.L_2;
import androidx.media3.common.Y_2;
import androidx.media3.common.b0_2;
import androidx.media3.common.d0_2;
import androidx.media3.common.f0_2;
import androidx.media3.common.g0_2;
import androidx.media3.common.r_2;
import androidx.media3.common.y_2;
import androidx.media3.exoplayer.source.B_2;
import androidx.media3.exoplayer.source.t0_2;

import primitives.IntArrays;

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
import functional.Function;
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
                builder.b = L_2.q(bundle.getString(D.i));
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
                Bundle itemBundle = bundle.getBundle(d0_2.t);
                // A missing item bundle falls back to the shared E_2.g; missing numbers and flags
                // take the defaults given here.
                E_2 item = itemBundle != null ? E_2.a(itemBundle) : E_2.g;
                long presentationStartTimeMs = bundle.getLong(d0_2.u, -9223372036854775807L);
                long windowStartTimeMs = bundle.getLong(d0_2.v, -9223372036854775807L);
                long elapsedRealtimeEpochOffsetMs = bundle.getLong(d0_2.w, -9223372036854775807L);
                boolean isSeekable = bundle.getBoolean(d0_2.x, false);
                boolean isDynamic = bundle.getBoolean(d0_2.y, false);
                Bundle liveConfigurationBundle = bundle.getBundle(d0_2.z);
                y_2 liveConfiguration = liveConfigurationBundle != null ? y_2.b(liveConfigurationBundle) : null;
                boolean isPlaceholder = bundle.getBoolean(d0_2.A, false);
                long defaultPositionUs = bundle.getLong(d0_2.B, 0L);
                long durationUs = bundle.getLong(d0_2.C, -9223372036854775807L);
                int firstPeriodIndex = bundle.getInt(d0_2.D, 0);
                int lastPeriodIndex = bundle.getInt(d0_2.E, 0);
                long positionInFirstPeriodUs = bundle.getLong(d0_2.F, 0L);

                d0_2 window = new d0_2();
                window.b(d0_2.r, item, null, presentationStartTimeMs, windowStartTimeMs,
                        elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration,
                        defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex,
                        positionInFirstPeriodUs);
                // b takes no placeholder flag, so it is set on the window after b.
                window.k = isPlaceholder;
                yield window;
            }
            case 25 -> {
                Bundle bundle = (Bundle) input;
                int windowIndex = bundle.getInt(b0_2.h, 0);
                long durationUs = bundle.getLong(b0_2.i, -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(b0_2.j, 0L);
                boolean isPlaceholder = bundle.getBoolean(b0_2.k, false);
                Bundle adPlaybackBundle = bundle.getBundle(b0_2.l);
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
                b0_2 period = new b0_2();
                period.i(null, null, windowIndex, durationUs, positionInWindowUs, adPlayback, isPlaceholder);
                yield period;
            }
            case 26 -> androidx.media3.common.o_2.b((Bundle) input);
            case 27 -> {
                Bundle bundle = (Bundle) input;
                // Both this bundle and the int array under g0_2.d are required and throw when
                // absent.
                Bundle trackGroupArrayBundle =
                        Objects.requireNonNull(bundle.getBundle(g0_2.c));
                ArrayList formatBundles = trackGroupArrayBundle.getParcelableArrayList(f0_2.f);
                ReadOnlyCollection trackGroups;
                if (formatBundles == null) {
                    // loads the list class before its shared empty list is used
                    ListCursor emptyCursor = ReadOnlyList.EMPTY_CURSOR;
                    trackGroups = ArrayReadOnlyList.EMPTY;
                } else {
                    // Each format bundle is converted by type 26, the case above.
                    trackGroups = Bundles.fromList(formatBundles, new SwitchDispatcher(26));
                }
                yield new g0_2(
                        new f0_2(
                                trackGroupArrayBundle.getString(f0_2.g, ""),
                                (androidx.media3.common.o_2[])
                                        trackGroups.toArray(new androidx.media3.common.o_2[0])),
                        IntArrays.asList(
                                Objects.requireNonNull(
                                        bundle.getIntArray(g0_2.d))));
            }
            // Names the class of the wrapped implementation, not of the Extractor passed in.
            case 28 -> ((Extractor) input).getUnderlyingImplementation().getClass().getSimpleName();
            default -> {
                // Every code not listed, 0 included, casts input to B_2 and maps its track groups
                // into a read-only list.
                t0_2 trackGroups = ((B_2) input).getTrackGroups();
                androidx.media3.exoplayer.source.d0_2 mapper = new androidx.media3.exoplayer.source.d0_2(1);
                yield ReadOnlyList.copyOf(Transforms.transform(trackGroups.b, mapper));
            }
        };
    }

    // Rethrows reflection failures unchanged, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
