// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

/**
 * A growable array of elements of one class; trim() gives them as an array of that class.
 */
public class Array<T>
  implements Iterable<T>
{
  private final Class<?> elementClass;
  private Object[] items;
  private int size;

  public Array()
  {
    this(Object.class);
  }

  public Array(Class<?> elementClass)
  {
    Class<?> c = (elementClass == null) ? Object.class : elementClass;
    if (c.isPrimitive())
      c = java.lang.invoke.MethodType.methodType(c).wrap().returnType();
    this.elementClass = c;
    this.items = new Object[10];
  }

  /** An array holding the given elements, of the given array's element class. */
  public Array(T[] elements)
  {
    this(elements.getClass().getComponentType());
    addAll(elements);
  }

  public Array(java.util.Collection<? extends T> elements)
  {
    this(Object.class);
    for (T o : elements)
      add(o);
  }

  public int size()
  {
    return size;
  }

  private void grow(int min)
  {
    if (min > items.length)
      items = Arrays.copyOf(items, Math.max(min, items.length * 2));
  }

  public Array<T> add(T o)
  {
    grow(size + 1);
    items[size++] = o;
    return this;
  }

  public Array<T> add(int index, T o)
  {
    if (index < 0 || index > size)
      throw new ArrayIndexOutOfBoundsException(index);
    grow(size + 1);
    System.arraycopy(items, index, items, index + 1, size - index);
    items[index] = o;
    size++;
    return this;
  }

  public Array<T> addAll(T[] a)
  {
    for (T o : a)
      add(o);
    return this;
  }

  public Array<T> addAll(java.util.Collection<? extends T> c)
  {
    for (T o : c)
      add(o);
    return this;
  }

  public Array<T> addAll(Array<? extends T> a)
  {
    for (int i = 0; i < a.size; i++)
      add(a.get(i));
    return this;
  }

  @SuppressWarnings("unchecked")
  public T get(int index)
  {
    if (index < 0 || index >= size)
      throw new ArrayIndexOutOfBoundsException(index);
    return (T)items[index];
  }

  public T set(int index, T o)
  {
    T old = get(index);
    items[index] = o;
    return old;
  }

  public T remove(int index)
  {
    T old = get(index);
    System.arraycopy(items, index + 1, items, index, size - index - 1);
    items[--size] = null;
    return old;
  }

  /** Removes the first element equal to o; false if there is none. */
  public boolean remove(Object o)
  {
    int i = indexOf(o);
    if (i < 0)
      return false;
    remove(i);
    return true;
  }

  public void clear()
  {
    Arrays.fill(items, 0, size, null);
    size = 0;
  }

  public int indexOf(Object o)
  {
    return indexOf(o, 0);
  }

  public int indexOf(Object o, int start)
  {
    for (int i = Math.max(0, start); i < size; i++)
      if (o == null ? items[i] == null : o.equals(items[i]))
        return i;
    return -1;
  }

  public boolean contains(Object o)
  {
    return indexOf(o) >= 0;
  }

  /** The elements, in an array of the element class. */
  @SuppressWarnings("unchecked")
  public T[] trim()
  {
    T[] a = (T[])java.lang.reflect.Array.newInstance(elementClass, size);
    System.arraycopy(items, 0, a, 0, size);
    return a;
  }

  public T[] array()
  {
    return trim();
  }

  public Array<T> copy()
  {
    Array<T> c = new Array<>(elementClass);
    c.items = Arrays.copyOf(items, Math.max(size, 1));
    c.size = size;
    return c;
  }

  /** A new array of the results of the function applied to each element. */
  public <R> Array<R> apply(Class<R> resultClass, Function<? super T, ? extends R> f)
  {
    Array<R> r = new Array<>(resultClass);
    for (int i = 0; i < size; i++)
      r.add(f.apply(get(i)));
    return r;
  }

  public Iterator<T> iterator()
  {
    return new Iterator<T>()
    {
      private int next;

      public boolean hasNext()
      {
        return next < size;
      }

      public T next()
      {
        if (next >= size)
          throw new NoSuchElementException();
        return get(next++);
      }

      public void remove()
      {
        Array.this.remove(--next);
      }
    };
  }

  public String toString()
  {
    return Arrays.toString(Arrays.copyOf(items, size));
  }
}
