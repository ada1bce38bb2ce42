/*
 * Reads the NF-e environment setting from the table CONFIGURA_NFE and returns it, or an empty
 * string when the table has no row or the query fails.
 */
package ellevo;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Class_Ambiente_NFe {
    public static String AMBIENTE_NFE(){

        String ambiente = "";
        try {
            try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select AMBIENTE from CONFIGURA_NFE");
                ResultSet rs = Pstmt.executeQuery()) {
                // Only the first row is used; a NULL column gives null instead of the empty
                // default.
                if(rs.next()){
                    ambiente = rs.getString(1);
                }
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return ambiente;
    }
    
}
