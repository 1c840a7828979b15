/*
 * Plays raw PCM audio through an Android AudioTrack in streaming mode on the voice-call stream.
 * The constructor sizes the track from the platform minimum buffer for the given rate, channel
 * count and sample width, then starts a playback thread at once. Callers push chunks with
 * AveAudioWrite into a bounded queue. The thread drains that queue into the track only while
 * enough data is buffered. AveAudioDestroy clears the run flag and releases the track, after which
 * the thread leaves its loop and its final stop call finds no track.
 */
package com.solvono;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.ArrayBlockingQueue;

public class AveAudioPlay {
    private AudioTrack _trackplayer;
    private int _samplesPerSec;
    private int _channels;
    private int _bitsPerSample;
    private int _mPlayOffset;
    private int _bufsize;
    private byte [] _data;
    private ArrayBlockingQueue<byte []> streamDatain ;
    private int _minbufsize;
    /**
     * Volatile so the playback thread's loop sees the false written by AveAudioDestroy from
     * another thread.
     */
    private volatile boolean m_run;
    /**
     * Only channels 1 or 2 with bitsPerSample 8 or 16 create a track. Any other value leaves
     * _trackplayer null, so play, pause, stop and write do nothing, yet the playback thread is
     * still started.
     */
    public AveAudioPlay(int samplesPerSec, int channels, int bitsPerSample){
        _samplesPerSec = samplesPerSec;
        _channels = channels;
        _bitsPerSample = bitsPerSample;
        _minbufsize = 0;
        _mPlayOffset = 0;
        m_run = true;
        if(channels == 1)
        {
            if(bitsPerSample == 8 )
            {
                // getMinBufferSize gives the smallest buffer in bytes the platform accepts for
                // this rate and format. The track is built with exactly that size.
                _bufsize = AudioTrack.getMinBufferSize(samplesPerSec, AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_8BIT);
                _trackplayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, samplesPerSec, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_8BIT, _bufsize, AudioTrack.MODE_STREAM);
                _minbufsize  = _bufsize;
            }
            else if(bitsPerSample == 16)
            {
                _bufsize = AudioTrack.getMinBufferSize(samplesPerSec, AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT);
                _trackplayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, samplesPerSec, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, _bufsize, AudioTrack.MODE_STREAM);
                _minbufsize  = _bufsize;
            }
            _data  = new byte[_minbufsize];
        }
        else if(channels == 2)
        {
            if(bitsPerSample == 8 )
            {
                _bufsize = AudioTrack.getMinBufferSize(samplesPerSec, AudioFormat.CHANNEL_OUT_STEREO,AudioFormat.ENCODING_PCM_8BIT);
                _trackplayer= new AudioTrack(AudioManager.STREAM_VOICE_CALL, samplesPerSec, AudioFormat.CHANNEL_OUT_STEREO,
                        AudioFormat.ENCODING_PCM_8BIT, _bufsize, AudioTrack.MODE_STREAM);
                _minbufsize  = _bufsize;
            }
            else if(bitsPerSample == 16)
            {
                _bufsize = AudioTrack.getMinBufferSize(samplesPerSec, AudioFormat.CHANNEL_OUT_STEREO,AudioFormat.ENCODING_PCM_16BIT);
                _trackplayer = new AudioTrack(AudioManager.STREAM_VOICE_CALL, samplesPerSec, AudioFormat.CHANNEL_OUT_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT, _bufsize, AudioTrack.MODE_STREAM);
                _minbufsize  = _bufsize;
            }
            _data  = new byte[_minbufsize];
        }
        // Holds at most 1000 chunks. The fairness flag makes blocked put and take calls proceed in
        // arrival order.
        streamDatain =new ArrayBlockingQueue<byte []>(1000,true);
        // The playback thread starts here, so a constructed player is already consuming the queue.
        AudioPlay();
    }
    public synchronized void AveAudioStartPlay(){
        if(_trackplayer != null)
            _trackplayer.play();
    }
    public void AveAudioPausePlay(){
        if(_trackplayer != null)
            _trackplayer.pause();
    }

    /**
     * Queues a copy of the first len bytes, so the caller may reuse its array.
     */
    public void AveAudioWrite(byte [] data,int len){
        if(_trackplayer != null){
            // Copying here rather than queuing data itself is what lets the caller overwrite its
            // array right after the call returns.
            byte [] buffer = new byte[len];
            System.arraycopy(data, 0, buffer, 0, len);
            try {
                // Blocks the caller while 1000 chunks are already queued, until the playback
                // thread takes one.
                streamDatain.put(buffer);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Synchronized like AveAudioDestroy, so the null check and stop() cannot interleave with the
     * release and clearing of the field.
     */
    public synchronized void AveAudioStopPlay(){
        if(_trackplayer != null)
        _trackplayer.stop();
    }
    /**
     * After release the field is null; the playback thread ends its loop and skips a null track.
     */
    public synchronized void AveAudioDestroy(){
        m_run = false;
        if(_trackplayer != null){
            _trackplayer.release();
            _trackplayer = null;
        }
    }
    public void AudioPlay(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Hysteresis flag. For example, the queue must grow to 901 chunks before draining
                // starts. Draining then continues while at least 10 remain, stops at 9, and
                // resumes only after the queue passes 900 again.
                boolean start = false;
                AveAudioStartPlay();
                while(m_run){
                    try {
                        // Buffer up before playing and pause again when the queue runs low
                        if(streamDatain.size()>900){
                            start=true;
                        }
                        if(streamDatain.size()<10){
                            start=false;
                        }
                        if(start){
                            // The thread is the only consumer and start is true only with 10 or
                            // more chunks queued, so this take finds data without waiting.
                            byte [] data = streamDatain.take();
                            // Zero-length chunks are taken from the queue and dropped without
                            // touching the track.
                            if(data.length>0){
                                // Reading the field once into a local means a destroy that nulls
                                // the field between the check and the write cannot cause a null
                                // dereference here.
                                AudioTrack track = _trackplayer;
                                if(track != null)
                                    track.write(data,0,data.length);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs once m_run is false. After AveAudioDestroy the field is already null, so
                // this call does nothing.
                AveAudioStopPlay();
            }
        }).start();
    }
}
