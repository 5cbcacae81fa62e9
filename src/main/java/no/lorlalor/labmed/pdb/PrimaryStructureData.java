package no.lorlalor.labmed.pdb;

import java.util.ArrayList;

/**
 * The residues of one chain.
 */
public class PrimaryStructureData
{
  // residues of the SEQRES records, in order:
  public ArrayList<AbstractAminoAcid> resSequence = new ArrayList<>();

  // residues of the coordinate section, place i for residue number i+1,
  // null where there are no coordinates; null until the section reaches
  // the chain:
  public ArrayList<AbstractAminoAcid> atomResSequence = null;
}
