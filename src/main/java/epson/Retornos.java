/*
 * Plain mutable holder of eight strings, four ints and four booleans, all public, starting empty,
 * zero or false, with no behavior of its own.
 */
package epson;

public class Retornos {
   
  public String sArg1 = "";
  public String sArg2 = "";
  public String sArg3 = "";
  public String sArg4 = "";
  public String sArg5 = "";
  public String sArg6 = "";
  public String sArg7 = "";
  public String sArg8 = "";
  public int iArg1 = 0;
  public int iArg2 = 0;
  public int iArg3 = 0;
  public int iArg4 = 0;
  public boolean bFlag1 = false;
  public boolean bFlag2 = false;
  public boolean bFlag3 = false;
  public boolean bFlag4 = false;
}
