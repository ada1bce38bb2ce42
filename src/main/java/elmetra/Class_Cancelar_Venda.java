package elmetra;

import banco_de_dados.Class_Conexao;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import melletro.Class_Atualiza_Registros_MELLETRO;
import melletro.Class_MELLETRO;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Cancelar_Venda {    
    
    protected static Connection conn;
    
    /**
     * Cancels a sale in three ordered steps: receivables, then stock, then sale status. Each step
     * runs only if the previous one returned true, so a sale with issued bank slips keeps its
     * stock and status untouched. The receivables and the sale status share one transaction,
     * committed only when all three steps succeeded and rolled back otherwise; the stock is written
     * on the restock helpers' own connections. The PAF-ECF records are still updated even when a
     * step fails. Returns true only when all three steps succeeded.
     */
    public static boolean Cancelar_Venda(Integer venda_id) {
        boolean info = false;
        try (Connection conexao = Class_Conexao.GetConnection()) {
            conn = conexao;
            conn.setAutoCommit(false);

            // Remove as contas a receber, exceto se houver boletos emitidos
            if (Remove_Contas_Receber(venda_id)) {
                // Repoe o estoque dos produtos
                if (Repoe_Estoque(venda_id)) {
                    // Atualiza a tabela de vendas e a tabela PLANO_CONTAS_LANCAMENTOS
                    info = Atualiza_Situacao_Venda(venda_id);
                }
            }
            // Grava as contas e a situacao so se todos os passos deram certo
            if (info) {
                conn.commit();
            } else {
                conn.rollback();
            }
                                    
            // Atualiza os registros do PAF-ECF com o CCF
            String ccf = Class_MELLETRO.CCF();
            // For the Tellevia brand the CCF read from the printer is one ahead of the coupon being
            // cancelled, so it is decremented and zero-padded back to six digits, e.g. "000124"
            // becomes "000123".
            if (Class_Variaveis_PAF_ECF.MELLETRO_MARCA.equals("Tellevia")) {
                // Caso a marca da impressora seja Tellevia subtrai uma unidade do CCF
                ccf = String.format("%06d", Integer.parseInt(ccf) - 1);
            }
            Class_Atualiza_Registros_MELLETRO.UpdateRegisterR04(ccf);
            Class_Atualiza_Registros_MELLETRO.UpdateRegisterR07(ccf);
            Class_Atualiza_Registros_MELLETRO.UpdateRegisterJ1Cupom(ccf);
        } catch (HeadlessException | SQLException e) {
            JOptionPane.showMessageDialog(null, e.toString()); 
        }
        return info;
    }

    /**
     * Returns false and leaves CONTAS_RECEBER untouched when any receivable of the sale already
     * has a bank slip. Otherwise it deletes every receivable of the sale. A sale with no
     * receivables still returns true.
     */
    protected static boolean Remove_Contas_Receber(Integer venda_id) {
        boolean info = true;
        
        try {            
            try (PreparedStatement pstmt = conn.prepareStatement("select CONTA_REC_ID from CONTAS_RECEBER where CONTA_REC_VENDA_ID='" + venda_id + "' and CONTA_REC_BOLETO_ID is not null")) {
                try (ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        info = false;
                    }
                }
            }
            
            if (info == true) {
                try (PreparedStatement pstmt = conn.prepareStatement("delete from CONTAS_RECEBER where CONTA_REC_VENDA_ID='" + venda_id + "'")) {
                    pstmt.executeUpdate();
                }
            } else {
                JOptionPane.showMessageDialog(null, "Não é possível remover esta venda pois foram gerados boletos decorrentes dela!");
            }
        } catch (SQLException | HeadlessException e) {
            e.printStackTrace();
            info = false;
            // The same message is shown for any SQL failure, not only for paid receivables.
            JOptionPane.showMessageDialog(null, "Não é possível remover esta venda pois existem registro lançados nas Contas a Receber que já foram pagos!");
        }
        return info;
    }
    
    /**
     * Only items with status AUT are restocked. Each row is passed with a positive quantity, so
     * stock is added back. Failures inside the restock helpers return false there and are not seen
     * here, so this method returns false only when the select itself fails.
     */
    protected static boolean Repoe_Estoque(Integer venda_id) {
        boolean info = true;         
        try {   
            try (PreparedStatement pstmt = conn.prepareStatement("select "
                                                               + "VENDA_PRODUTO_ID, "
                                                               + "VENDA_PROD_QNT, "
                                                               + "VENDA_PRODUTO_LOTE from VENDAS_PRODUTOS where VENDA_ID='" + venda_id + "' and VENDA_PROD_STATUS='AUT'",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                try (ResultSet rs = pstmt.executeQuery()) {
                    while (rs.next()) {
                        Class_Estoque_Repoe.Produto_Local_Estoque(rs.getInt(1), rs.getDouble(2));
                        
                        // Repoe tambem o estoque do lote quando o produto vendido tiver lote
                        if (rs.getString(3) != null) {
                            // The lot id is read as an int even though the null test uses the
                            // string form of the same column.
                            Class_Estoque_Repoe_Lote.Produto_Lote(rs.getInt(1), rs.getInt(3), rs.getDouble(2));
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Reopens the originating quote before clearing VENDA_ORCAMENTO_ID on the sale. Reversing
     * these two steps would lose the quote id.
     */
    private static boolean Atualiza_Situacao_Venda(Integer venda_id) {
        boolean info = true;
        try {
            Integer orcamento_id = null;
            
            // Primeiro captura o ID do Orçamento para colocá-lo no status Aberto
            try (PreparedStatement pstmt = conn.prepareStatement("select VENDA_ORCAMENTO_ID from VENDAS where VENDA_ID='" + venda_id + "'")) {
                try (ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        // getInt returns 0 for a SQL NULL, so a sale without a quote still reaches
                        // the update with id 0, which matches no quote row.
                        orcamento_id = rs.getInt(1);
                    }
                }
            }           
            if (orcamento_id != null) {
                // Reabre o orçamento decorrente
                try (PreparedStatement pstmt = conn.prepareStatement("update ORCAMENTOS set ORCAMENTO_STATUS=? where ORCAMENTO_ID='" + orcamento_id + "'")) {
                    pstmt.setString(1, "Aberto");
                    pstmt.executeUpdate();
                }            
            }            
            
            // Atualiza a situação da venda e retira o ID do Orçamento da venda
            try (PreparedStatement pstmt = conn.prepareStatement("update VENDAS set VENDA_SITUACAO=?, VENDA_ORCAMENTO_ID=? where VENDA_ID='" + venda_id + "'")) {
                pstmt.setString(1, "CAN");
                pstmt.setNull(2, java.sql.Types.INTEGER);
                pstmt.executeUpdate();
            }
            
            // Apaga os lancamentos relacionados nas contas
            try (PreparedStatement pstmt = conn.prepareStatement("delete from PLANO_CONTAS_LANCAMENTOS where PLANO_C_LANC_ID_VENDA='" + venda_id + "'")) {
                pstmt.executeUpdate();
            }
        } catch (Exception e) {
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }
}
