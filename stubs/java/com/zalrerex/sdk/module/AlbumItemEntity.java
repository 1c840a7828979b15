// Stand-in for the ZalreRex live/playback SDK's AlbumItemEntity: one video of a playback album.
package com.zalrerex.sdk.module;

public class AlbumItemEntity {
}
