/*
 * Closeable, flushable interface with a b method that takes an f_2 and a byte count.
 */
package f;

import java.io.Closeable;
import java.io.Flushable;

public interface z extends Closeable, Flushable
{
  void b(f_2 source, long byteCount);

  @Override
  void flush();

  C a();

  @Override
  void close();
}
