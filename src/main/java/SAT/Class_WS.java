package SAT;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Class_WS {

    /**
     * Reads only the first row of MELLETRO_WEB_SERVICES; "P" picks the production URL, "H" the
     * homologation URL, and any other or null type yields an empty string.
     */
    public static String WS_MELLETRO() {
        String info = "";
        try (Connection conn = Class_Conexao.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_WEB_SERVICES");) {
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    if (rs.getString("MELLETRO_WS_TIPO") != null) {
                        if (rs.getString("MELLETRO_WS_TIPO").equals("P")) {
                            info = rs.getString("MELLETRO_WS_PRODUCAO");
                        } else if (rs.getString("MELLETRO_WS_TIPO").equals("H")) {
                            info = rs.getString("MELLETRO_WS_HOMOLOGACAO");
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            // A database failure is only shown in a dialog, so callers still receive the empty
            // string.
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        return info;
    }
}
