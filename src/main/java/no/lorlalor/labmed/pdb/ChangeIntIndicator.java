package no.lorlalor.labmed.pdb;

/**
 * Change indicator of an int value.
 */
public class ChangeIntIndicator
  extends ChangeIndicator
{
  public int value;

  public void resetThis()
  {
  }

  public boolean changed(Object value)
  {
    return changed(((Integer)value).intValue());
  }

  // true, storing the value, where it differs or after a reset:
  public boolean changed(int value)
  {
    boolean changed = change(value != this.value);
    this.value = value;
    return changed;
  }
}
