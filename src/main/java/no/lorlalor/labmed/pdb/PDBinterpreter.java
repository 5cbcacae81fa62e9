package no.lorlalor.labmed.pdb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Parser that builds the sequence of each chain, both from the SEQRES
 * records and as the coordinate section has it, and the map of modified
 * residues.
 */
public class PDBinterpreter
  extends PDBparser
{
  // chain ID to its residues, in the order the chains come:
  public LinkedHashMap<String, PrimaryStructureData> primaryStructure = new LinkedHashMap<>();

  // name of each modified residue to the name of its standard residue:
  public ResidueMap mapModRes = new ResidueMap();

  // chain of the coordinate section, null where it has no SEQRES records:
  private PrimaryStructureData atomChain;

  public static class ResidueMap
    extends LinkedHashMap<String, String>
  {
    private static final long serialVersionUID = 1L;

    public Iterator<String> keyIterator()
    {
      return keySet().iterator();
    }
  }

  private static class AminoAcid
    extends AbstractAminoAcid
  {
    AminoAcid(String name)
    {
      super(name);
    }
  }

  //---------------------
  // Primary Structure:
  //---------------------

  public void newSeqresChain(String chainID)
  {
    primaryStructure.putIfAbsent(chainID, new PrimaryStructureData());
  }

  public void newResidue(String residueName)
  {
    primaryStructure.get(getChainId()).resSequence.add(new AminoAcid(residueName));
  }

  public void newModres()
  {
    // Columns 13-15 name the modified residue, columns 25-27 the standard one.
    mapModRes.put(sub(12,3).trim(), sub(24,3).trim());
  }

  //---------------------
  // Atoms:
  //---------------------

  public void newAtomChain(String chainID)
  {
    // A chain that comes again fills the list it already has.
    atomChain = primaryStructure.get(chainID);
    if( atomChain != null && atomChain.atomResSequence == null )
      atomChain.atomResSequence =
          new ArrayList<>(Collections.nCopies(atomChain.resSequence.size(), (AbstractAminoAcid)null));
  }

  public void newAtomResidue(String residueName)
  {
    // A residue number outside the SEQRES sequence is left out.
    int i = getResidueID() - 1;
    if( atomChain != null && i >= 0 && i < atomChain.atomResSequence.size() )
      atomChain.atomResSequence.set(i, new AminoAcid(residueName));
  }
}
