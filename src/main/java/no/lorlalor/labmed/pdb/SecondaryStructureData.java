package no.lorlalor.labmed.pdb;

/**
 * One HELIX, SHEET or TURN record. The parser sets its values, then calls
 * <code>make()</code>, which sub-classes override.
 */
public class SecondaryStructureData
{
  // kind of structure; toString() names it:
  public Object type;
  public String chainID;
  public int start, stop;

  // helix class, or sense of a sheet strand:
  public int structureClass;

  // bond of a sheet strand to the previous strand:
  public int bondResidue;
  public String previousChainID;
  public int previousResidue;

  public SecondaryStructureData(Object type)
  {
    this.type = type;
  }

  public void setChainId(String chainID)
  {
    this.chainID = chainID;
  }

  public void setStartStop(int start, int stop)
  {
    this.start = start;
    this.stop = stop;
  }

  public void setClass(int structureClass)
  {
    this.structureClass = structureClass;
  }

  public void setSheetBond(int bondResidue, String previousChainID, int previousResidue)
  {
    this.bondResidue = bondResidue;
    this.previousChainID = previousChainID;
    this.previousResidue = previousResidue;
  }

  // hook called when the record is read:
  public void make()
  {
  }
}
