/*
 * Declares no members, so it only tags the types that implement it.
 */
package com.bravero.common.videosdk.player;

public interface PlayerMarker {
}
