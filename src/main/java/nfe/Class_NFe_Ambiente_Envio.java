/*
 * Reads the AMBIENTE setting from CONFIGURA_NFE and turns it into the numeric environment code the
 * NF-e code uses: "P" gives "1" and "H" gives "2".
 */
package nfe;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class Class_NFe_Ambiente_Envio {
    
    protected static String Ambiente_Envio() {
        String ambiente = "";                
        try {
            try (
                    // Abre a conexão.
                    Connection conn = Class_Conexao.GetConnection()) {
                
                // Select a ser executado ...
                try (PreparedStatement Pstmt = conn.prepareStatement("select AMBIENTE from CONFIGURA_NFE")) {
                    
                    // Resulta os resultados ...
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // Only the first row is read. No row, or any value other than P or H,
                        // leaves the result "".
                        if (rs.next()) {
                           // P = Produção (1), H = Homologação (2)
                           switch (rs.getString(1)) {
                               case "P":
                                   ambiente = "1";
                                   break;
                               case "H":
                                   ambiente = "2";
                                   break;
                           }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A connection or query failure shows the exception text, and "" is returned.
            JOptionPane.showMessageDialog(null, e.toString());
        }
        
        return ambiente;
    }
}
