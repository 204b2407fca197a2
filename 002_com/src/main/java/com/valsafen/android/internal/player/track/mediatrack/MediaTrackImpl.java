/*
 * Holds a media track's identity, its qualities, and its target and active quality. Enabled state
 * lives in the Adapter: isEnabled and setEnabled only forward to it. setTargetQuality records the
 * target here and then forwards it. activeQuality changes only through activeQualityChanged, which
 * is called from outside.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A video or audio track; enabling it and its target qualities go through the adapter to the player.
 */
public abstract class MediaTrackImpl<Q extends Quality> implements MediaTrack {
    private final String id;
    private final int uid;
    private final String label;
    private final String language;
    private final String kind;
    private final QualityList<Q> qualities;
    private final Adapter<Q> adapter;
    /**
     * Starts as an empty list, not null, before any target is set.
     */
    private QualityList<Q> targetQualities = new QualityList<>(Collections.emptyList());
    private Q activeQuality;

    protected MediaTrackImpl(String id, int uid, String label, String language, String kind,
                             List<? extends Q> qualities, Adapter<Q> adapter) {
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
        this.kind = kind;
        // Copied, so later changes to the caller's list do not show in qualities.
        this.qualities = new QualityList<>(new ArrayList<Q>(qualities));
        this.adapter = adapter;
    }

    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    public String getKind() {
        return kind;
    }

    public QualityList<Q> getQualities() {
        return qualities;
    }

    public QualityList<Q> getTargetQualities() {
        return targetQualities;
    }

    public Q getActiveQuality() {
        return activeQuality;
    }

    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        adapter.setEnabled(enabled);
    }

    public void setTargetQuality(Q quality) {
        // A null quality gives an empty target list and still reaches the adapter as null. A
        // non-null quality gives a one-element list.
        this.targetQualities = new QualityList<>(quality == null ? Collections.emptyList() : Collections.singletonList(quality));
        adapter.setTargetQuality(quality);
    }

    public void activeQualityChanged(Q quality) {
        // Neither checked against qualities nor forwarded to the adapter.
        activeQuality = quality;
    }

    public interface Adapter<Q extends Quality> {
        boolean isEnabled();

        void setEnabled(boolean enabled);

        void setTargetQualities(List<? extends Q> targetQualities);

        void setTargetQuality(Q quality);
    }
}
