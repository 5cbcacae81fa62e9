package no.lorlalor.labmed.pdb;

/**
 * A residue of a chain, named by its three-letter name.
 */
public abstract class AbstractAminoAcid
{
  private String name;

  protected AbstractAminoAcid(String name)
  {
    this.name = name;
  }

  public String toString()
  {
    return name;
  }
}
