/*
 * Wraps an upstream Source with an in-memory Buffer2 so callers can search, peek and read typed
 * values without going upstream for every byte. Each operation first tries to work from the buffer
 * and pulls more from the source in 8192-byte chunks only when the buffer falls short, stopping
 * when the source returns -1. Reads consume bytes from the buffer, while searches such as indexOf
 * and indexOfElement leave the bytes in place for a following read. After close sets the closed
 * flag, most operations report "closed" through ErrorReporter instead of touching the source.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class BufferedSource2 implements BufferedSource {
   /**
    * Set once by close and never reset; checked at the start of most operations.
    */
   public boolean closed;
   public final Source source;
   /**
    * Holds bytes pulled from the source but not yet consumed; getBuffer hands out this same
    * object, so callers reading it directly consume the same bytes.
    */
   public final Buffer2 buffer = new Buffer2();

   public BufferedSource2(Source source) {
      this.source = source;
   }

   /**
    * Same as request, but turns a short source into EOFException; the typed reads below call it
    * first so the buffer read never runs out mid-value.
    */
   public final void require(long byteCount) throws EOFException {
      if (!this.request(byteCount)) {
         throw new EOFException();
      }
   }

   public final void skip(long byteCount) throws EOFException {
      if (this.closed) {
         ErrorReporter.fail("closed");
         return;
      }

      // Refills only when the buffer is empty, then drops at most what is buffered; skipping 10000
      // with 3000 buffered drops 3000, reads a chunk, then drops the next part. EOF partway
      // throws, and the bytes already skipped stay skipped.
      while (byteCount > 0L) {
         Buffer2 buffer = this.buffer;
         if (buffer.size == 0L && this.source.read(8192L, buffer) == -1L) {
            throw new EOFException();
         }

         long toSkip = Math.min(byteCount, buffer.size);
         buffer.skip(toSkip);
         byteCount -= toSkip;
      }
   }

   @Override
   public final long indexOfElement(ByteString bytes) {
      if (this.closed) {
         ErrorReporter.fail("closed");
         return 0L;
      } else {
         long fromIndex = 0L;

         while(true) {
            Buffer2 buffer = this.buffer;
            long index = buffer.selectFrom(bytes, fromIndex);
            if (index != -1L) {
               return index;
            }

            long lastSize = buffer.size;
            if (this.source.read(8192L, buffer) == -1L) {
               return -1L;
            }

            // Bytes below the old size were already checked, so the next pass starts there; with
            // 100 bytes buffered and no match, a read that grows the buffer makes the next scan
            // begin at 100.
            fromIndex = Math.max(fromIndex, lastSize);
         }
      }
   }

   @Override
   public final int select(Options options) {
      if (this.closed) {
         ErrorReporter.fail("closed");
         return 0;
      } else {
         Buffer2 buffer;
         do {
            buffer = this.buffer;
            // A result of -2 means the buffered prefix is too short to decide, so another chunk is
            // read; -1 means no option matches; any other index is a match whose bytes are then
            // consumed.
            int index = BufferUtil.selectFrom(buffer, options, true);
            if (index != -2) {
               if (index != -1) {
                  buffer.skip((long)options.byteStrings[index].size());
                  return index;
               }

               return -1;
            }
         } while (this.source.read(8192L, buffer) != -1L);

         return -1;
      }
   }

   public final boolean exhausted() {
      if (this.closed) {
         ErrorReporter.fail("closed");
         return false;
      } else {
         Buffer2 buffer = this.buffer;
         // True only when the buffer is empty and one source read returns -1; if that read
         // succeeds, its bytes stay buffered for later reads.
         return buffer.exhausted() && this.source.read(8192L, buffer) == -1L;
      }
   }

   @Override
   public final String readString(Charset charset) {
      Source source = this.source;
      Buffer2 buffer = this.buffer;
      // Drains the whole source into the buffer before decoding, so this returns only once the
      // upstream ends; there is no closed check here.
      buffer.readFrom(source);
      return buffer.readString(buffer.size, charset);
   }

   @Override
   public final Timeout timeout() {
      return this.source.timeout();
   }

   @Override
   public final InputStream inputStream() {
      return new BufferedSourceInputStream(this);
   }

   @Override
   public final long read(long byteCount, Buffer2 sink) {
      // Reads at most one upstream chunk per call and may return fewer bytes than asked; a zero
      // count with an empty buffer returns 0 without touching the source.
      if (byteCount < 0L) {
         PermissionPolicySelector.fail(StringUtils.concat("byteCount < 0: ", byteCount));
         return 0L;
      } else if (this.closed) {
         ErrorReporter.fail("closed");
         return 0L;
      } else {
         Buffer2 buffer = this.buffer;
         if (buffer.size == 0L) {
            if (byteCount == 0L) {
               return 0L;
            }

            if (this.source.read(8192L, buffer) == -1L) {
               return -1L;
            }
         }

         long toRead = Math.min(byteCount, buffer.size);
         return buffer.read(toRead, sink);
      }
   }

   @Override
   public final void close() throws IOException {
      // A second call does nothing; the source is closed before the buffer is cleared.
      if (!this.closed) {
         this.closed = true;
         this.source.close();
         this.buffer.clear();
      }
   }

   @Override
   public final boolean isOpen() {
      return !this.closed;
   }

   // fromIndex is not used; the scan always starts at 0.
   public final long indexOf(byte b, long fromIndex, long toIndex) {
      boolean closed = this.closed;
      // Buffer offset of the current segment's first byte during the forward walk; reset after
      // each refill.
      long offset = 0L;
      if (!closed) {
         if (0L <= toIndex) {
            long start = 0L;
            // Each pass scans buffered bytes in [start, min(toIndex, size)); on a miss it refills
            // and resumes from the old size, so no byte is scanned twice.
            while (start < toIndex) {
               Buffer2 buffer = this.buffer;
               if (0L > start || start > toIndex) {
                  throw new IllegalArgumentException("size=" + buffer.size + " fromIndex=" + start + " toIndex=" + toIndex);
               }

               long size = buffer.size;
               long end;
               if (toIndex > size) {
                  end = size;
               } else {
                  end = toIndex;
               }

               long result;
               found: {
                  if (start != end) {
                     Segment segment = buffer.head;
                     if (segment != null) {
                        // Chooses the walk direction by which end is nearer to start; with size
                        // 10000 and start 9000, 1000 < 9000, so it walks back from the tail.
                        if (size - start < start) {
                           // Closer to the end: walk backwards from the tail.
                           for (; size > start; size -= (long)(segment.limit - segment.pos)) {
                              // Starting from head.prev, each step subtracts that segment's length
                              // from size until size is at or below start, leaving size as the
                              // offset of that segment's first byte.
                              segment = segment.prev;
                           }

                           long pos = start;
                           for (; size < end; size = pos) {
                              byte[] data = segment.data;
                              int limit = (int)Math.min(segment.limit, segment.pos + end - size);
                              // The loop index turns a buffer position into an array index, and
                              // limit clips to both the segment end and the search end; a hit maps
                              // back as i - segment.pos + segment offset.
                              for (int i = (int)(segment.pos + pos - size); i < limit; i++) {
                                 if (data[i] == b) {
                                    result = i - segment.pos + size;
                                    break found;
                                 }
                              }

                              pos = segment.limit - segment.pos + size;
                              segment = segment.next;
                           }
                        } else {
                           // Closer to the start: walk forwards from the head.
                           while (true) {
                              // next is the offset just past this segment; the walk stops at the
                              // first segment whose end lies beyond start.
                              long next = segment.limit - segment.pos + offset;
                              if (next > start) {
                                 break;
                              }

                              segment = segment.next;
                              offset = next;
                           }

                           long pos = start;
                           for (; offset < end; offset = pos) {
                              byte[] data = segment.data;
                              int limit = (int)Math.min(segment.limit, segment.pos + end - offset);
                              for (int i = (int)(segment.pos + pos - offset); i < limit; i++) {
                                 if (data[i] == b) {
                                    result = i - segment.pos + offset;
                                    break found;
                                 }
                              }

                              pos = offset + (segment.limit - segment.pos);
                              segment = segment.next;
                           }
                        }
                     }
                  }

                  result = -1L;
               }

               if (result != -1L) {
                  return result;
               }

               long lastSize = buffer.size;
               // Stops when the buffer already reaches toIndex, since no new byte can fall in
               // range, or when the source ends.
               if (lastSize >= toIndex || this.source.read(8192L, buffer) == -1L) {
                  break;
               }

               start = Math.max(start, lastSize);
               offset = 0L;
            }

            return -1L;
         }

         PermissionPolicySelector.fail(StringUtils.concat("fromIndex=0 toIndex=", toIndex));
         return 0L;
      }

      ErrorReporter.fail("closed");
      return 0L;
   }

   public final byte readByte() throws EOFException {
      this.require(1L);
      return this.buffer.readByte();
   }

   @Override
   public final boolean request(long byteCount) {
      if (byteCount < 0L) {
         PermissionPolicySelector.fail(StringUtils.concat("byteCount < 0: ", byteCount));
         return false;
      } else if (this.closed) {
         ErrorReporter.fail("closed");
         return false;
      } else {
         Buffer2 buffer;
         do {
            buffer = this.buffer;
            if (buffer.size >= byteCount) {
               return true;
            }
         } while (this.source.read(8192L, buffer) != -1L);

         return false;
      }
   }

   @Override
   public final BufferedSource2 peek() {
      // Returns a separate BufferedSource2 with its own buffer, reading through a PeekSource built
      // over this one.
      PeekSource peekSource = new PeekSource(this);
      return new BufferedSource2(peekSource);
   }

   public final ByteString readByteString(long byteCount) throws EOFException {
      this.require(byteCount);
      return this.buffer.readByteString(byteCount);
   }

   @Override
   public final int read(ByteBuffer sink) {
      Buffer2 buffer = this.buffer;
      // Refills only when empty and does not check closed.
      if (buffer.size == 0L && this.source.read(8192L, buffer) == -1L) {
         return -1;
      } else {
         return buffer.read(sink);
      }
   }

   public final int readInt() throws EOFException {
      this.require(4L);
      return this.buffer.readInt();
   }

   @Override
   public final String toString() {
      return "buffer(" + this.source + ")";
   }

   public final int readIntLe() throws EOFException {
      this.require(4L);
      int value = this.buffer.readInt();
      // Reverses the byte order of the int that buffer.readInt returns, using masks and shifts;
      // 0x11223344 becomes 0x44332211.
      return (value & 0xFF) << 24 | (value & -16777216) >>> 24 | (value & 16711680) >>> 8 | (value & '\uff00') << 8;
   }

   public final short readShortLe() throws EOFException {
      this.require(2L);
      return Short.reverseBytes(this.buffer.readShort());
   }

   public final String readUtf8Line(long limit) throws EOFException {
      if (limit >= 0L) {
         long scanLength;
         // Scanning to limit + 1 lets a newline sitting exactly at index limit be found; with
         // limit 80 the scan covers [0, 81). Long.MAX_VALUE is kept as is because adding 1 would
         // overflow.
         if (limit == Long.MAX_VALUE) {
            scanLength = Long.MAX_VALUE;
         } else {
            scanLength = limit + 1L;
         }

         long newline = indexOf((byte)10, 0L, scanLength);
         Buffer2 buffer = this.buffer;
         if (newline != -1L) {
            return BufferUtil.readLine(newline, buffer);
         }

         // Accept a "\r\n" that straddles the limit.
         if (scanLength >= Long.MAX_VALUE || !this.request(scanLength) || buffer.getByte(scanLength - 1L) != 13
                 || !this.request(scanLength + 1L) || buffer.getByte(scanLength) != 10) {
            // Copies at most the first 32 buffered bytes into a scratch buffer so the message can
            // show them in hex without consuming the stream.
            Buffer2 data = new Buffer2();
            buffer.copyTo(data, 0L, Math.min(32L, buffer.size));
            throw new EOFException("\\n not found: limit=" + Math.min(buffer.size, limit) + " content=" + data.readByteString(data.size).hex()
                    + "\u2026");
         }

         // Here the byte at scanLength - 1 is '\r' and the byte at scanLength is '\n'; with limit
         // 80 that means '\r' at 81 and '\n' at 82.
         return BufferUtil.readLine(scanLength, buffer);
      } else {
         // A negative limit fails here and no line is read.
         PermissionPolicySelector.fail(StringUtils.concat("limit < 0: ", limit));
         return null;
      }
   }

   @Override
   public final Buffer2 getBuffer() {
      return this.buffer;
   }
}
