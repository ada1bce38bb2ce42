/*
 * Opens a Firebird JDBC connection using host, port and database path from Class_Variaveis_PAF_ECF
 * and fixed credentials, showing any failure in a dialog instead of throwing.
 */
package banco_de_dados;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Conexao {

    private static final String user = "SYSDBA";
    private static final String password = "<FIREBIRD_PASSWORD>";
    private static final String driverName = "org.firebirdsql.jdbc.FBDriver";

    public static Connection GetConnection() {
        Connection conn = null;
        try {
            Class.forName(driverName);
            // Builds a URL shaped like jdbc:firebirdsql:host/port:path, with lc_ctype=WIN1252 as
            // the connection character set.
            conn = DriverManager.getConnection("jdbc:firebirdsql:"
                    + Class_Variaveis_PAF_ECF.FB_HOST + "/"
                    + Class_Variaveis_PAF_ECF.FB_PORTA + ":"
                    + Class_Variaveis_PAF_ECF.FB_LOCAL + "?lc_ctype=WIN1252",
                    user, password);
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        // Null after a failure, so callers must check before use.
        return conn;
    }

}
