package com.welletec.blockycops;

import android.view.MotionEvent;

import androidx.annotation.Keep;

import java.util.Arrays;

class InputAgent
{
    private static class TouchSample
    {
        float timeDelta, positionX, positionY;
        int phase;

        void applyTo(InputAgent agent)
        {
            agent.deltaTime = timeDelta;
            agent.position_x = positionX;
            agent.position_y = positionY;
            agent.touchPhase = phase;
        }

        void copyFrom(TouchSample other)
        {
            timeDelta = other.timeDelta;
            positionX = other.positionX;
            positionY = other.positionY;
            phase = other.phase;
        }
    }

    private static final int TOUCH_PHASE_BEGAN = 0;
    private static final int TOUCH_PHASE_MOVED = 1;
    private static final int TOUCH_PHASE_STATIONARY = 2;
    private static final int TOUCH_PHASE_ENDED = 3;
    private static final int TOUCH_PHASE_CANCELLED = 4;

    /**
     * Pointer ids map to bit slots of an int mask, and ids has 16 entries, so at most 16 pointers
     * are tracked at once.
     */
    private static class PointerIdSlots
    {
        boolean reusable;  // should we allow adding new slots to an update, or must all changes come from the same source
        int liveMask, changedMask;  // 1 slot bits for occupied and changed slots
        int slotCount;  // total slot count (occupied and free) without needing to scan the masks themselves
        int[] ids = new int[16];  // user ids for occupied slots

        int acquireSlot(int id)
        {
            // new pointers are refused once changes exist, unless the update source is allowed to mix
            if(changedMask != 0 && !reusable)
                return -1;

            // find the first free slot
            int slot;
            // Stops at the first slot whose live bit is clear. If none is free it ends at
            // slotCount, so slot == slotCount means the range must grow.
            for(slot = 0; slot < slotCount && (liveMask & (1 << slot)) != 0; ++slot);

            // slotCount never exceeds ids.length, so reaching ids.length means all 16 slots are
            // live.
            if(slot == ids.length)  // full on all slots
                slot = -1;
            else if(slot == slotCount)  // all full so far
                ++slotCount;  // increase slot range

            if(slot != -1)  // assign slot to an id
            {
                ids[slot] = id;
                liveMask = liveMask | (1 << slot);
                changedMask = changedMask | (1 << slot);  // changed meaning we have new data to sample
            }

            return slot;
        }

        void release(int slot)
        {
            // Only the changed bit is cleared here. The live bit stays set until releaseUnused
            // runs at the next update.
            changedMask = changedMask & ~(1 << slot);  // we have a sample there, but we don't need to sample again
            // don't set free bit right now, we need it to remove missing pointers when we know for sure
            // that the rest of the update can't take the slot and we can set the free bit of all of them
        }

        /**
         * Frees every live slot with no pending changes and returns those slots as a mask, so the
         * caller can drop their tracks. Returns 0 if nothing was freed.
         */
        int releaseUnused()
        {
            int mask = liveMask & ~changedMask;
            if(mask != 0)  // free slots that weren't sampled
            {
                // mark them as free
                liveMask = liveMask & changedMask;
                // compact slot count
                while(slotCount > 0 && (liveMask & (1 << (slotCount - 1))) == 0) --slotCount;
            }
            return mask;
        }

        int findSlot(int id)
        {
            for(int slot = 0; slot < slotCount; ++slot)  // try to find a matching occupied slot
            {
                // Matches only slots that still have pending changes, so a pointer already
                // released in this update is not found again.
                if((changedMask & (1 << slot)) != 0 && ids[slot] == id)
                    return slot;
            }
            return -1;
        }
    }

    private static class TouchState
    {
        int count;
        final int[] ids = new int[16];  // pointer ids at the current time
        /**
         * Indexed by slot, not by pointer id, and holds -1 when the slot has no track in this
         * buffer.
         */
        final int[] indexes = new int[ids.length];  // id->index where id is pointer id and index is sample index

        static class PointerTrack
        {
            /**
             * start == samples.length (8) marks an empty buffer after copyFrom, since a real ring
             * index only goes from 0 to 7.
             */
            short start, end;
            double timestamp;
            final TouchSample[] samples = new TouchSample[8];
            // always include both the samples at start and end unless there never will be another sample (start = 8)

            PointerTrack()
            {
                for(int i = 0; i < samples.length; ++i) samples[i] = new TouchSample();
            }

            int size()
            {
                // The mask works only because samples.length is a power of two. Example: start 6,
                // end 1 gives (1 - 6) & 7 = 3.
                return (end - start) & (samples.length - 1);
            }

            TouchSample sampleAt(int from)
            {
                // from counts back from the newest sample: 0 is samples[end], and 1 is the one
                // before it, wrapping mod 8.
                return samples[(end - from) & (samples.length - 1)];
            }

            void begin(double timestamp, TouchSample init)
            {
                start = 0; end = 0;
                TouchSample sample = samples[end];
                sample.copyFrom(init);
                sample.timeDelta = 0.f;
                this.timestamp = timestamp;
            }

            void record(double timestamp, TouchSample sample)
            {
                TouchSample last = samples[end];  // most recent sample
                // a sample at the same time as the last one (other than a began one) overwrites it, otherwise go ahead
                if(timestamp != this.timestamp || last.phase == TOUCH_PHASE_BEGAN)
                    last = advance(timestamp);  // get the next sample to write into
                else if(start == samples.length)  // just started recording into a fresh slot
                    start = end;

                // store the sample, set the X/Y and phase values
                last.phase = sample.phase;
                last.positionX = sample.positionX;
                last.positionY = sample.positionY;
            }

            /**
             * Called on the buffer just handed to the reader. A track still marked empty keeps
             * only its carried sample, which is relabelled stationary.
             */
            void markEnded()
            {
                // nothing new was recorded since the copy, so the carried over sample is stationary
                if(start == samples.length)
                {
                    samples[samples.length - 1].phase = TOUCH_PHASE_STATIONARY;
                    start = end;
                }
            }

            void copyFrom(PointerTrack other)
            {
                // just use the last sample in the source to avoid having to sync the ring buffers
                samples[samples.length - 1].copyFrom(other.samples[other.end]);
                timestamp = other.timestamp;
                // Leaves the buffer marked empty with the carried sample in slot 7. The next
                // advance wraps end to 0.
                start = (short)samples.length;
                end = (short)(samples.length - 1);
            }

            private TouchSample advance(double timestamp)
            {
                // many sensors will send events way faster than what we want to sample (e.g. mouse), amalgamate them

                // calculate time delta now, which if we need a new sample, means it belongs to the one dropped off
                float timeDelta = (float)((timestamp - this.timestamp) / 1000.0);

                end = (short)((end + 1) & (samples.length - 1));  // wrap around buffer
                TouchSample sample = samples[end];  // sample returned to write into

                if(start == samples.length)  // buffer empty
                {
                    start = end;
                }
                else if(start == end)  // buffer is full
                {
                    // move start up one, unless there's a TOUCH_PHASE_BEGAN, merge that with time delta
                    start = (short)((start + 1) & (samples.length - 1));

                    if(sample.phase == TOUCH_PHASE_BEGAN)  // the first sample in a mouse/finger-down event
                    {
                        // move the TOUCH_PHASE_BEGAN sample forward, but keep the timeDelta to later add to another
                        int following = (start + 1) & (samples.length - 1);
                        samples[following].timeDelta += samples[start].timeDelta;
                        samples[start].copyFrom(sample);  // don't need the begin sample to remain, copy touch down state
                    }
                    else // merge it into the time delta of next sample
                    {
                        samples[start].timeDelta += sample.timeDelta;
                    }
                }

                // write out new sample time with offset set to time we left last sample
                sample.timeDelta = timeDelta;
                this.timestamp = timestamp;  // set the new timestamp for the next delta
                return sample;
            }
        }

        final PointerTrack[] samples = new PointerTrack[ids.length];

        TouchState()
        {
            Arrays.fill(ids, -1);  // all empty
            Arrays.fill(indexes, -1);
            for(int i = 0; i < ids.length; ++i)
                samples[i] = new PointerTrack();
        }

        /**
         * slot must be below 16, because it indexes indexes[]. Returns -1 once all 16 tracks are
         * in use.
         */
        int addPointer(int slot)
        {
            int index;

            if(count < ids.length)
            {
                // new pointer at the end of the buffer
                index = count++;
                ids[index] = slot;
                indexes[slot] = index;
            }
            else
            {
                index = -1;
            }

            return index;
        }

        void flush()
        {
            for(int index = 0; index < count; ++index) samples[index].markEnded();
        }

        /**
         * Rebuilds a compact track list from source, leaving out slots set in freemask. Only the
         * newest sample of each kept track is carried over.
         */
        void copyFrom(int freemask, TouchState source)
        {
            count = 0;

            for(int index = 0; index < source.count; ++index)
            {
                int slot = source.ids[index];  // discover the slot we need to use
                if((freemask & (1 << slot)) == 0)  // if it's not marked as released, add it
                {
                    samples[count].copyFrom(source.samples[index]);
                    ids[count] = slot;
                    indexes[slot] = count++;
                }
            }
        }
    }

    @Keep private float deltaTime;
    @Keep private float position_x;
    @Keep private float position_y;
    @Keep private int fingerId;
    @Keep private int touchPhase;

    private PointerIdSlots pointerIds = new PointerIdSlots();
    /**
     * Motion events and update() may run on different threads. Both only touch the buffers and
     * slots while holding this lock.
     */
    private final Object lock = new Object();  // only for event dispatch and retrieving updated results
    private TouchState readBuffer = new TouchState();
    private TouchState writeBuffer = new TouchState();
    private TouchSample sample = new TouchSample();
    /**
     * Example: with height 1000, a raw y of 250 maps to 250 * -0.001 + 1 = 0.75.
     */
    private float scaleX = 1.f, scaleY = -1.f;  // screen space to normalised post scale, -1 for inverted

    void setScreenSize(int width, int height)
    {
        scaleX = 1.f / width;
        scaleY = -1.f / height;
    }

    void dispatchMotion(MotionEvent event)
    {
        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_POINTER_DOWN:
                synchronized (lock) { beginTouch(event, event.getActionIndex()); }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                synchronized (lock) { onPointerUp(event, event.getActionIndex()); }
                break;
            case MotionEvent.ACTION_MOVE:
                synchronized (lock) { onPointerMove(event); }
                break;
            case MotionEvent.ACTION_DOWN:
                // A fresh ACTION_DOWN means no pointer should still be live, so any leftover
                // pointers are cancelled before the new one begins.
                synchronized (lock) { endTouches(event, TOUCH_PHASE_CANCELLED); beginTouch(event, 0); }
                break;
            case MotionEvent.ACTION_UP:
                synchronized (lock) { endTouches(event, TOUCH_PHASE_ENDED); }
                break;
            case MotionEvent.ACTION_CANCEL:
                synchronized (lock) { endTouches(event, TOUCH_PHASE_CANCELLED); }
                break;
        }
    }

    private void beginTouch(MotionEvent event, int index)
    {
        int id = event.getPointerId(index);  // the pointer id

        int slot = pointerIds.acquireSlot(id);  // associate an index to sample buffers with the event's id
        if(slot == -1) return;

        // The slot is already acquired if this fails. It then has changes pending but no track,
        // and later lookups skip it through indexes == -1.
        int sampleIndex = readBuffer.addPointer(slot);
        if(sampleIndex == -1) return;

        TouchState.PointerTrack slotSample = readBuffer.samples[sampleIndex];
        // record sample
        sample.phase = TOUCH_PHASE_BEGAN;
        sample.positionX = event.getX(index) * scaleX;
        sample.positionY = event.getY(index) * scaleY + 1.f;  // (0,0) is top left corner, want bottom left
        slotSample.begin(event.getEventTime(), sample);
    }

    private void onPointerUp(MotionEvent event, int index)
    {
        int id = event.getPointerId(index);
        int slot = pointerIds.findSlot(id);
        if(slot == -1) return;

        // the slot is only freed once the next update has taken its samples
        pointerIds.release(slot);

        int sampleIndex = readBuffer.indexes[slot];
        if(sampleIndex == -1) return;  // no touch to end

        TouchState.PointerTrack slotSample = readBuffer.samples[sampleIndex];
        // record sample
        sample.phase = TOUCH_PHASE_ENDED;
        sample.positionX = event.getX(index) * scaleX;
        sample.positionY = event.getY(index) * scaleY + 1.f;  // (0,0) is top left corner, want bottom left
        slotSample.record(event.getEventTime(), sample);
    }

    private void onPointerMove(MotionEvent event)
    {
        int historySize = event.getHistorySize();
        int pointerCount = event.getPointerCount();

        double timeStamp = event.getEventTime();
        sample.phase = TOUCH_PHASE_MOVED;

        // start record position changes
        for(int p = 0; p < pointerCount; ++p)
        {
            int id = event.getPointerId(p);

            int slot = pointerIds.findSlot(id);
            if(slot == -1) continue;

            int sampleIndex = readBuffer.indexes[slot];
            // This leaves the method, so pointers later in the event are not recorded either.
            if(sampleIndex == -1) return;  // need a begun touch to move

            TouchState.PointerTrack slotSample = readBuffer.samples[sampleIndex];
            if(historySize != 0)
            {
                for(int h = 0; h < historySize; ++h)
                {
                    // add recorded (sub)samples events to the samples buffer with the time offset
                    sample.positionX = event.getHistoricalX(p, h) * scaleX;
                    sample.positionY = event.getHistoricalY(p, h) * scaleY + 1.f;
                    // Historical samples are recorded before the current one so that timestamps
                    // reach record in order.
                    slotSample.record(event.getHistoricalEventTime(h), sample);
                }
            }

            // add most recent sample at event time to buffer
            sample.positionX = event.getX(p) * scaleX;
            sample.positionY = event.getY(p) * scaleY + 1.f;
            slotSample.record(timeStamp, sample);
        }
    }

    private void endTouches(MotionEvent event, int phase)
    {
        // ends every pointer that still has changes pending, with the given phase

        int count = pointerIds.slotCount;
        // Pointers with pending changes are the ones still down, so these are the slots ended
        // here.
        int freemask = pointerIds.changedMask;

        double timestamp = event.getEventTime();
        sample.phase = phase;

        for(int slot = 0; slot < count; ++slot)
        {
            if((freemask & (1 << slot)) == 0) continue;

            int id = pointerIds.ids[slot];
            int sampleIndex = readBuffer.indexes[slot];
            pointerIds.release(slot);
            if(sampleIndex == -1) continue;

            TouchState.PointerTrack slotSample = readBuffer.samples[sampleIndex];

            // take the position from the event if it still contains the pointer
            int index = event.findPointerIndex(id);
            if(index >= 0)
            {
                sample.positionX = event.getX(index) * scaleX;
                sample.positionY = event.getY(index) * scaleY + 1.f;
            }
            else  // otherwise reuse the most recent position in the buffer
            {
                // Uses the newest sample because the pointer is no longer in the event.
                TouchSample latest = slotSample.samples[slotSample.end];
                sample.positionX = latest.positionX;
                sample.positionY = latest.positionY;
            }

            slotSample.record(timestamp, sample);
        }
    }

    @Keep int touchCount()
    {
        return writeBuffer.count;
    }

    /**
     * Runs once per engine frame. After the swap, writeBuffer holds the frame's samples for
     * reading, and readBuffer collects new events.
     */
    @Keep void update(boolean reusable)
    {
        synchronized (lock)
        {
            // swap the buffers so the collected samples can be read
            TouchState temp = readBuffer;
            readBuffer = writeBuffer;
            writeBuffer = temp;

            writeBuffer.flush();  // tracks without new samples are flagged as stationary
            // releaseUnused must run after the swap and flush so that freed slots are left out of
            // the carried-over tracks.
            readBuffer.copyFrom(pointerIds.releaseUnused(), writeBuffer);

            pointerIds.reusable = reusable;
        }
    }

    /**
     * slot here is a track index in writeBuffer, from 0 to touchCount() - 1, not a pointer slot.
     */
    @Keep int backTouchCount(int slot)
    {
        return writeBuffer.samples[slot].size();
    }

    @Keep void readTouch(int slot, int backOffset)
    {
        // values to send back to the engine when the sample of interest is next received
        fingerId = writeBuffer.ids[slot];
        // Writes into the @Keep fields, which are read back after this call.
        writeBuffer.samples[slot].sampleAt(backOffset).applyTo(this);
    }
}
