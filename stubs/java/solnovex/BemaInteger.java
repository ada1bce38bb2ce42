package solnovex;

/**
 * Stand-in for the integer holder of the Bematech fiscal printer's Java binding (not served): an
 * output argument that Bematech fills and Class_Bematech_85_01 reads with getNumber().
 */
public class BemaInteger {

    int number;

    public int getNumber() {
        return number;
    }
}
