/*
 * Runs the same command-line driver as Test but over PDBparser, whose hooks report SEQRES chains
 * and residue names one by one. These are streamed to the Res pane as they arrive rather than read
 * from a map at section end. It has no AtomRes pane, and its AtomData overrides no setCoord.
 */
package no.lorlalor.labmed.pdb;

import java.io.FileInputStream;

import no.lorlalor.labmed.output.AppendOutputStream;
import no.lorlalor.labmed.output.Vindu;

public class TestParser
  extends PDBparser
{
  static Vindu vindu;
  /**
   * Streams default to this System.out wrapper until main rebinds them. outAtoms is rebound only
   * in newModel.
   */
  static DataPrintStream out      = new DataPrintStream(System.out);
  static DataPrintStream outLog   = out;
  static DataPrintStream outError = out;
  static DataPrintStream outRes   = out;
  static DataPrintStream outSec   = out;
  static DataPrintStream outAtoms = out;
  
  public static void main(String[] args)
      throws Exception
  {
    if( args.length == 0 )
    {
      System.out.println("Give filename as option.");
      System.exit(0);
    }
    String filename = args[0];
    
    vindu = new Vindu();
    
    AppendOutputStream aos = AppendOutputStream.get(vindu.add("Log",""));
    outLog = new DataPrintStream( aos );

    aos = AppendOutputStream.get(vindu.add("Error",""));
    outError = new DataPrintStream( aos );

    aos = AppendOutputStream.get(vindu.add("Res",""));
    outRes = new DataPrintStream( aos );

    aos = AppendOutputStream.get(vindu.add("Secondary",""));
    outSec = new DataPrintStream( aos );

    TestParser reader = new TestParser();
    try
    {
      FileInputStream fil = new FileInputStream(filename);
      reader.open(fil);
    }
    catch( Exception e )
    {
      // Rethrowing here ends main with the original exception, so parse never runs on a file that
      // failed to open.
      throw e;
    }
    reader.setExceptionPrintStream(outError);
    
    reader.parse();
    reader.close();

    // The exception count comes from exceptionList after close, so it covers every exception
    // gathered during parse.
    if(reader.exceptionList.size() > 0 )
      outLog.println("Number of exceptions in parsing: " + reader.exceptionList.size());
    else
      outError.println("File parsed without errors.");
  }

  public String readLine()
  {
    return super.readLine();
  }

  // has a given PDB key:
  public boolean hasKey(String key)
  {
    return super.hasKey(key);
  }

  //---------------------
  // Title Section:
  //---------------------

  public void newHeader(String classification)
  {
    outLog.println(classification);
  }
  
  public void newTitle(String title)
  {
    outLog.println(title);
  }
  
  //---------------------
  // Primary Structure:
  //---------------------

  public void beginPrimaryStructureSection()
  {
    outLog.println("Reading primary structure.");
  }

  public void newSeqresChain(String chainID)
  {
    outLog.println("Chain \"" + chainID + "\"");
    // Each chain sets the Res prefix to the quoted chain ID, so residues printed until the next
    // chain carry it. For chain A the prefix is "\"A\": ".
    outRes.prefix("\"" + chainID + "\": ").space(" ");
    outRes.println("New chain");
  }
  
  public void newResidue(String residueName)
  {
    // No newline is written here. A chain's residues accumulate on the current line, and
    // endPrimaryStructureSection ends the last one.
    outRes.print(residueName);
  }

  public void endPrimaryStructureSection()
  {
    outRes.println();
  }

  //---------------------
  // Secondary Structure:
  //---------------------

  public void beginSecondaryStructureSection()
  {
    outLog.prefix("Structures: ");
    outLog.space(" ");
  }

  public SecondaryStructureData newSecondaryStructure(Object type)
  {
    outLog.print(type.toString());
    // The returned object prints "<type>: chain  start - stop" to the Secondary pane only when
    // make is called.
    return new SecondaryStructure(type);
  }

  public void endSecondaryStructureSection()
  {
    outLog.prefix("");
  }
  
  public class SecondaryStructure
    extends SecondaryStructureData
  {
    public SecondaryStructure(Object type)
    {
      super(type);
    }
    
    public void make()
    {
      outSec.println(type.toString()+": " + chainID + "  " + start + " - " + stop);
    }
  }

  //---------------------
  // Atoms:
  //---------------------

  // Model:
  public void newModel(int model_nr)
  {
    outLog.println("Model " + model_nr);

    // print model nr. at new prefix place:
    outAtoms = new DataPrintStream(AppendOutputStream.get(vindu.add("Atoms","")));
    outAtoms.prefix("").println("Model " + model_nr + ":");
  }
  
  // Atom record:
  public AtomicData newAtom(String atomType)
  {
    // The tag, the name from setName and the newline from make together form one line per atom.
    outAtoms.print("Atom  : ");
    AtomData atom = new AtomData();
    atom.setName(atomType);
    return atom;
  }
  
  // Hetero atom record:
  public AtomicData newHetatm(String atomType)
  {
    outAtoms.print("Hetatm: ");
    AtomData atom = new AtomData();
    atom.setName(atomType);
    return atom;
  }

  public class AtomData
    extends AtomicData
  {
    public void setName(String nam)
    {
      outAtoms.print(nam);
    }
    public void make()
    {
      outAtoms.println();
    }
  }
  
  public void endParse()
  {
    outLog.println("End of parsing.");
  }
  
}
