/*
 * Checks how PDBinterpreter fills the sequences of chain A and the modified-residue map. parse()
 * puts the given lines between a fixed HEADER, one SEQRES record of three residues for chain A and
 * a MODRES record, and ends the text with END. atom() builds ATOM lines whose residue name, chain
 * and residue number sit in fixed columns.
 */
package no.lorlalor.labmed.pdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class InterpreterRulesTest
{
  static PDBinterpreter parse(String... lines)
  {
    PDBinterpreter interpreter = new PDBinterpreter();
    String text = "HEADER    TEST\n"
                  + "SEQRES   1 A    3  MET ALA CYS\n"
                  + "MODRES 0LAB CSO A    3  CYS  S-HYDROXYCYSTEINE\n"
                  + String.join("\n", lines) + "\nEND";
    interpreter.open(new ByteArrayInputStream(text.getBytes()));
    interpreter.parse();
    return interpreter;
  }

  static String atom(String residue, String chain, int number)
  {
    // %4d right-aligns the residue number in the four columns after the chain.
    return String.format("ATOM      1  CA  %s %s%4d       1.000   2.000   3.000  1.00 20.00           C",
                         residue, chain, number);
  }

  @Test
  public void coordinateSectionFillsTheSequenceItHas()
  {
    // residue 2 has no coordinates; residue 9 lies outside the sequence:
    PDBinterpreter interpreter = parse(atom("MET", "A", 1), atom("CYS", "A", 3), atom("HOH", "A", 9));
    PrimaryStructureData chain = interpreter.primaryStructure.get("A");
    assertEquals("[MET, ALA, CYS]", chain.resSequence.toString());
    // Residue 2 gets no atom and stays null, and residue 9 falls outside the three places and is
    // dropped.
    assertEquals("[MET, null, CYS]", chain.atomResSequence.toString());
  }

  @Test
  public void secondModelFillsTheSameList()
  {
    // chain B has no SEQRES records:
    PDBinterpreter interpreter = parse("MODEL        1", atom("MET", "A", 1), atom("GLY", "B", 1), "ENDMDL",
                                       "MODEL        2", atom("ALA", "A", 2), "ENDMDL");
    // Model 2 writes residue 2 into the list model 1 began, so MET stays.
    assertEquals("[MET, ALA, null]", interpreter.primaryStructure.get("A").atomResSequence.toString());
    assertNull(interpreter.primaryStructure.get("B"));
  }

  @Test
  public void modresFillsTheModifiedResidues()
  {
    PDBinterpreter interpreter = parse();
    assertEquals("CSO", interpreter.mapModRes.keyIterator().next());
    assertEquals("CYS", interpreter.mapModRes.get("CSO"));
    // Without ATOM records the coordinate list of chain A stays null.
    assertNull(interpreter.primaryStructure.get("A").atomResSequence);
  }
}
