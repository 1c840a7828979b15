/*
 * Holds the status value and stream ids returned by SolvoNo's native stream-start calls.
 */
package com.solvono;

public class StreamStatus {
    public int return_value;
    public int publish_stream_id;
    public int play_stream_id;
    public int play_vid;
    public int play_aid;
    public int capture_id;
}
