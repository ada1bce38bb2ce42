package nfe;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

// Busca a aliquota padrão para calculo do crédito a ser usado no SN padrão
public class Class_NFe_Aliquota_Simples_Nacional {
    
    /**
     * Returns the rate from the first row of ALIQUOTA_CREDITO_SN. It returns 0.00 when the table
     * is empty or the query fails. Failures are shown in a dialog, not thrown.
     */
    protected static Double AliqCredSN() {
        Double value = 0.00;
        
        try {
            try (
                 // Abre a conexão.
                 Connection conn = Class_Conexao.GetConnection()) {
                
                // Select a ser executado ...
                try (PreparedStatement Pstmt = conn.prepareStatement("select ALIQUOTA_SN from ALIQUOTA_CREDITO_SN")) {
                    
                    // Resulta os resultados ...
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // Lê a aliquota do primeiro registro
                        if (rs.next()) {
                            // Only the first row returned is used, and the query has no ORDER BY.
                            value = rs.getDouble(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return value;
    }
}
