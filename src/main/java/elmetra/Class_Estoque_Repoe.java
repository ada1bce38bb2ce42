package elmetra;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Estoque_Repoe {
    
    private static Connection conn;

    /**
     * Adds the quantity to this product's row at LOCAL_ESTOQUE, then applies the same change to
     * the product's total stock. Opens a connection of its own, replacing the static field on each
     * call, and closes it on return. Returns false when the product has no row at that location.
     */
    protected static boolean Produto_Local_Estoque(Integer produto_id, Double quantidade) {
        boolean info = false;
        try (Connection conexao = Class_Conexao.GetConnection()) {
            conn = conexao;
                                                 
            // Primeiro atualiza o estoque no local correto
            try (PreparedStatement pstmt = conn.prepareStatement("select PRODUTO_LOC_EST_QNT from PRODUTOS_LOCAL_ESTOQUE where PRODUTO_LOC_EST_PROD='" + produto_id + "' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'")) {
                try (ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        Double estoque = rs.getDouble(1);

                        if (Update_Produto_Local_Estoque(produto_id, estoque + quantidade)) {
                            // Se a quantidade for negativa e maior que o estoque, limita a baixa ao estoque existente
                            if (quantidade < 0 && (quantidade * -1) > estoque) {
                                quantidade = -estoque; // Significa que ficará com quantidade zerado mas todo o estoque foi baixado
                            }
                            info = Produto_Estoque(produto_id, quantidade);
                        }
                    }
                }
            }       
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());   
        }        
        return info;
    }
            
    private static boolean Produto_Estoque(Integer produto_id, Double quantidade) {
        boolean info = false;
        try {                                        
           
            // Atualiza a quantidade
            try (PreparedStatement pstmt = conn.prepareStatement("select PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ID='" + produto_id + "'")) {
                try (ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        info = Update_Produto_Estoque(produto_id, rs.getDouble(1) + quantidade);
                    }
                }
            }                        
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());   
        }
        return info;
    }

    /**
     * Writes an absolute value, not a delta, with negatives clamped to 0. The update trigger found
     * for the table is disabled around the write so the direct set is not handled by that trigger.
     */
    private static boolean Update_Produto_Local_Estoque(Integer produto_id, Double quantidade) {
        boolean info = false;
        try {
            String trigger_upt = "";
            
            // captura os nome dos TRIGGERS
            try (PreparedStatement pstmt = conn.prepareStatement("select RDB$TRIGGER_NAME from RDB$TRIGGERS where RDB$RELATION_NAME='PRODUTOS_LOCAL_ESTOQUE' and RDB$TRIGGER_TYPE ='4'")) {
                try (ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        trigger_upt = rs.getString(1);
                    }
                }
            }        
            
                  
            if (quantidade < 0) {
                // Evita que o estoque fique negativo
                quantidade = Double.valueOf(0); // significa que todo o estoque está sendo baixado
            }
            
            try (Statement stmt = conn.createStatement()) {
                stmt.execute("ALTER TRIGGER " + trigger_upt + " INACTIVE");
                try {
                    stmt.execute("update PRODUTOS_LOCAL_ESTOQUE set PRODUTO_LOC_EST_QNT='" + quantidade + "' where PRODUTO_LOC_EST_PROD='" + produto_id + "' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'");
                } finally {
                    // Reativa o trigger mesmo quando o update falha
                    stmt.execute("ALTER TRIGGER " + trigger_upt + " ACTIVE");
                }
                info = true;
            }                    
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());   
        }
        return info;        
    }

    /**
     * Same pattern as the location update, applied to the total in PRODUTOS and its first type-4
     * trigger.
     */
    private static boolean Update_Produto_Estoque(Integer produto_id, Double quantidade) {
        boolean info = false;
        try {
            String trigger_upt = "";
            
            // captura os nome dos TRIGGERS
            try (PreparedStatement pstmt = conn.prepareStatement("select RDB$TRIGGER_NAME from RDB$TRIGGERS where RDB$RELATION_NAME='PRODUTOS' and RDB$TRIGGER_TYPE ='4'")) {
                try (ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        trigger_upt = rs.getString(1);
                    }
                }
            }        
            
                  
            if (quantidade < 0) {
                // Evita que o estoque fique negativo
                quantidade = Double.valueOf(0); // significa que todo o estoque está sendo baixado
            }
            
            try (Statement stmt = conn.createStatement()) {
                stmt.execute("ALTER TRIGGER " + trigger_upt + " INACTIVE");
                try {
                    stmt.execute("update PRODUTOS set PRODUTO_ESTOQUE='" + quantidade + "' where PRODUTO_ID='" + produto_id + "'");
                } finally {
                    stmt.execute("ALTER TRIGGER " + trigger_upt + " ACTIVE");
                }
                info = true;
            }                    
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());   
        }
        return info;
            
    }
}
