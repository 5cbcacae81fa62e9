package no.lorlalor.labmed.pdb;

/**
 * Values of one atom from its ATOM or HETATM records. The parser sets
 * them, then calls <code>make()</code>, which sub-classes override to
 * finish the atom.
 */
public class AtomicData
{
  public String altLoc;
  public String iCode;
  public float x, y, z;
  public float occupancy;
  public float tempFactor;

  public void setAltLoc(String altLoc)
  {
    this.altLoc = altLoc;
  }

  public void setICode(String iCode)
  {
    this.iCode = iCode;
  }

  public void setCoord(float x, float y, float z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void setOccupancy(float occupancy)
  {
    this.occupancy = occupancy;
  }

  public void setTempFactor(float tempFactor)
  {
    this.tempFactor = tempFactor;
  }

  // hook called when the atom is complete:
  public void make()
  {
  }
}
