package no.lorlalor.labmed.pdb;

import java.util.ArrayList;

/**
 * Tells whether a value differs from the previous one. An indicator that
 * changes resets the indicators nested in it, so that they report a change
 * on their next value.
 */
public abstract class ChangeIndicator
{
  private ArrayList<ChangeIndicator> nested = new ArrayList<>();

  // true until a value is stored after creation or reset:
  private boolean isReset = true;

  // reset the state of this indicator alone:
  public abstract void resetThis();

  // does the value differ from the stored one?
  public abstract boolean changed(Object value);

  public void nest(ChangeIndicator inner)
  {
    nested.add(inner);
  }

  public void reset()
  {
    isReset = true;
    resetThis();
    resetNested();
  }

  private void resetNested()
  {
    for(ChangeIndicator inner : nested)
      inner.reset();
  }

  // a change where the value differs or after a reset; it resets the nested indicators:
  protected boolean change(boolean differs)
  {
    if( !differs && !isReset )
      return false;

    isReset = false;
    resetNested();
    return true;
  }
}
