package no.lorlalor.labmed.pdb;

import java.util.Objects;

/**
 * Change indicator of an Object value.
 */
public class ChangeObjectIndicator
  extends ChangeIndicator
{
  public Object value;

  public void resetThis()
  {
  }

  // true, storing the value, where it differs or after a reset:
  public boolean changed(Object value)
  {
    boolean changed = change(!Objects.equals(value, this.value));
    this.value = value;
    return changed;
  }
}
