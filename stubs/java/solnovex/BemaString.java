package solnovex;

/**
 * Stand-in for the text holder of the Bematech fiscal printer's Java binding (not served): an
 * output argument that Bematech fills and Class_Bematech_85_01 reads with getBuffer().
 */
public class BemaString {

    String buffer = "";

    public String getBuffer() {
        return buffer;
    }
}
