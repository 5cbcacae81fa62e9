package no.lorlalor.labmed.pdb;

/**
 * Exception describing an error detected during parsing.
 */
public class ParseException
    extends Exception
{

  // Constants:
  
  private static final long serialVersionUID = -6199303423549721475L;

  
  // Create empty exception:
  public ParseException()
  {
    // The fixed serialVersionUID keeps serialized instances readable across builds of this class.
    super();
  }

  // Create exception with special message:
  public ParseException(String message)
  {
    super(message);
  }

  // Create Exception with special cause:
  public ParseException(Exception cause)
  {
    super(cause);
  }

  // Create exception with message and cause:
  public ParseException(String message, Exception cause)
  {
    super(message,cause);
  }
}
