package elmetra;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

/**
 * Restocks a specific lot of a product, using a connection of its own.
 */
public class Class_Estoque_Repoe_Lote {
    
    private static Connection conn;

    /**
     * Adds the quantity to the lot's current amount (a sale passes it negative). Returns false
     * when the product has no such lot.
     */
    public static boolean Produto_Lote(Integer produto_id, Integer lote_id, Double quantidade) {
        boolean info = false;
        try (Connection conexao = Class_Conexao.GetConnection()) {
            conn = conexao;
            
            // Atualiza o estoque por lote
            try (PreparedStatement pstmt = conn.prepareStatement("select PRODUTO_LOTE_QNT from PRODUTOS_LOTES where PRODUTO_LOTE_PROD='" + produto_id + "' and PRODUTO_LOTE_ID='" + lote_id + "'")) {
                try (ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        Double estoque = rs.getDouble(1);
                        info = Update_Produto_Lote(produto_id, lote_id, estoque + quantidade);
                    }
                }
            }              
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());   
        }        
        return info;
    }

    private static boolean Update_Produto_Lote(Integer produto_id, Integer lote_id, Double quantidade) {
        boolean info = false;
        try {
            try (PreparedStatement pstmt = conn.prepareStatement("update PRODUTOS_LOTES set PRODUTO_LOTE_QNT=? where PRODUTO_LOTE_PROD='" + produto_id + "' and PRODUTO_LOTE_ID='" + lote_id + "'")) {
                // Clamps to 0 before binding, so the lot never goes below zero. Example: amount 2
                // with change -5 is stored as 0.
                if (quantidade < 0) {                
                    // Evita que o estoque do lote fique negativo
                    quantidade = Double.valueOf(0); // significa que todo o estoque está sendo baixado
                }                
                pstmt.setDouble(1, quantidade);
                pstmt.executeUpdate();
                info = true;
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());   
        }
        return info;
    }
}
