// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

/**
 * The byte layout of network-variable data, shared by BLonData and the lon components. The
 * properties of a complex whose facets name an element type (see LonFacetsUtil) are laid out in
 * property order, big-endian, each taking the size of its element type; a nested BLonData takes
 * its own bytes in place; st and na take the length their facets give; bit fields (ub, sb, eb, bb)
 * sit at the byte offset their facets give, counted from the start of the complex, with bit
 * offset 0 at the most significant bit of that byte. Other properties take no bytes.
 */
public final class LonNetBytes
{
  private LonNetBytes() {}

  public static byte[] encode(BComplex c)
  {
    Buffer buf = new Buffer();
    encode(c, buf, 0);
    return buf.toArray();
  }

  /** Reads the values of c from bytes, starting at start; returns the number of bytes used. */
  public static int decode(BComplex c, byte[] bytes, int start)
  {
    int pos = 0;
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v instanceof BLonData)
      {
        pos += decode((BComplex)v, bytes, start + pos);
        continue;
      }
      BLonElementType t = (v instanceof BLonPrimitive) ? LonFacetsUtil.getElementType(p.getFacets()) : null;
      if (t == null)
        continue;
      BFacets f = p.getFacets();
      BLonPrimitive prim = (BLonPrimitive)v;
      if (LonFacetsUtil.isBitField(t))
      {
        int at = LonFacetsUtil.byteOffset(f), bit = LonFacetsUtil.bitOffset(f), n = LonFacetsUtil.bitCount(f);
        int end = at + (bit + n + 7) / 8;
        if (start + end > bytes.length)
          return Math.max(pos, Math.min(bytes.length - start, end));
        long raw = 0;
        for (int i = 0; i < n; i++)
        {
          int b = bit + i;
          raw = (raw << 1) | ((bytes[start + at + b / 8] >> (7 - b % 8)) & 1);
        }
        if (t == BLonElementType.sb && n > 0 && n < 64)
          raw = (raw << (64 - n)) >> (64 - n);
        c.set(p, prim.fromRaw(raw, t, f));
        pos = Math.max(pos, end);
      }
      else if (LonFacetsUtil.isBlock(t))
      {
        int len = blockLength(prim, f);
        if (start + pos + len > bytes.length)
          return bytes.length - start;
        byte[] b = new byte[len];
        System.arraycopy(bytes, start + pos, b, 0, len);
        c.set(p, prim.fromBytes(b));
        pos += len;
      }
      else
      {
        int size = LonFacetsUtil.size(t);
        if (start + pos + size > bytes.length)
          return bytes.length - start;
        long raw = 0;
        for (int i = 0; i < size; i++)
          raw = (raw << 8) | (bytes[start + pos + i] & 0xff);
        if (LonFacetsUtil.isSigned(t))
          raw = (raw << (64 - 8 * size)) >> (64 - 8 * size);
        c.set(p, prim.fromRaw(raw, t, f));
        pos += size;
      }
    }
    return pos;
  }

  public static int byteLength(BComplex c)
  {
    int pos = 0;
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v instanceof BLonData)
      {
        pos += byteLength((BComplex)v);
        continue;
      }
      BLonElementType t = (v instanceof BLonPrimitive) ? LonFacetsUtil.getElementType(p.getFacets()) : null;
      if (t == null)
        continue;
      BFacets f = p.getFacets();
      if (LonFacetsUtil.isBitField(t))
        pos = Math.max(pos, LonFacetsUtil.byteOffset(f) + (LonFacetsUtil.bitOffset(f) + LonFacetsUtil.bitCount(f) + 7) / 8);
      else if (LonFacetsUtil.isBlock(t))
        pos += blockLength((BLonPrimitive)v, f);
      else
        pos += LonFacetsUtil.size(t);
    }
    return pos;
  }

  private static int encode(BComplex c, Buffer buf, int start)
  {
    int pos = 0;
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v instanceof BLonData)
      {
        pos += encode((BComplex)v, buf, start + pos);
        continue;
      }
      BLonElementType t = (v instanceof BLonPrimitive) ? LonFacetsUtil.getElementType(p.getFacets()) : null;
      if (t == null)
        continue;
      BFacets f = p.getFacets();
      BLonPrimitive prim = (BLonPrimitive)v;
      if (LonFacetsUtil.isBitField(t))
      {
        int at = LonFacetsUtil.byteOffset(f), bit = LonFacetsUtil.bitOffset(f), n = LonFacetsUtil.bitCount(f);
        long raw = prim.toRaw(t, f);
        for (int i = 0; i < n; i++)
        {
          int b = bit + i;
          int mask = 1 << (7 - b % 8);
          int index = start + at + b / 8;
          buf.ensure(index + 1);
          if (((raw >> (n - 1 - i)) & 1) != 0)
            buf.bytes[index] |= mask;
          else
            buf.bytes[index] &= ~mask;
        }
        pos = Math.max(pos, at + (bit + n + 7) / 8);
      }
      else if (LonFacetsUtil.isBlock(t))
      {
        int len = blockLength(prim, f);
        byte[] b = prim.toBytes(len);
        buf.ensure(start + pos + len);
        System.arraycopy(b, 0, buf.bytes, start + pos, Math.min(len, b.length));
        pos += len;
      }
      else
      {
        int size = LonFacetsUtil.size(t);
        long raw = prim.toRaw(t, f);
        buf.ensure(start + pos + size);
        for (int i = 0; i < size; i++)
          buf.bytes[start + pos + i] = (byte)(raw >> (8 * (size - 1 - i)));
        pos += size;
      }
    }
    buf.ensure(start + pos);
    return pos;
  }

  private static int blockLength(BLonPrimitive v, BFacets f)
  {
    int len = LonFacetsUtil.length(f);
    return (len >= 0) ? len : v.toBytes(-1).length;
  }

  private static final class Buffer
  {
    byte[] bytes = new byte[32];
    int length;

    void ensure(int n)
    {
      if (n > bytes.length)
      {
        byte[] b = new byte[Math.max(n, bytes.length * 2)];
        System.arraycopy(bytes, 0, b, 0, length);
        bytes = b;
      }
      length = Math.max(length, n);
    }

    byte[] toArray()
    {
      byte[] b = new byte[length];
      System.arraycopy(bytes, 0, b, 0, length);
      return b;
    }
  }
}
