/*
 * Runs a PDB parse on the file named on the command line and echoes each parser callback as text
 * into separate panes of a Vindu. main first points the static streams at new panes. It then opens
 * the file, sets the error stream, and calls parse and then close. The overridden hooks only
 * print. The inner classes SecondaryStructure and AtomData collect record fields and write their
 * line when make is called. Both inner classes are non-static, so only instance hooks create them.
 */
package no.lorlalor.labmed.pdb;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Set;

import no.lorlalor.labmed.output.AppendOutputStream;
import no.lorlalor.labmed.output.Vindu;

public class Test
  extends PDBinterpreter
{
  static Vindu vindu;
  /**
   * Every stream starts on this System.out wrapper. main rebinds all of them except outAtoms,
   * which stays on System.out until newModel runs, so atom records seen before any model go to the
   * console.
   */
  static DataPrintStream out      = new DataPrintStream(System.out);
  static DataPrintStream outLog   = out;
  static DataPrintStream outError = out;
  static DataPrintStream outRes   = out;
  static DataPrintStream outRes2  = out;
  static DataPrintStream outSec   = out;
  static DataPrintStream outAtoms = out;
  
  public static void main(String[] args)
      throws Exception
  {
    // With no arguments the program prints a hint and exits with status 0 before any pane is
    // created.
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

    aos = AppendOutputStream.get(vindu.add("AtomRes",""));
    outRes2 = new DataPrintStream( aos );

    aos = AppendOutputStream.get(vindu.add("Secondary",""));
    outSec = new DataPrintStream( aos );

    Test reader = new Test();
    try
    {
      FileInputStream fil = new FileInputStream(filename);
      reader.open(fil);
    }
    catch( Exception e )
    {
      // The exception is rethrown unchanged, so a missing or unreadable file ends main before
      // setExceptionPrintStream and parse run.
      throw e;
    }
    reader.setExceptionPrintStream(outError);
    
    reader.parse();
    reader.close();

    if(reader.exceptionList.size() > 0 )
      outLog.println("Number of exceptions in parsing: " + reader.exceptionList.size());
    else
      outError.println("File parsed without errors.");
  }

  /**
   * This override and hasKey only delegate to the superclass.
   */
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
    outRes.println("Primary structure:");
  }

  public void endPrimaryStructureSection()
  {
    // print into new prefix place:
    outRes.space(" ");
    // Chains are listed in the key-set order of primaryStructure, and each chain's resSequence is
    // printed under its header. The prefix is cleared after each chain so it does not carry into
    // the next header.
    Set keys = primaryStructure.keySet();
    for(Iterator itr = keys.iterator(); itr.hasNext();)
    {
      String chainID = (String)itr.next();
      outRes.println("Chain: \"" + chainID + "\"");
      outRes.prefix(chainID + "   ");
      PrimaryStructureData chain =
          primaryStructure.get(chainID);
      for(Iterator j = chain.resSequence.iterator(); j.hasNext();)
        outRes.print( j.next().toString() );
      outRes.prefix("");
    }
    outRes.println();

    // modified residues:
    if( mapModRes.size() > 0 )
    {
      outRes.println("Modified residues:");
      // Only the keys of mapModRes are printed, each after three spaces and followed by a colon,
      // all on one line with no final newline.
      for( Iterator itr = mapModRes.keyIterator();
  	   itr.hasNext(); )
      {
	outRes.print("   " + itr.next() + ": ");
      }
    }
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
    // The returned object holds chainID, start and stop. Its line reaches the Secondary pane only
    // when make runs, in the form "<type>: A  12 - 20".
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
    // One atom line is built across calls: this tag, then setName's name, then setCoord's "
    // [x,y,z]", ended only by make. For example, "Atom  : CA  [1.0,2.0,3.0]".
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
    public void setCoord(float x, float y, float z)
    {
      outAtoms.print("  [" + x + "," + y + "," + z + "]");
    }
  }
  
  public void endCoordinateSection()
  {
    
    //---------------------------------------------------
    // print parsed residues conforming to coordinate section:
    //---------------------------------------------------

    outRes2.println("Primary structure:");
    
    // print into new prefix place:
    outRes2.space(" ");
    Set keys = primaryStructure.keySet();
    for(Iterator itr = keys.iterator(); itr.hasNext();)
    {
      String chainID = (String)itr.next();
      outRes2.println("Chain: \"" + chainID + "\"");
      outRes2.prefix(chainID + "   ");
      PrimaryStructureData chain =
          primaryStructure.get(chainID);
      // A chain without atomResSequence prints "null", and a null entry inside the sequence prints
      // "---" to keep its slot.
      if( chain.atomResSequence != null )
      {
	for(Iterator j = chain.atomResSequence.iterator(); j.hasNext();)
	{
	  // Any element that is not an AbstractAminoAcid makes this cast throw ClassCastException.
	  AbstractAminoAcid amino = (AbstractAminoAcid)j.next();
	  if( amino == null )
	    outRes2.print( "---" );
	  else
	    outRes2.print( amino.toString() );
	}
      }
      else
      {
	outRes2.println( "null" );
      }
      outRes2.prefix("");
    }
    outRes2.println();
  }
  
  public void endParse()
  {
    outLog.println("End of parsing.");
  }
  
}
