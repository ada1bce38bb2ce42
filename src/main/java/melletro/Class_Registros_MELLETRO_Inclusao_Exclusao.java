/*
 * Checks that the rows of a fixed list of register tables still match the ID lists recorded in
 * REGISTER_HASH. VerificaInclusaoExclusao opens a connection into the shared static field, then
 * for each table joins its ordered IDs into one string. It compares that string with the one
 * RegisterTable builds from REGISTER_HASH for the paired register code. RegisterTable reads the
 * same shared connection, so it can only run after that connection is opened and before it is
 * closed. The first mismatch or SQL error makes the result false.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Class_Registros_MELLETRO_Inclusao_Exclusao {

    /**
     * Shared by both methods: VerificaInclusaoExclusao assigns it at the start of each call, and
     * RegisterTable, which takes no connection parameter, issues its query through it.
     */
    private static java.sql.Connection conn = null;

    // Compares the ordered IDs of each PAF-ECF table with the IDs recorded in REGISTER_HASH;
    // returns false when any table differs or a database error occurs.
    protected static boolean VerificaInclusaoExclusao() {
        // Starts true and only ever turns false; every block below is guarded by it, so after the
        // first mismatching table the remaining tables are not queried at all.
        boolean info = true;
        try {
            // A new connection is fetched on every call and replaces whatever the shared field
            // held before.
            conn = Class_Conexao.GetConnection();
            if (info) {
                // IDs are appended with no separator. For example, IDs 1, 2 and 3 give "123", and
                // REGISTER_HASH rows 1, 2 and 3 for "A2" also give "123", so they match. An empty
                // table matches only when REGISTER_HASH holds no rows for its code.
                String tableId = "";
                // The sort here follows the ID column's own type, while RegisterTable sorts by the
                // integer cast. Both sides must list the same values in the same sequence for the
                // strings to be equal.
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_A2_ID from MELLETRO_REGISTROS_A2 order by MELLETRO_A2_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            // A SQL NULL ID comes back as Java null, and string concatenation
                            // appends it as the text "null".
                            tableId += rs.getString(1);
                        }
                    }
                }
                // RegisterTable returns null after an error; equals(null) is false, so that also
                // clears the flag.
                if (!tableId.equals(RegisterTable("A2"))) {
                    info = false;
                }
            }
            // The remaining blocks repeat the same query, concatenate and compare steps, each for
            // one table and its register code.
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_P2_ID from MELLETRO_REGISTROS_P2 order by MELLETRO_P2_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("P2"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_E2_ID from MELLETRO_REGISTROS_E2 order by MELLETRO_E2_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("E2"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                // Register codes do not follow table names here: MELLETRO_DOCUMENTO_BASE is checked
                // against "E3". Keep each table paired with its code.
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_DOC_BASE_ID from MELLETRO_DOCUMENTO_BASE order by MELLETRO_DOC_BASE_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                // The ID column and table differ in name from the other blocks, but the comparison
                // works the same way.
                if (!tableId.equals(RegisterTable("E3"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_H2_ID from MELLETRO_REGISTROS_H2 order by MELLETRO_H2_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("H2"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                // MELLETRO_REDUCAOZ pairs with "R02" and MELLETRO_REDUCAOZ_TOT with "R03".
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_REDUCAOZ_ID from MELLETRO_REDUCAOZ order by MELLETRO_REDUCAOZ_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("R02"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_REDUCAOZ_TOT_ID from MELLETRO_REDUCAOZ_TOT order by MELLETRO_REDUCAOZ_TOT_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("R03"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_R04_ID from MELLETRO_REGISTROS_R04 order by MELLETRO_R04_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("R04"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_R05_ID from MELLETRO_REGISTROS_R05 order by MELLETRO_R05_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("R05"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                // MELLETRO_DOCUMENTOS pairs with "R06".
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_DOCUMENTOS_ID from MELLETRO_DOCUMENTOS order by MELLETRO_DOCUMENTOS_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("R06"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_R07_ID from MELLETRO_REGISTROS_R07 order by MELLETRO_R07_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                // R07 is compared only if every earlier register, A2 through R06, matched.
                if (!tableId.equals(RegisterTable("R07"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_J1_ID from MELLETRO_REGISTROS_J1 order by MELLETRO_J1_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                if (!tableId.equals(RegisterTable("J1"))) {
                    info = false;
                }
            }
            if (info) {
                String tableId = "";
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_J2_ID from MELLETRO_REGISTROS_J2 order by MELLETRO_J2_ID")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while (rs.next()) {
                            tableId += rs.getString(1);
                        }
                    }
                }
                // J2 is the last register checked; reaching the close below with the flag still
                // true means every table matched.
                if (!tableId.equals(RegisterTable("J2"))) {
                    info = false;
                }
            }
            // Closed only after the last comparison, because every RegisterTable call above
            // depends on this connection being open. An exception thrown earlier jumps straight to
            // the catch and skips this line.
            conn.close();
        } catch (SQLException ex) {
            // Any SQLException from the table queries or from getting the connection lands here.
            // All checks not yet run are abandoned, and the method reports failure.
            info = false;
            // The exception text is shown in a modal dialog with no parent window, so the call
            // blocks until the user dismisses it.
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        return info;
    }

    /**
     * Builds the expected string for one register code by concatenating its REGISTER_HASH_COLS
     * values, in the same separator-free way as the table side. The cast to Integer is applied in
     * both the select and the sort. A stored "07" is therefore returned as "7" and ordered
     * numerically, so "10" sorts after "9".
     */
    private static String RegisterTable(String register) {
        String info = "";
        try {
            // Relies on the shared connection already being open; it is called only from inside
            // VerificaInclusaoExclusao, before that method closes it.
            try (PreparedStatement Pstmt = conn.prepareStatement("select cast(REGISTER_HASH_COLS as Integer) from REGISTER_HASH where REGISTER_HASH_TABLE=? order by cast(REGISTER_HASH_COLS as Integer)")) {
                // The register code is bound as a parameter to filter REGISTER_HASH_TABLE; a code
                // with no rows leaves the result as the empty string.
                Pstmt.setString(1, register);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {
                        info += rs.getString(1);
                    }
                }
            }
        } catch (SQLException ex) {
            // The error is shown but not rethrown, so the caller's catch never sees it. Null is
            // returned, which matches no table's IDs, so the check fails.
            info = null;
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        // The result is either the concatenated values, possibly empty, or null after an error.
        return info;
    }

}
