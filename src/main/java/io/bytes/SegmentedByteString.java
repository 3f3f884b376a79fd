package io.bytes;

import java.util.Arrays;

/**
 * Immutable view over a Buffer's segment arrays: the bytes are referenced, not copied. Operations
 * with no segment-aware path first flatten into a plain ByteString.
 */
public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    // First half: cumulative end offset of each segment; second half: start position inside each segment array
    public final transient int[] directories;

    /**
     * Covers the first i bytes of the buffer. The first pass counts how many segments those bytes
     * span. An empty segment inside that range raises an AssertionError.
     */
    public SegmentedByteString(Buffer buffer, int i) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0L, (long) i);
        Segment segment = buffer.head;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (i2 < i) {
            if (segment.limit == segment.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            i2 += segment.limit - segment.pos;
            i4++;
            segment = segment.next;
        }
        this.segments = new byte[i4][];
        this.directories = new int[(i4 * 2)];
        segment = buffer.head;
        i2 = 0;
        // Second pass fills the directory. Example: segments holding 5 and 8 bytes with i=10 give
        // directories [5, 10, pos0, pos1], because the last end is clamped to i.
        while (i3 < i) {
            this.segments[i2] = segment.data;
            i3 += segment.limit - segment.pos;
            if (i3 > i) {
                i3 = i;
            }
            this.directories[i2] = i3;
            this.directories[this.segments.length + i2] = segment.pos;
            // The data array is now referenced by this string as well as by the buffer.
            segment.shared = true;
            i2++;
            segment = segment.next;
        }
    }

    public final ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public String utf8() {
        return toByteString().utf8();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this ? true : obj instanceof ByteString ? ((ByteString) obj).size() == size() && rangeEquals(0, (ByteString) obj, 0, size()) : false;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a string whose hash really is zero recomputes it on
        // every call.
        int i = this.hash;
        if (i != 0) {
            return i;
        }
        int length = this.segments.length;
        int i2 = 0;
        i = 0;
        int i3 = 1;
        while (i < length) {
            byte[] bArr = this.segments[i];
            int i4 = this.directories[length + i];
            int i5 = this.directories[i];
            // i5 becomes pos plus this segment's byte count, the exclusive end index inside the
            // array.
            i5 += i4 - i2;
            while (i4 < i5) {
                i3 = (i3 * 31) + bArr[i4];
                i4++;
            }
            i2 = this.directories[i];
            i++;
        }
        this.hash = i3;
        return i3;
    }

    @Override
    public byte getByte(int i) {
        Util.checkOffsetAndCount((long) this.directories[this.segments.length - 1], (long) i, 1L);
        int segmentIndex = segmentIndex(i);
        // Index inside the array is i minus the segment's start in the string, plus its pos.
        return this.segments[segmentIndex][(i - (segmentIndex == 0 ? 0 : this.directories[segmentIndex - 1])) + this.directories[this.segments.length + segmentIndex]];
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    public boolean rangeEquals(int i, ByteString byteString, int i2, int i3) {
        // Out-of-range requests return false rather than throwing.
        if (i < 0 || i > size() - i3) {
            return false;
        }
        int i4 = i3;
        i3 = segmentIndex(i);
        int i5 = i4;
        i4 = i;
        i = i2;
        while (i5 > 0) {
            int i6 = i3 == 0 ? 0 : this.directories[i3 - 1];
            // Bytes left in this segment from position i4. Each pass compares at most that many,
            // then moves to the next segment.
            int min = Math.min(i5, ((this.directories[i3] - i6) + i6) - i4);
            if (!byteString.rangeEquals(i, this.segments[i3], (i4 - i6) + this.directories[this.segments.length + i3], min)) {
                return false;
            }
            i4 += min;
            i += min;
            i5 -= min;
            i3++;
        }
        return true;
    }

    @Override
    public boolean rangeEquals(int i, byte[] bArr, int i2, int i3) {
        if (i < 0 || i > size() - i3 || i2 < 0 || i2 > bArr.length - i3) {
            return false;
        }
        int i4 = i3;
        i3 = segmentIndex(i);
        int i5 = i4;
        i4 = i;
        while (i5 > 0) {
            int i6 = i3 == 0 ? 0 : this.directories[i3 - 1];
            int min = Math.min(i5, ((this.directories[i3] - i6) + i6) - i4);
            if (!Util.arrayRangeEquals(this.segments[i3], (i4 - i6) + this.directories[this.segments.length + i3], bArr, i2, min)) {
                return false;
            }
            i4 += min;
            i2 += min;
            i5 -= min;
            i3++;
        }
        return true;
    }

    @Override
    public int size() {
        return this.directories[this.segments.length - 1];
    }

    @Override
    public ByteString substring(int i, int i2) {
        return toByteString().substring(i, i2);
    }

    @Override
    public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override
    public byte[] toByteArray() {
        byte[] obj = new byte[this.directories[this.segments.length - 1]];
        int length = this.segments.length;
        int i = 0;
        int i2 = 0;
        while (i < length) {
            int i3 = this.directories[length + i];
            int i4 = this.directories[i];
            System.arraycopy(this.segments[i], i3, obj, i2, i4 - i2);
            i++;
            i2 = i4;
        }
        return obj;
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }

    @Override
    public String hex() {
        return toByteString().hex();
    }

    @Override
    public void write(Buffer buffer) {
        int length = this.segments.length;
        int i = 0;
        int i2 = 0;
        while (i < length) {
            int i3 = this.directories[length + i];
            int i4 = this.directories[i];
            // The new segment shares the array, covering pos to pos plus this segment's byte
            // count. No bytes are copied.
            Segment segment = new Segment(this.segments[i], i3, (i3 + i4) - i2, true, false);
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            i++;
            i2 = i4;
        }
        // i2 ends as the total length, so the buffer grows by size() in one step.
        buffer.size += (long) i2;
    }

    public final int segmentIndex(int i) {
        // Searching for i+1 among the end offsets finds the segment holding byte i. With ends [5,
        // 10], i=4 hits index 0 exactly. i=5 misses, and the insertion point recovered by the
        // complement is 1.
        i = Arrays.binarySearch(this.directories, 0, this.segments.length, i + 1);
        return i >= 0 ? i : i ^ -1;
    }
}
