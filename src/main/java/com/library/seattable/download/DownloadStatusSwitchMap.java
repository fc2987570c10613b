/*
 * Maps each DownloadStatus value to a case number for switch dispatch: SUCCESS to 1, FAILED to 2,
 * UNZIP_SUCCESS to 3 and UNZIP_FAILED to 4. The table is filled once, by ordinal, in the static
 * initializer, and any other constant reads 0.
 */
package com.library.seattable.download;

import com.mx.calreTor.download.DownloadStatus;

import kotlin.Metadata;

/**
 * Ordinal lookup table used by when-expressions over {@link DownloadStatus}.
 */
@Metadata(
        k = 3,
        mv = {1, 1, 13},
        bv = {1, 0, 3}
)
public final class DownloadStatusSwitchMap {
    public static final int[] $SwitchMap$com$mx$changeSkin$download$DownloadStatus = new int[DownloadStatus.values().length];

    static {
        $SwitchMap$com$mx$changeSkin$download$DownloadStatus[DownloadStatus.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$mx$changeSkin$download$DownloadStatus[DownloadStatus.FAILED.ordinal()] = 2;
        $SwitchMap$com$mx$changeSkin$download$DownloadStatus[DownloadStatus.UNZIP_SUCCESS.ordinal()] = 3;
        $SwitchMap$com$mx$changeSkin$download$DownloadStatus[DownloadStatus.UNZIP_FAILED.ordinal()] = 4;
    }
}
